package utils

import aboutus.AboutUsActivity
import analytics.AppHelpers
import app.clientlist.DeveloperToolsActivity
import app.notifications.NotificationsActivity
import geo.StoreSwitcherActivity
import ui.analytics.AppAnalyticsActivity
import app.orders.OrdersActivity
import app.rewards.RewardsActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import rewards.StoreCreditActivity
import com.qualaro.robin.activity.CartActivity

object Navigator {

    /**
     * Opens what a tapped item points at. A web link outside the store's catalog opens in the
     * browser; catalog links and other values need the app's own screens.
     */
    @JvmStatic
    fun navigate(activity: Activity, context: Context, dynamicObject: DynamicObject, source: String) {
        when (dynamicObject.type) {
            "cart" -> return activity.startActivity(Intent(context, CartActivity::class.java))
            "login" -> return activity.startActivity(Intent(activity, LoginActivityKt::class.java))
            "notifications" -> return activity.startActivity(Intent(context, NotificationsActivity::class.java))
            "store_switch" -> return activity.startActivity(Intent(context, StoreSwitcherActivity::class.java))
            "app_analytics" -> return activity.startActivity(Intent(context, AppAnalyticsActivity::class.java))
            "dev_clients" -> return activity.startActivity(Intent(context, DeveloperToolsActivity::class.java))
            "store_credit" -> return activity.startActivity(Intent(activity, StoreCreditActivity::class.java))
            "rewards" -> return activity.startActivity(Intent(activity, RewardsActivity::class.java))
            "orders" -> return activity.startActivity(Intent(activity, OrdersActivity::class.java))
            "about_us" -> return activity.startActivity(Intent(activity, AboutUsActivity::class.java))
        }
        val value = dynamicObject.value ?: return
        val uri = Uri.parse(value)
        if ((uri.scheme == "http" || uri.scheme == "https") && !AppHelpers.hasCatalogPath(uri.pathSegments)) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    @JvmStatic
    fun open(activity: Activity, context: Context, dynamicObject: DynamicObject, source: String) =
        navigate(activity, context, dynamicObject, source)

    @JvmStatic
    fun handleNavigation(activity: Activity, context: Context, dynamicObject: DynamicObject, source: String) =
        navigate(activity, context, dynamicObject, source)
}
