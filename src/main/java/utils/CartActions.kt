/*
 * Sends cart and wishlist changes to Analytics as business-metrics events at INFO level, and all
 * four events share the payload that track builds. refreshCart only redraws the options menu when
 * the context is an Activity.
 */
package utils

import analytics.Analytics
import android.app.Activity
import android.content.Context
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import logging.LogLevel
import org.json.JSONObject
import tracking.TrackerType

/**
 * Records what the customer does with the cart and the wishlist in the app's event tracker.
 */
object CartActions {

    @JvmStatic
    fun trackCartUpdated(product: Product) = track("cart_updated", product)

    @JvmStatic
    fun trackCartRemoved(product: Product) = track("cart_removed", product)

    /**
     * Shows the cart's new count on the screen (its menu is built again).
     */
    @JvmStatic
    fun refreshCart(context: Context) {
        (context as? Activity)?.invalidateOptionsMenu()
    }

    @JvmStatic
    fun trackWishlistAdded(product: Product, context: Context?) = track("wishlist_added", product)

    @JvmStatic
    fun trackWishlistRemoved(product: Product, context: Context?) = track("wishlist_removed", product)

    private fun track(event: String, product: Product) {
        // Each event carries the app name plus the product's id, name, quantity and selling price
        // as the Product holds them at call time. A quantity changed afterwards is not reflected.
        val data = JSONObject()
            .put("App Name", AppConstants.APP_NAME)
            .put("productId", product.productID)
            .put("Name", product.name)
            .put("quantity", product.quantity)
            .put("price", product.sellingPrice)
        Analytics.logEvent(event, data, LogLevel.INFO, TrackerType.BUSINESS_METRICS)
    }
}
