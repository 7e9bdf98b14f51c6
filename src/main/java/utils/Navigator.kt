/*
 * Maps a tapped item to an Intent: navigate switches on the item's type, adds the extras each
 * target screen reads, and starts it from the fragment, activity or bare context it was given.
 * Product values and links go through productIntent and urlIntent, which choose between a product
 * id, a handle, a collection and the in-app browser. openProduct starts the details screen for a
 * Product already in memory and passes the product through a static field.
 */
package utils

import aboutus.AboutUsActivity
import analytics.AppHelpers
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.clientlist.DeveloperToolsActivity
import app.notifications.NotificationsActivity
import app.orders.OrdersActivity
import app.rewards.RewardsActivity
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.DynamicActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
import com.qualaro.robin.activity.WishlistActivity
import com.qualaro.robin.kotlin.ui.address.activity.AddAddressActivityKt
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import geo.StoreSwitcherActivity
import rewards.StoreCreditActivity
import ui.analytics.AppAnalyticsActivity
import com.qualaro.robin.kotlin.ui.reels.ReelsActivity

/**
 * Opens the screen that a tapped item of the store's data points at, by the item's type: product,
 * collection, search, page, url, or a screen named after its type. An unknown type does nothing.
 */
object Navigator {

    @JvmStatic
    @JvmOverloads
    fun navigate(activity: Activity?, context: Context, dynamicObject: DynamicObject, source: String, fragment: Fragment? = null) {
        // A null value becomes empty, so the value-based screens receive an empty string rather
        // than null.
        val value = dynamicObject.value ?: ""
        // Screen types such as cart or login start their activity with no extras and ignore the
        // item's value and name.
        val intent = when (dynamicObject.type) {
            "product" -> productIntent(context, value, dynamicObject.name)
            "collection" -> Intent(context, SearchResultsActivity::class.java)
                .putExtra("handle", value).putExtra("toolbarTitle", dynamicObject.name)
            "search" -> Intent(context, SearchResultsActivity::class.java).putExtra("keyword", value)
            "page" -> Intent(context, DynamicActivity::class.java).putExtra("page_handle", value)
            "url" -> urlIntent(context, value, dynamicObject.name)
            "cart" -> Intent(context, CartActivity::class.java)
            "login" -> Intent(context, LoginActivityKt::class.java)
            "notifications" -> Intent(context, NotificationsActivity::class.java)
            "store_switch" -> Intent(context, StoreSwitcherActivity::class.java)
            "app_analytics" -> Intent(context, AppAnalyticsActivity::class.java)
            "dev_clients" -> Intent(context, DeveloperToolsActivity::class.java)
            "store_credit" -> Intent(context, StoreCreditActivity::class.java)
            "rewards" -> Intent(context, RewardsActivity::class.java)
            "orders" -> Intent(context, OrdersActivity::class.java)
            "about_us" -> Intent(context, AboutUsActivity::class.java)
            "reels" -> Intent(context, ReelsActivity::class.java)
            "wishlist" -> Intent(context, WishlistActivity::class.java)
            "addresses" -> Intent(context, AddAddressActivityKt::class.java)
            else -> null
        } ?: return
        // A fragment is preferred over the activity. Only when both are null is the plain context
        // used, and that needs FLAG_ACTIVITY_NEW_TASK to start an activity from outside one.
        when {
            fragment != null -> fragment.startActivity(intent)
            activity != null -> activity.startActivity(intent)
            else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Opens the product's page; the page shows the product it is handed at once.
     */
    @JvmStatic
    fun openProduct(context: Context, product: Product, widgetName: String?, collectionId: String?) {
        // Set before startActivity, so the product is already in place when the details screen
        // starts. The id and name also travel as extras.
        ProductDetailsActivity.selectedProduct = product
        context.startActivity(
            Intent(context, ProductDetailsActivity::class.java)
                .putExtra("productID", product.productID)
                .putExtra("toolbarTitle", product.name)
        )
    }

    @JvmStatic
    fun openProductDetails(context: Context?, product: Product, widgetName: String?, collectionId: String?) {
        // A null context returns before the static product is set, so nothing changes.
        openProduct(context ?: return, product, widgetName, collectionId)
    }

    /** A product by its id (digits) or its handle. */
    private fun productIntent(context: Context, value: String, title: String?): Intent =
        Intent(context, ProductDetailsActivity::class.java)
            .putExtra(if (value.all { it.isDigit() }) "productID" else "product_handle", value)
            .putExtra("toolbarTitle", title)

    /**
     * A link into the store's catalog (/collections/{handle}, /products/{handle}) opens its
     * screen; any other link opens in the app's browser.
     */
    private fun urlIntent(context: Context, value: String, title: String?): Intent? {
        val segments = Uri.parse(value).pathSegments
        // Links that AppHelpers.hasCatalogPath rejects go to BrowserActivity with the full url,
        // and the item's name as the screen name.
        if (!AppHelpers.hasCatalogPath(segments)) {
            return Intent(context, BrowserActivity::class.java).putExtra("url", value).putExtra("screenName", title)
        }
        // Only the path is examined. Because products is checked before collections,
        // /collections/summer/products/hat opens the product hat, not the collection.
        val product = segments.indexOf("products")
        val collection = segments.indexOf("collections")
        // A catalog path whose keyword is the last segment, such as /products with nothing after
        // it, yields null, and navigate then opens nothing.
        return when {
            // The segment after products goes through productIntent: an all-digit segment such as
            // 123 is sent as productID, and anything else, such as hat, as product_handle.
            product >= 0 && product + 1 < segments.size -> productIntent(context, segments[product + 1], title)
            collection >= 0 && collection + 1 < segments.size -> Intent(context, SearchResultsActivity::class.java)
                .putExtra("handle", segments[collection + 1]).putExtra("toolbarTitle", title)
            else -> null
        }
    }
}
