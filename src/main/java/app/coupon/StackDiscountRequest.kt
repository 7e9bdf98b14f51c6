package app.coupon

/**
 * Discount codes to apply together to a cart of this value.
 */
data class StackDiscountRequest(
    val codes: List<String>,
    val subtotal: Float
)
