/*
 * Each function returns one constant key string; no text is fetched here, so what shows depends on
 * the caller's lookup.
 */
package localization

/**
 * Translation keys of the product list's empty state and its sort and filter bar.
 */
object EmptyStateStrings {

    fun subscribeMessageKey() = "saved_search_subscribe_msg"

    fun sortButtonKey() = "sort_button_title"

    fun filterButtonKey() = "filter_button_title"

    fun titleKey() = "empty_products_found_title"

    fun descriptionKey() = "empty_products_found_description"
}
