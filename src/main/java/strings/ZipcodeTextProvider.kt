/*
 * Returns constant translation keys for the cart page's zipcode check: the check and recheck
 * buttons, the prompt toast, the hint and the day-off note.
 */
package strings

/**
 * Translation keys of the zipcode check's texts.
 */
object ZipcodeTextProvider {
    fun checkButtonText() = "cart_page_zipcode_validator_button_check"
    fun recheckButtonText() = "cart_page_zipcode_validator_button_recheck"
    fun enterZipcodeToast() = "cart_page_toast_enter_zipcode"
    fun zipcodeHint() = "enter_pincode_hint"
    fun dayOffKey() = "cart_page_delivery_day_off"
}
