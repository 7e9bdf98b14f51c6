/*
 * Helpers shared by the tests. serve() resets the process-wide state kept in AppConstants,
 * AppConfig, User, InMemoryShop and SocialSignIn, then starts a server whose URL becomes
 * BASE_API_URL. home() runs the launcher into HomeActivity, next() builds whichever screen an
 * activity started, waitFor() advances the main looper until a condition holds, and goOffline()
 * makes ConnectivityManager report no network. serve() must precede home(), so the launcher talks
 * to that server.
 */
package testing

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.google.gson.JsonObject
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt
import com.shopify.buy3.InMemoryShop
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import server.StandInServer
import social.SocialSignIn
import java.util.concurrent.TimeUnit

/** The app run as a user runs it: a new process, the stand-in server, the launcher, then home. */
object AppRun {

    fun serve(change: JsonObject.() -> Unit = {}): StandInServer {
        // These values are static and outlive a test, so each serve starts from the same defaults
        // whatever the previous test left behind.
        AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN = ""
        AppConstants.STORE_PLATFORM = "shopify"
        AppConstants.HAS_PREVIEW_MODE_ENABLED = false
        AppConfig.clearInstance()
        User.logoutUser()
        InMemoryShop.clear()
        SocialSignIn.deviceAccount = null
        // change edits storeData() before the server gets it, and BASE_API_URL is pointed at the
        // new server's address.
        return StandInServer(0, StandInServer.storeData().apply(change)).also { AppConstants.BASE_API_URL = it.baseUrl() }
    }

    /**
     * A store data without config or the named section gives a NullPointerException here.
     */
    fun JsonObject.config(section: String): JsonObject = getAsJsonObject("config").getAsJsonObject(section)

    fun home(): Activity = next(Robolectric.buildActivity(SplashActivityKt::class.java).setup().get(), HomeActivity::class.java)

    /** The screen that the activity opens next, once it has opened one. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // A different screen fails the assertion; if nothing was started, nextStartedActivity is
        // null and the component access throws instead.
        assertEquals(type.name, intent.component?.className)
        // The screen is built from the started intent so that its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun waitFor(condition: () -> Boolean) {
        // Up to 200 rounds, each advancing the main looper by 50 ms of clock time and then
        // sleeping 20 ms of real time for other threads: 10 s of looper time and at least 4 s in
        // real time. On timeout it returns quietly, leaving the caller's next step to fail.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
    }

    fun goOffline() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reports a disconnected Wi-Fi network as the active one; the server keeps running, so
        // tests stop it themselves when requests must fail too.
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false)
        )
    }
}
