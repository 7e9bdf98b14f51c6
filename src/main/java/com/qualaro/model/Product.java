package com.qualaro.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A product as listed and as held in the cart.
 */
public class Product {

    private String productID;
    // The selected variant's options as stored with a cart line
    private String optionString;
    private Integer quantity = 0;
    private String lineItemHandle;
    private String discountType;
    private String discountDescription;
    private JSONObject customAttributes;
    private JSONArray hideCustomAttributes;
    private List<ProductOption> options = new ArrayList<>();
    private List<Variant> variants = new ArrayList<>();
    private String name;
    private String vendor;
    private Float sellingPrice;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getOptionString() {
        return optionString;
    }

    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getLineItemHandle() {
        return lineItemHandle;
    }

    public void setLineItemHandle(String lineItemHandle) {
        this.lineItemHandle = lineItemHandle;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    public JSONObject getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(JSONObject customAttributes) {
        this.customAttributes = customAttributes;
    }

    public JSONArray getHideCustomAttributes() {
        return hideCustomAttributes;
    }

    public void setHideCustomAttributes(JSONArray hideCustomAttributes) {
        this.hideCustomAttributes = hideCustomAttributes;
    }

    public List<ProductOption> getOptions() {
        return options;
    }

    public void setOptions(List<ProductOption> options) {
        this.options = options;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    public void setVariants(List<Variant> variants) {
        this.variants = variants;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public Float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }
}
