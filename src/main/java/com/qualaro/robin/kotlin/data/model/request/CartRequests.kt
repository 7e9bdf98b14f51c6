/*
 * Plain value holders for cart requests; they check none of their fields, and the data keyword
 * gives them equality and copy.
 */
package com.qualaro.robin.kotlin.data.model.request

import shopflo.ShopFloOccCoupon
import shopflo.ShopFloOccItem

data class CustomDeliveryRequest(
    val methodName: String
)

/**
 * A checkout delivered by the custom delivery method: the cart's lines and the chosen slot's date.
 */
data class CustomDeliveryCheckoutData(
    val appid: String,
    val methodName: String,
    val date: String,
    val lineItems: List<CartLineItem>
)

/**
 * One cart line; no range is enforced on quantity here.
 */
data class CartLineItem(
    val productId: String,
    val variantId: String,
    val quantity: Int
)

/**
 * The cart value that the shipping protection is quoted for.
 */
data class RouteProductRequest(
    val subtotal: Float
)

/**
 * The items and coupons use the types from the shopflo package.
 */
data class ShopFloOccRequest(
    val checkoutID: String,
    val items: List<ShopFloOccItem>,
    val coupons: List<ShopFloOccCoupon>
)
