/*
 * Lists the four kinds of tracker the app tells apart.
 */
package tracking

enum class TrackerType {
    ERROR_TRACKER,
    PERFORMANCE_METRICS,
    BUSINESS_METRICS,
    SHOPIFY_SDK
}
