/*
 * Names the three outcomes a cart change can have.
 */
package com.qualaro.model;

/**
 * What a cart change did.
 */
public class ProductUpdate {

    public enum UpdateStatus { ADDED, REMOVED, ERROR }
}
