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
