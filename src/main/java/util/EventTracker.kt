/*
 * Builds attribute objects for user actions and sends each one to Analytics at INFO level on the
 * business-metrics tracker. Both product events carry the product's id and name under the keys
 * productId and Name.
 */
package util

import analytics.Analytics
import android.app.Activity
import android.content.Context
import com.qualaro.model.Product
import logging.LogLevel
import org.json.JSONObject
import tracking.TrackerType

object EventTracker {

    /**
     * Sends a user action, with its attributes, to the app's event tracker.
     */
    @JvmStatic
    fun trackEvent(eventName: String, attributes: JSONObject, activity: Activity) {
        Analytics.logEvent(eventName, attributes, LogLevel.INFO, TrackerType.BUSINESS_METRICS)
    }

    /**
     * Sends a tap on a product card, with the collection the card was shown for.
     */
    @JvmStatic
    fun trackProductClick(collectionId: String, product: Product) {
        // The keys are sent exactly as written, spaces and case included, so changing one changes
        // the attribute name the tracker receives.
        val data = JSONObject().put("Collection ID", collectionId).put("productId", product.productID).put("Name", product.name)
        Analytics.logEvent("product_clicked", data, LogLevel.INFO, TrackerType.BUSINESS_METRICS)
    }

    /**
     * Sends a product the customer added to the wishlist.
     */
    @JvmStatic
    fun logAddToWishlist(context: Context?, product: Product) {
        val data = JSONObject().put("productId", product.productID).put("Name", product.name)
        Analytics.logEvent("add_to_wishlist", data, LogLevel.INFO, TrackerType.BUSINESS_METRICS)
    }
}
