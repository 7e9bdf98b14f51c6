package strings

/**
 * Translation keys of the order history and address page texts.
 */
object TranslationKeys {
    fun trackOrderLabel() = "track_order"
    fun statusLabel() = "order_status"
    fun reorderLabel() = "reorder"
    fun orderIdLabel() = "order_id"
    fun dateLabel() = "order_date"
    fun totalLabel() = "order_total"

    // Rewards
    fun redeemKey() = "redeem"
    fun earnKey() = "earn"
    fun copyButtonKey() = "copy_button_title"
    fun copiedKey() = "copied"
    fun redeemForKey() = "rewards_redeem_for"
    fun earnMoreKey() = "rewards_earn_more"
    fun rewardCurrencyKey() = "rewards_get_reward_currency"
    fun rewardPercentageKey() = "rewards_get_reward_percentage"
    fun freeShippingKey() = "rewards_get_free_shipping"
    fun redeemInfoKey() = "reward_redeem_info"
    fun points() = "points"

    fun firstName(): String = "first_name"
    fun lastName(): String = "last_name"
    fun address1(): String = "address1"
    fun address2(): String = "address2"
    fun city(): String = "city"
    fun state(): String = "state"
    fun zipcode(): String = "zipcode"
    fun phone(): String = "phone"

    // The page's message for a missing or invalid phone number
    fun pageKey(): String = "enter_phone_message"
}
