/*
 * Holds integration names as enum constants, and key() gives the string each one is stored under.
 */
package analytics

/**
 * Names the app's event logs are filed under.
 */
object AnalyticsConstants {

    enum class IntegrationNames(private val type: String) {
        REVIEWS("reviews");

        fun key(): String = type
    }
}
