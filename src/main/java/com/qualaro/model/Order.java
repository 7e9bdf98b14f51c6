package com.qualaro.model;

/**
 * An order being placed by the current user.
 */
public class Order {
}
