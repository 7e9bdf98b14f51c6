/*
 * Holds either the order being placed or a past order as plain fields with getters and setters. No
 * method reads one field to compute another. Checkout fields and ordered items serve the order
 * being placed, while status, date and translation keys describe orders in the history. Each
 * setter stores its argument as is, so any list passed in is shared, not copied.
 */
package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An order: the one being placed by the current user, or one of the user's past orders.
 */
public class Order {

    /**
     * Null until setShippingAddress is called.
     */
    private Address shippingAddress;
    /**
     * False by default; the getter uses the get prefix rather than is.
     */
    private boolean storePickup;
    /**
     * Null until set; randomOrderID below is a separate field and is not derived from this one.
     */
    private String orderID;
    private String orderDate;
    private String orderStatus;
    private String orderStatusUrl;
    /**
     * Starts as "" while the other translation keys start as null, so only this key is non-null on
     * a new order.
     */
    private String orderStatusTranslateKey = "";
    /**
     * Distinct from orderStatus and displayStatus; nothing here keeps the three in step.
     */
    private String orderStatusKey;
    // The status as the order history shows it
    private String displayStatus;
    /**
     * Boxed, so setTotalPrice can store null even though a new order starts at 0f.
     */
    private Float totalPrice = 0f;
    private String note;
    private String randomOrderID;
    /**
     * False by default; as with storePickup, the getter uses the get prefix.
     */
    private boolean inclusiveTax;
    private String shopifyWebCheckoutURL;
    /**
     * These five translation keys start as null, and each is only stored and returned.
     */
    private String orderIdTranslateKey;
    private String orderDateTranslateKey;
    private String orderTotalTranslateKey;
    private String orderPaymentStatusTranslateKey;
    private String orderReOrderTranslateKey;

    // The checkout the order goes through, and its products with their quantities
    private String checkoutID = "";
    /**
     * Starts empty. setOrderedItems replaces the list reference, so the caller's list becomes the
     * order's list.
     */
    private List<Product> orderedItems = new ArrayList<>();

    public String getCheckoutID() {
        return checkoutID;
    }

    public void setCheckoutID(String checkoutID) {
        this.checkoutID = checkoutID;
    }

    public List<Product> getOrderedItems() {
        return orderedItems;
    }

    public void setOrderedItems(List<Product> orderedItems) {
        this.orderedItems = orderedItems;
    }

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public boolean getStorePickup() {
        return storePickup;
    }

    public void setStorePickup(boolean storePickup) {
        this.storePickup = storePickup;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusUrl() {
        return orderStatusUrl;
    }

    public void setOrderStatusUrl(String orderStatusUrl) {
        this.orderStatusUrl = orderStatusUrl;
    }

    public String getOrderStatusTranslateKey() {
        return orderStatusTranslateKey;
    }

    public void setOrderStatusTranslateKey(String orderStatusTranslateKey) {
        this.orderStatusTranslateKey = orderStatusTranslateKey;
    }

    public String getOrderStatusKey() {
        return orderStatusKey;
    }

    public void setOrderStatusKey(String orderStatusKey) {
        this.orderStatusKey = orderStatusKey;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public Float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRandomOrderID() {
        return randomOrderID;
    }

    public void setRandomOrderID(String randomOrderID) {
        this.randomOrderID = randomOrderID;
    }

    public boolean getInclusiveTax() {
        return inclusiveTax;
    }

    public void setInclusiveTax(boolean inclusiveTax) {
        this.inclusiveTax = inclusiveTax;
    }

    public String getShopifyWebCheckoutURL() {
        return shopifyWebCheckoutURL;
    }

    public void setShopifyWebCheckoutURL(String shopifyWebCheckoutURL) {
        this.shopifyWebCheckoutURL = shopifyWebCheckoutURL;
    }

    public String getOrderIdTranslateKey() {
        return orderIdTranslateKey;
    }

    public void setOrderIdTranslateKey(String orderIdTranslateKey) {
        this.orderIdTranslateKey = orderIdTranslateKey;
    }

    public String getOrderDateTranslateKey() {
        return orderDateTranslateKey;
    }

    public void setOrderDateTranslateKey(String orderDateTranslateKey) {
        this.orderDateTranslateKey = orderDateTranslateKey;
    }

    public String getOrderTotalTranslateKey() {
        return orderTotalTranslateKey;
    }

    public void setOrderTotalTranslateKey(String orderTotalTranslateKey) {
        this.orderTotalTranslateKey = orderTotalTranslateKey;
    }

    public String getOrderPaymentStatusTranslateKey() {
        return orderPaymentStatusTranslateKey;
    }

    public void setOrderPaymentStatusTranslateKey(String orderPaymentStatusTranslateKey) {
        this.orderPaymentStatusTranslateKey = orderPaymentStatusTranslateKey;
    }

    public String getOrderReOrderTranslateKey() {
        return orderReOrderTranslateKey;
    }

    public void setOrderReOrderTranslateKey(String orderReOrderTranslateKey) {
        this.orderReOrderTranslateKey = orderReOrderTranslateKey;
    }
}
