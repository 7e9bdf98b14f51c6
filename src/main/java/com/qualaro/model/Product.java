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

    private String name;
    private String sku;
    private String barcode;
    private String vendor;
    private String handle;
    private String imageUrl;
    private String optionTitle;
    private Float sellingPrice = 0f;
    private Float originalSellingPrice = 0f;
    private Float retailPrice = 0f;
    private Integer availableQuantity = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public Float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Float getOriginalSellingPrice() {
        return originalSellingPrice;
    }

    public void setOriginalSellingPrice(Float originalSellingPrice) {
        this.originalSellingPrice = originalSellingPrice;
    }

    public Float getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public Integer getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(Integer availableQuantity) {
        this.availableQuantity = availableQuantity;
    }
}
