/*
 * Pairs the name of an analytics figure with its value, both read-only here.
 */
package com.qualaro.model;

/**
 * One figure of the app analytics: its name and its value.
 */
public class EventAnalytics {

    private String name;
    /**
     * Kept as a String even when the figure is numeric.
     */
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
