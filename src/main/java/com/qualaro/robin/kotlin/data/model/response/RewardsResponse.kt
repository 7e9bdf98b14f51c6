/*
 * Models of the answers from RewardsApi.getRewardsAsync and redeemRewardAsync. RewardItem.ruleId
 * is the value redeemRewardAsync takes as rule_id, and discountCode is a var, so it can be set
 * after parsing. EarnReward.points is text, while RewardItem.points is an Int.
 */
package com.qualaro.robin.kotlin.data.model.response

/**
 * The customer's reward points, the rewards they can redeem and the ways to earn more.
 */
data class RewardsResponse(
    val points: Int = 0,
    val rewards: List<RewardItem> = emptyList(),
    val earn: List<EarnReward> = emptyList()
)

/** A reward bought with points; discountCode is the code of the customer's redeemed one. */
data class RewardItem(
    val ruleId: Int? = null,
    val title: String? = null,
    val points: Int = 0,
    val image: String? = null,
    val type: String? = null,
    val rewardAmount: String? = null,
    var discountCode: String? = null
)

/** A way to earn points; completed is 1 once the customer has done it. */
data class EarnReward(
    val title: String? = null,
    val points: String? = null,
    val description: String = "",
    val imageUrl: String? = null,
    val completed: Int? = null,
    val ruleType: String? = null,
    val referalLink: String = "",
    val senderVal: String = "",
    val receiverVal: String = "",
    val shareUrl: ShareUrl? = null
) {
    /**
     * Where a share goes: a type, a value and a name, all optional.
     */
    data class ShareUrl(val type: String? = null, val value: String? = null, val name: String? = null)
}
