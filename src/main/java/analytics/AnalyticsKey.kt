package analytics

/**
 * Names of tracked events and of their parameters.
 */
enum class AnalyticsKey(val value: String) {
    ADD_TO_CART("add_to_cart"),
    PAGE("page")
}
