package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName
import entities.RewardTransaction

/**
 * A customer's store credits: the totals, the credit history and the discount codes not yet used.
 */
data class StoreCreditsResponse(
    @SerializedName("current_points") val currentPoints: Float = 0f,
    @SerializedName("earned_points") val earnedPoints: Float = 0f,
    @SerializedName("spent_points") val spentPoints: Float = 0f,
    val history: List<CreditHistory> = emptyList(),
    val codes: List<RewardTransaction> = emptyList()
)

/** One change of the credits: what it was for, the credits it added (less than 0: took) and when. */
data class CreditHistory(val comment: String? = null, val credit: Float = 0f, val date: String? = null)
