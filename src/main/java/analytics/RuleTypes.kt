/*
 * Groups string keys as enums, each constant carrying the text that is sent or compared, read
 * through type or value(). trackGifDuration is an instance method reached through the shared
 * instance in the companion. It logs a splash "customize" event with the GIF duration through
 * Analytics, at info level as a performance metric.
 */
package analytics

import logging.LogLevel
import org.json.JSONObject
import tracking.TrackerType

/**
 * Keys and names shared by the app's requests and checks.
 */
class RuleTypes {

    enum class CartKeys(val type: String) {
        APPID("appid"),
        VARIANTID("variant_id"),
        QUANTITY("quantity"),
        PRODUCTID("product_id"),
        LINEITEMS("line_items"),
        DISCOUNTCODE("discount_code")
    }

    enum class CollectionPath(val type: String) {
        COLLECTIONS("collections"),
        PRODUCTS("products"),
        REWARD("rewards")
    }

    enum class IntegrationKeys(val type: String) {
        INTEGRATION_NAME("integration_name"),
        ENABLED("enabled"),
        URL("url"),
        CART_COUNT("cart_count"),
        EXCEPTION("exception"),
        ZIPCODE("zipcode"),
        PRODUCT_ID("product_id"),
        VARIANT_ID("variant_id"),
        USER_ID("user_id"),
        COUPON_CODE("coupon_code")
    }

    enum class RewardsEventType(private val type: String) {
        REWARDS("rewards");

        fun value(): String = type
    }

    enum class PlatformBrand(val type: String) {
        HUAWEI("huawei"),
        HONOR("honor")
    }

    /**
     * @param duration splash GIF duration in milliseconds
     */
    fun trackGifDuration(duration: Int) {
        val data = JSONObject()
        data.put("screen", "splash")
        data.put("gifDuration", duration)
        Analytics.logEvent("customize", data, LogLevel.INFO, TrackerType.PERFORMANCE_METRICS)
    }

    companion object {
        /**
         * The class holds no state, so calls through this shared instance behave the same as calls
         * through a new RuleTypes.
         */
        val instance = RuleTypes()

        /**
         * @return asset path of the app's font
         */
        fun getFontPath(): String = "fonts/app_font.ttf"
    }
}
