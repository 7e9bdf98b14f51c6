package com.qualaro.robin.kotlin.ui.splash.activity

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonObject
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions
import com.qualaro.model.AppConfig
import helpers.PageHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.activity.HomeActivity
import com.shopify.buy3.InMemoryShop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import prefs.Analytics
import server.StandInServer
import storage.LocalStorage
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityKtTest {

    private var server: StandInServer? = null

    @Before
    fun setUp() {
        // A new process: the store's values are the app's defaults until the config comes
        AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN = ""
        AppConstants.STORE_PLATFORM = "shopify"
        AppConfig.clearInstance()
        User.logoutUser()
        InMemoryShop.clear()
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    /** The stand-in server over the store's data, changed first by the test when it says how. */
    private fun serve(change: JsonObject.() -> Unit = {}): StandInServer {
        val data = StandInServer.storeData().apply(change)
        return StandInServer(0, data).also {
            server = it
            AppConstants.BASE_API_URL = it.baseUrl()
        }
    }

    private fun JsonObject.config(section: String): JsonObject =
        getAsJsonObject("config").getAsJsonObject(section)

    /** Runs the launcher until it starts its next screen, and returns that screen's class name. */
    private fun launch(): String? {
        val splash: Activity = Robolectric.buildActivity(SplashActivityKt::class.java).setup().get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            shadowOf(splash).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    private fun goOffline() {
        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false)
        )
    }

    @Test
    fun launchShowsTheSplashThenHome() {
        serve()
        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun artThatFailsToLoadStillOpensHome() {
        serve()
        // With nothing in Glide's cache, every load fails
        Glide.init(RuntimeEnvironment.getApplication(), GlideBuilder()
            .setDefaultRequestOptions(RequestOptions().onlyRetrieveFromCache(true)))
        try {
            assertEquals(HomeActivity::class.java.name, launch())
        } finally {
            Glide.tearDown()
        }
    }

    @Test
    fun savedAccessTokenSignsTheCustomerIn() {
        serve { config("appConfig").addProperty("accessTokenLoginEnabled", true) }
        val customer = InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        Analytics.PrefsEditor.save("USER ACCESS TOKEN", InMemoryShop.issueAccessToken(customer).token)

        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("ann@example.com", User.getCurrentUser().email)
    }

    @Test
    fun savedPasswordSignsTheCustomerIn() {
        serve()
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        Analytics.PrefsEditor.save("USER EMAIL", "ann@example.com")
        Analytics.PrefsEditor.save("USER PASSWORD", "secret")

        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("Ann", User.getCurrentUser().firstName)
    }

    @Test
    fun multipassTokenSignsTheCustomerIn() {
        serve { config("preferences").addProperty("MULTI PASS ENABLE", true) }
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        InMemoryShop.addMultipassToken("multipass-1", "ann@example.com")
        Analytics.PrefsEditor.save("MULTI_PASS_ACCESS_TOKEN", "multipass-1")

        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("ann@example.com", User.getCurrentUser().email)
    }

    @Test
    fun ownServerLoginSignsTheCustomerIn() {
        serve { config("appConstants").addProperty("STORE_PLATFORM", "custom") }
        LocalStorage.storeValue("CustomerEmailPrefs", "jemm@example.com")
        LocalStorage.storeValue("CustomerPassword", "locs-2026")

        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("own-token-1001", User.getCurrentUser().accessToken)
    }

    @Test
    fun refusedSignInStillOpensHome() {
        serve()
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        Analytics.PrefsEditor.save("USER EMAIL", "ann@example.com")
        Analytics.PrefsEditor.save("USER PASSWORD", "wrong")

        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun theStorefrontTokenIsFetchedOnceThenTheSavedOneIsUsed() {
        val server = serve()
        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals(1, server.calls("/api/refresh/sf-token"))
        assertEquals(InMemoryShop.STOREFRONT_ACCESS_TOKEN, Analytics.getValue("TOKEN_TEXT", ""))

        AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN = ""
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        Analytics.PrefsEditor.save("USER EMAIL", "ann@example.com")
        Analytics.PrefsEditor.save("USER PASSWORD", "secret")
        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals(1, server.calls("/api/refresh/sf-token"))
        assertEquals("ann@example.com", User.getCurrentUser().email)
    }

    @Test
    fun aRefusedTokenCallStillOpensHomeWithNoCustomer() {
        serve().answer("/api/refresh/sf-token", 500)
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        Analytics.PrefsEditor.save("USER EMAIL", "ann@example.com")
        Analytics.PrefsEditor.save("USER PASSWORD", "secret")

        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun offlineWithNothingSavedStillOpensHome() {
        serve()
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        Analytics.PrefsEditor.save("USER EMAIL", "ann@example.com")
        Analytics.PrefsEditor.save("USER PASSWORD", "secret")
        goOffline()
        server!!.stop()

        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun offlineTheConfigOfAnEarlierStartIsUsed() {
        serve { config("appConstants").addProperty("STORE_PLATFORM", "custom") }
        assertEquals(HomeActivity::class.java.name, launch())
        assertNotNull(PageHelper.savedConfig())

        AppConstants.STORE_PLATFORM = "shopify"
        LocalStorage.storeValue("CustomerEmailPrefs", "jemm@example.com")
        LocalStorage.storeValue("CustomerPassword", "locs-2026")
        goOffline()
        server!!.stop()
        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("custom", AppConstants.STORE_PLATFORM)
        assertNull(User.getCurrentUser())
    }
}
