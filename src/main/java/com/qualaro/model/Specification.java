/*
 * Pairs a specification name with an HTML value, both read through getters only.
 */
package com.qualaro.model;

/**
 * One line of a product's specification: its name and its value as HTML.
 */
public class Specification {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
