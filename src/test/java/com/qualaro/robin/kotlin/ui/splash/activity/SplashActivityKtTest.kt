/*
 * Robolectric tests that start the splash activity against a freshly reset StandInServer and check
 * that it always hands over to HomeActivity, then which customer, if any, is signed in by then.
 * Each test seeds its saved credentials, preferences, LocalStorage values and InMemoryShop
 * customers or tokens after serve(), because serve() resets AppConstants, the current user and
 * InMemoryShop. launch() drives the main looper through AppRun.waitFor until the splash has queued
 * its next screen. The server field exists so that tearDown can stop whichever server the test
 * started.
 */
package com.qualaro.robin.kotlin.ui.splash.activity

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.activity.HomeActivity
import com.shopify.buy3.InMemoryShop
import helpers.PageHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.UserPreferences
import server.StandInServer
import storage.LocalStorage
import testing.AppRun
import testing.AppRun.config
import testing.AppRun.goOffline

@RunWith(RobolectricTestRunner::class)
class SplashActivityKtTest {

    /**
     * Set by serve(); it stays null when a test never serves, which the ?. in tearDown allows.
     */
    private var server: StandInServer? = null

    @After
    fun tearDown() {
        // JUnit runs this even after a failed assertion, so no server outlives its test.
        server?.stop()
    }

    /**
     * The default change leaves StandInServer.storeData() as it is; a lambda edits the JSON before
     * the server receives it.
     */
    private fun serve(change: JsonObject.() -> Unit = {}): StandInServer = AppRun.serve(change).also { server = it }

    /** Runs the launcher until it starts its next screen, and returns that screen's class name. */
    private fun launch(): String? {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // work it posts is already queued when the wait begins.
        val splash = Robolectric.buildActivity(SplashActivityKt::class.java).setup().get()
        // waitFor gives up quietly after 200 rounds; if nothing was started, the next line yields
        // null and the caller's assertEquals fails on that null.
        AppRun.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent that peekNextStartedActivity only looked at.
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun launchShowsTheSplashThenHome() {
        serve()
        // No credentials are saved, so home opens with no current user.
        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun artThatFailsToLoadStillOpensHome() {
        serve()
        // With nothing in Glide's cache, every load fails
        Glide.init(RuntimeEnvironment.getApplication(), GlideBuilder()
            .setDefaultRequestOptions(RequestOptions().onlyRetrieveFromCache(true)))
        // Glide.init installs a process-wide instance, so tearDown in finally restores the default
        // even when the assertion fails.
        try {
            assertEquals(HomeActivity::class.java.name, launch())
        } finally {
            Glide.tearDown()
        }
    }

    @Test
    fun savedAccessTokenSignsTheCustomerIn() {
        // Enables accessTokenLoginEnabled in the appConfig section; the token saved below is
        // issued by InMemoryShop for this customer, and the test expects the launcher to sign in
        // with it.
        serve { config("appConfig").addProperty("accessTokenLoginEnabled", true) }
        val customer = InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        UserPreferences.PrefsEditor.save("USER ACCESS TOKEN", InMemoryShop.issueAccessToken(customer).token)

        assertEquals(HomeActivity::class.java.name, launch())
        // The signed-in user's email must be the one the token was issued for.
        assertEquals("ann@example.com", User.getCurrentUser().email)
    }

    @Test
    fun savedPasswordSignsTheCustomerIn() {
        // Email and password saved as preferences match the customer added to InMemoryShop, so the
        // sign-in succeeds and the first name comes from that customer.
        serve()
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        UserPreferences.PrefsEditor.save("USER EMAIL", "ann@example.com")
        UserPreferences.PrefsEditor.save("USER PASSWORD", "secret")

        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("Ann", User.getCurrentUser().firstName)
    }

    @Test
    fun multipassTokenSignsTheCustomerIn() {
        // MULTI PASS ENABLE goes in the preferences section of config, and the saved multipass
        // token is registered in InMemoryShop against the customer's email.
        serve { config("preferences").addProperty("MULTI PASS ENABLE", true) }
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        InMemoryShop.addMultipassToken("multipass-1", "ann@example.com")
        UserPreferences.PrefsEditor.save("MULTI_PASS_ACCESS_TOKEN", "multipass-1")

        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("ann@example.com", User.getCurrentUser().email)
    }

    @Test
    fun ownServerLoginSignsTheCustomerIn() {
        // With STORE_PLATFORM "custom" the credentials are read from LocalStorage rather than
        // UserPreferences, and the asserted access token is the one the test expects the server's
        // own login to return.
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
        UserPreferences.PrefsEditor.save("USER EMAIL", "ann@example.com")
        // The customer exists but the saved password is wrong: home still opens and no user is
        // set.
        UserPreferences.PrefsEditor.save("USER PASSWORD", "wrong")

        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun theStorefrontTokenIsFetchedOnceThenTheSavedOneIsUsed() {
        // One server serves two launches. The first launch must call /api/refresh/sf-token once
        // and save the returned token under TOKEN_TEXT.
        val server = serve()
        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals(1, server.calls("/api/refresh/sf-token"))
        assertEquals(InMemoryShop.STOREFRONT_ACCESS_TOKEN, UserPreferences.getValue("TOKEN_TEXT", ""))

        // Clearing the in-memory token while the preference remains makes the second launch rely
        // on the saved one. The count staying at 1 shows there was no second fetch, and the
        // sign-in that follows shows the saved token works.
        AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN = ""
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        UserPreferences.PrefsEditor.save("USER EMAIL", "ann@example.com")
        UserPreferences.PrefsEditor.save("USER PASSWORD", "secret")
        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals(1, server.calls("/api/refresh/sf-token"))
        assertEquals("ann@example.com", User.getCurrentUser().email)
    }

    @Test
    fun aRefusedTokenCallStillOpensHomeWithNoCustomer() {
        // The token endpoint answers 500, so even a correct saved password leaves no current user.
        serve().answer("/api/refresh/sf-token", 500)
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        UserPreferences.PrefsEditor.save("USER EMAIL", "ann@example.com")
        UserPreferences.PrefsEditor.save("USER PASSWORD", "secret")

        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun offlineWithNothingSavedStillOpensHome() {
        serve()
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        UserPreferences.PrefsEditor.save("USER EMAIL", "ann@example.com")
        UserPreferences.PrefsEditor.save("USER PASSWORD", "secret")
        // goOffline only changes what ConnectivityManager reports; stopping the server as well
        // makes any request the app still sends fail.
        goOffline()
        server!!.stop()

        assertEquals(HomeActivity::class.java.name, launch())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun offlineTheConfigOfAnEarlierStartIsUsed() {
        // The first, online start uses STORE_PLATFORM "custom" and must leave a config that
        // PageHelper.savedConfig() can read.
        serve { config("appConstants").addProperty("STORE_PLATFORM", "custom") }
        assertEquals(HomeActivity::class.java.name, launch())
        assertNotNull(PageHelper.savedConfig())

        // Reset by hand, as serve() would do, so the assertion below passes only if the offline
        // launch restores "custom" from the saved config.
        AppConstants.STORE_PLATFORM = "shopify"
        LocalStorage.storeValue("CustomerEmailPrefs", "jemm@example.com")
        LocalStorage.storeValue("CustomerPassword", "locs-2026")
        goOffline()
        server!!.stop()
        assertEquals(HomeActivity::class.java.name, launch())
        assertEquals("custom", AppConstants.STORE_PLATFORM)
        // Offline, nobody is signed in even though own-server credentials are stored.
        assertNull(User.getCurrentUser())
    }
}
