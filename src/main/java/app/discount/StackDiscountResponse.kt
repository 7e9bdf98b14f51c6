package app.discount

data class StackDiscountResponse(
    val status: String? = null,
    val message: String? = null,
    val discounts: List<AppliedDiscount> = emptyList(),
    val totalDiscount: Float = 0f,
    val total: Float = 0f
)

data class AppliedDiscount(
    val code: String,
    val amount: Float
)
