/*
 * Holds option keys; outOfStockKey returns the same key as AlertStrings.outOfStock.
 */
package strings

/**
 * Translation keys of product option texts.
 */
object OptionStrings {
    const val DEFAULT = "default"

    fun cancelButtonTitle() = "cancel_button_title"
    fun outOfStockKey() = "out_of_stock"
}
