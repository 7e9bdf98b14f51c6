package com.qualaro.robin.kotlin.data.model.response

/**
 * The points a customer earns by a loyalty rule.
 */
data class RedeemPointsResponse(
    val status: String? = null,
    val points: Int? = null
)
