package strings

/**
 * Translation keys of date and discount labels.
 */
object DiscountLabels {
    const val YESTERDAY = "yesterday"
    const val TODAY = "today"
}
