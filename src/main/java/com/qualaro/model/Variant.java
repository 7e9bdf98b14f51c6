/*
 * Holds one product variant's id, title, up to three option values, prices, stock count and
 * availability flag as plain fields with getters and setters; nothing is computed or checked on
 * the way in. Prices and quantity start at 0 rather than null.
 */
package com.qualaro.model;

/**
 * A product variant. option1 and option2 are its values of the product's first two options.
 */
public class Variant {

    private String variantId;
    private String variantTitle;
    private String option1;
    private String option2;

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getVariantTitle() {
        return variantTitle;
    }

    public void setVariantTitle(String variantTitle) {
        this.variantTitle = variantTitle;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    private String option3;

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    /**
     * Reads the same available field as isAvailable, so the two getters always agree and both
     * change only through setAvailable.
     */
    public boolean isStockAvailable() {
        return available;
    }

    /**
     * These are boxed types, so a setter can still store null over the zero defaults.
     */
    private Float price = 0f;
    private Float compareAtPrice = 0f;
    private Integer availableQuantity = 0;
    private boolean available;

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getCompareAtPrice() {
        return compareAtPrice;
    }

    public void setCompareAtPrice(Float compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public Integer getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(Integer availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
