package entities

/**
 * An unused discount code of the customer and the credits it is worth.
 */
data class RewardTransaction(val code: String? = null, val amounts: String? = null)
