package strings

/**
 * Translation keys of the order history texts.
 */
object TranslationKeys {
    fun trackOrderLabel() = "track_order"
    fun statusLabel() = "order_status"
    fun reorderLabel() = "reorder"
    fun orderIdLabel() = "order_id"
    fun dateLabel() = "order_date"
    fun totalLabel() = "order_total"
}
