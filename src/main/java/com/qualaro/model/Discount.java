/*
 * Pairs a quantity threshold with the unit price that applies from it.
 */
package com.qualaro.model;

/**
 * A quantity discount: the unit price from a quantity up.
 */
public class Discount {
    /**
     * Boxed types, so either value is null when absent, not 0.
     */
    private Integer discountQuantity;
    private Float discountPrice;

    public Integer getDiscountQuantity() {
        return discountQuantity;
    }

    public Float getDiscountPrice() {
        return discountPrice;
    }
}
