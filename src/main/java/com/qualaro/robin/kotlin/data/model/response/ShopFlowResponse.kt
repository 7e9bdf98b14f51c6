package com.qualaro.robin.kotlin.data.model.response

/**
 * The checkout that a one-click checkout request made.
 */
data class ShopFlowResponse(
    val status: String? = null,
    val checkoutId: String? = null,
    val checkoutUrl: String? = null
)
