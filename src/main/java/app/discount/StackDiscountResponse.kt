/*
 * Applied discount codes and their total; a missing field becomes an empty list or 0.
 */
package app.discount

data class StackDiscountResponse(
    val discounts: List<AppliedDiscount> = emptyList(),
    val totalDiscount: Float = 0f
)

data class AppliedDiscount(val code: String)
