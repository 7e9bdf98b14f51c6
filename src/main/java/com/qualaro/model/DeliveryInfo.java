/*
 * Carries a delivery message and a flag, each read through a getter only.
 */
package com.qualaro.model;

/**
 * A delivery note of a product, with whether that delivery is offered.
 */
public class DeliveryInfo {
    private String message;
    /**
     * False unless the field is filled in from outside this class.
     */
    private boolean available;

    public String getMessage() {
        return message;
    }

    public boolean isAvailable() {
        return available;
    }
}
