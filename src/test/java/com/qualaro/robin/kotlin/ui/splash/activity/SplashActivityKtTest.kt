package com.qualaro.robin.kotlin.ui.splash.activity

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.activity.HomeActivity
import com.shopify.buy3.InMemoryShop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer(0)
        AppConstants.BASE_API_URL = server.baseUrl()
        AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN = "storefront-token"
        AppConstants.STORE_PLATFORM = "shopify"
        AppConfig.clearInstance()
        User.logoutUser()
        InMemoryShop.clear()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Runs the launcher until it starts its next screen, and returns that screen's class name. */
    private fun launch(): String? {
        val splash: Activity = Robolectric.buildActivity(SplashActivityKt::class.java).setup().get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            shadowOf(splash).peekNextStartedActivity()?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun launchShowsTheSplashThenHome() {
        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun artThatFailsToLoadStillOpensHome() {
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
        val customer = InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        AppConfig.accessTokenLoginEnabled = true
        Analytics.PrefsEditor.save("USER ACCESS TOKEN", InMemoryShop.issueAccessToken(customer).token)

        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("ann@example.com", User.getCurrentUser().email)
    }

    @Test
    fun savedPasswordSignsTheCustomerIn() {
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        Analytics.PrefsEditor.save("USER EMAIL", "ann@example.com")
        Analytics.PrefsEditor.save("USER PASSWORD", "secret")

        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("Ann", User.getCurrentUser().firstName)
    }

    @Test
    fun multipassTokenSignsTheCustomerIn() {
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        InMemoryShop.addMultipassToken("multipass-1", "ann@example.com")
        Analytics.PrefsEditor.save("MULTI PASS ENABLE", true)
        Analytics.PrefsEditor.save("MULTI_PASS_ACCESS_TOKEN", "multipass-1")

        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("ann@example.com", User.getCurrentUser().email)
    }

    @Test
    fun ownServerLoginSignsTheCustomerIn() {
        AppConstants.STORE_PLATFORM = "custom"
        LocalStorage.storeValue("CustomerEmailPrefs", "jemm@example.com")
        LocalStorage.storeValue("CustomerPassword", "locs-2026")

        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("own-token-1001", User.getCurrentUser().accessToken)
    }

    @Test
    fun refusedSignInStillOpensHome() {
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        Analytics.PrefsEditor.save("USER EMAIL", "ann@example.com")
        Analytics.PrefsEditor.save("USER PASSWORD", "wrong")

        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun ownServerLoginOfflineStillOpensHome() {
        AppConstants.STORE_PLATFORM = "custom"
        LocalStorage.storeValue("CustomerEmailPrefs", "jemm@example.com")
        LocalStorage.storeValue("CustomerPassword", "locs-2026")
        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false)
        )

        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }
}
