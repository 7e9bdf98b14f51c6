/*
 * Holds day labels as constants and the replay buttons' play and buy keys as functions.
 */
package strings

/**
 * Translation keys of date and discount labels, and of the replay product buttons.
 */
object DiscountLabels {
    const val YESTERDAY = "yesterday"
    const val TODAY = "today"

    fun playLabelKey() = "rewynd_play"
    fun buyLabelKey() = "rewynd_buy"
}
