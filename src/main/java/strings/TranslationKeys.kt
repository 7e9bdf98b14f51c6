/*
 * Gathers translation keys for the order list, rewards, address form and a rated post form. Each
 * key comes from a function that returns a constant string.
 */
package strings

/**
 * Translation keys of the order history, address page and review form texts.
 */
object TranslationKeys {
    /**
     * Labels of an order row and of its track and reorder actions.
     */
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

    /**
     * Address form field keys; they differ from the other keys only in their explicit String
     * return types.
     */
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

    // The review form's texts
    fun titleMessageText() = "title_message_text"
    /**
     * Validation messages for empty fields, a missing rating and an invalid email.
     */
    fun fieldsCantEmpty() = "fields_cant_empty_text"
    fun ratingsCantEmpty() = "ratings_cant_empty_text"
    fun nameForReview() = "name_for_review"
    fun emailForReview() = "email_for_review"
    fun validEmailForReview() = "validemail_for_review"
    fun titleForReview() = "title_for_review"
    fun enterCommentText() = "enter_comment_text"
    /**
     * Field labels and the post button of the rated form.
     */
    fun reviewName() = "review_name"
    fun emailText() = "email_text"
    fun reviewTitle() = "review_title"
    fun reviewDescription() = "review_description"
    fun postButtonTitle() = "post_button_title"
    /**
     * Photo source choices for attaching images to the post.
     */
    fun takePhoto() = "take_photo"
    fun chooseFromGallery() = "choose_from_gallery"
    fun addPhoto() = "add_photo"
}
