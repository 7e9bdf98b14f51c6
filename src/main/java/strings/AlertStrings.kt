/*
 * Groups translation keys for alerts, cart toasts and cart buttons as constants, properties and
 * functions. Each returns a constant key, not the text shown.
 */
package strings

/**
 * Translation keys of alert texts.
 */
object AlertStrings {
    /**
     * Constants are inlined into their callers at compile time, unlike the properties and
     * functions below.
     */
    const val APP_UPDATE_TITLE = "app_update_title"
    const val APP_UPDATE_MSG = "app_update_msg"
    const val OOPS_NO_INTERNET = "oops_no_internet"
    const val INTERNET_DESC = "internet_desc"
    const val RETRY_INTERNET = "retry_internet"
    const val YES = "yes"
    const val NO = "no"

    // Read from Java as getters
    val okText = "generic_text_ok"
    val cancelText = "generic_text_cancel"

    /**
     * Functions return keys the same way the properties do; only the form of the call differs.
     */
    fun loadingText() = "generic_loading_message"

    fun uploadImageLimitNote() = "note_upload_image"
    fun thanksForReview() = "thanks_for_review"
    fun uploadImageAlert() = "alert_upload_image"
    fun quantityLabelKey() = "quantity_label"
    /**
     * From here on, non-const properties are also seen from Java as getters; titleKey holds the
     * reload-app message key.
     */
    val titleKey = "reload_app_message"
    val cartProductAdded = "toast_cart_product_added"
    val cartProductRemoved = "toast_cart_product_removed"
    val cartQuantityMessage = "toast_cart_quantity_message"
    val cartLimitRestricted = "toast_cart_quantity_limit_restricted"
    val quantityLimitReached = "toast_product_quantity_limit_reached"
    val chooseOptions = "choose_options"
    val addToCart = "add_to_cart"
    val inCart = "in_cart"
    val removeCart = "remove_cart"
    val updateCart = "update_cart"
    /**
     * Same key as OptionStrings.outOfStockKey.
     */
    val outOfStock = "out_of_stock"
}
