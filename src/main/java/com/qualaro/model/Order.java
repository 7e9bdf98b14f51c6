package com.qualaro.model;

/**
 * An order being placed by the current user.
 */
public class Order {

    private Address2 shippingAddress;
    private boolean storePickup;

    public Address2 getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Address2 shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public boolean getStorePickup() {
        return storePickup;
    }

    public void setStorePickup(boolean storePickup) {
        this.storePickup = storePickup;
    }
}
