/*
 * Holds the single translation key for an amount-off discount.
 */
package strings

/**
 * Translation keys of discount names.
 */
object DiscountNames {
    const val AMOUNT_OFF = "amount_off"
}
