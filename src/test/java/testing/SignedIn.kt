/*
 * Signs the test customer in through the app's own login screen, opened from home. First it adds
 * the customer to InMemoryShop together with those orders from StandInServer.storeData() whose
 * customer_id matches AppUtils.decodeCustomerId of the customer's id. AppRun.serve() must run
 * before home(), since it clears InMemoryShop and signs out the current user.
 */
package testing

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.locdbyjemm.R
import com.qualaro.model.DynamicObject
import com.qualaro.model.User
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.shopify.buy3.InMemoryShop
import server.StandInServer
import utils.AppUtils
import utils.Navigator

/** Ann, a customer of the shop with the orders the store's data gives her, signed in from home. */
object SignedIn {

    fun home(): Activity {
        val ann = InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        for (element in StandInServer.storeData().getAsJsonArray("orders")) {
            val order = element.asJsonObject
            if (order["customer_id"].asString == AppUtils.decodeCustomerId(ann.id)) {
                InMemoryShop.addOrder(ann, "gid://shopify/Order/${order["id"].asString}", order["number"].asInt,
                    order["processed_at"].asString, order["financial_status"].asString, order["status_url"].asString,
                    order["total_price"].asString)
            }
        }
        val home = AppRun.home()
        val login = open(home, "login", LoginActivityKt::class.java)
        login.findViewById<EditText>(R.id.etLoginEmail).setText("ann@example.com")
        login.findViewById<EditText>(R.id.etLoginPassword).setText("secret")
        login.findViewById<View>(R.id.btnSignIn).performClick()
        // Returns home, not login, once a current user exists; a refused sign-in only makes
        // waitFor time out.
        AppRun.waitFor { User.getCurrentUser() != null }
        return home
    }

    /** The screen that the item of the type, tapped on the activity, opens. */
    fun <T : Activity> open(from: Activity, type: String, screen: Class<T>): T {
        // The activity is passed as both arguments with the "drawer" source, and the
        // DynamicObject's type selects the screen, such as "login" or "store_credit".
        Navigator.navigate(from, from, DynamicObject().apply { this.type = type }, "drawer")
        return AppRun.next(from, screen)
    }
}
