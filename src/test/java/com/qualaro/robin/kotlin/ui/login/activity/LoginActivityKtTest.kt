/*
 * Drives the sign-in screen end to end under Robolectric. Each test serves the app through AppRun
 * and opens LoginActivityKt, either from home's drawer or directly. It types into fields by view
 * id, taps buttons, then waits for results that arrive asynchronously. Outcomes are read from the
 * current User, the message view, LocalStorage, InMemoryShop's records and the per-path call
 * counts the StandInServer keeps. The change lambda edits the served config before the app starts,
 * which is how the custom-platform cases switch away from Shopify.
 */
package com.qualaro.robin.kotlin.ui.login.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.JsonObject
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenReplayLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment
import com.shopify.buy3.InMemoryShop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import social.SocialSignIn
import storage.LocalStorage
import testing.AppRun
import testing.AppRun.config
import testing.SignedIn

@RunWith(RobolectricTestRunner::class)
class LoginActivityKtTest {

    /**
     * Nullable so tearDown can stop whatever server the test started; every test assigns it before
     * its first assert.
     */
    private var server: StandInServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /** The app's start, then the sign-in item of home's drawer. */
    private fun openLogin(change: JsonObject.() -> Unit = {}): LoginActivityKt {
        // Serving comes first so that the change lambda shapes the config the app reads when home
        // starts.
        server = AppRun.serve(change)
        return SignedIn.open(AppRun.home(), "login", LoginActivityKt::class.java)
    }

    private fun LoginActivityKt.enter(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }

    private fun LoginActivityKt.tap(id: Int) = findViewById<View>(id).performClick()

    private fun LoginActivityKt.message(): String {
        // The result shows after the tap returns, so this polls until any text appears. A stale
        // message would be returned at once, which is why the reset test clears the view between
        // its two sends.
        AppRun.waitFor { findViewById<TextView>(R.id.tvLoginMessage).text.isNotEmpty() }
        return findViewById<TextView>(R.id.tvLoginMessage).text.toString()
    }

    private fun signedInWithPoints(points: Float) {
        // Polls until a current user exists with exactly these points; the ?. keeps the poll from
        // throwing while no one is signed in yet.
        AppRun.waitFor { User.getCurrentUser()?.currentRewardPoints == points }
        assertEquals(points, User.getCurrentUser().currentRewardPoints)
    }

    @Test
    fun aKnownCustomerSignsInWithTheRewardPointsAndIsTagged() {
        val login = openLogin()
        // Adding the customer after the screen opens still works, because the shop is consulted
        // only when Sign in is tapped.
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        login.enter(R.id.etLoginEmail to "ann@example.com", R.id.etLoginPassword to "secret")
        login.tap(R.id.btnSignIn)

        signedInWithPoints(250f)
        assertEquals("ann@example.com", User.getCurrentUser().email)
        assertTrue(login.isFinishing)
        // Tagging is awaited separately from the sign-in, then checked to have happened exactly
        // once.
        AppRun.waitFor { server!!.calls("/api/v1/tag-user") == 1 }
        assertEquals(1, server!!.calls("/api/v1/tag-user"))
    }

    @Test
    fun aWrongPasswordShowsTheShopsMessage() {
        val login = openLogin()
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        login.enter(R.id.etLoginEmail to "ann@example.com", R.id.etLoginPassword to "wrong")
        login.tap(R.id.btnSignIn)

        // The text is the shop's own error, shown as it was returned.
        assertEquals("Unidentified customer", login.message())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun offlineTheSignInSaysSo() {
        val login = openLogin()
        // Going offline only after the screen has loaded means the sign-in request is the one that
        // meets the lost connection.
        AppRun.goOffline()
        login.enter(R.id.etLoginEmail to "ann@example.com", R.id.etLoginPassword to "secret")
        login.tap(R.id.btnSignIn)

        assertEquals("NO INTERNET CONNECTION", login.message())
    }

    @Test
    fun theStoresOwnServerSignsInWhenItsPlatformIsNotShopify() {
        // With STORE_PLATFORM set to custom, the token and the stored email come from the store's
        // server rather than from the shop.
        val login = openLogin { config("appConstants").addProperty("STORE_PLATFORM", "custom") }
        login.enter(R.id.etLoginEmail to "jemm@example.com", R.id.etLoginPassword to "locs-2026")
        login.tap(R.id.btnSignIn)

        signedInWithPoints(120f)
        assertEquals("own-token-1001", User.getCurrentUser().accessToken)
        assertEquals("jemm@example.com", LocalStorage.fetchValue("CustomerEmailPrefs"))
    }

    @Test
    fun socialSignInFromAReplayGoesOnToTheReplay() {
        server = AppRun.serve()
        val home = AppRun.home()
        SocialSignIn.deviceAccount = "jemm@example.com"
        // Built directly rather than from the drawer, so the intent can carry the REWYND source
        // and the video id that decide where sign-in leads.
        val login = Robolectric.buildActivity(LoginActivityKt::class.java, Intent(home, LoginActivityKt::class.java)
            .putExtra("source", AppConstants.REWYND).putExtra(AppConstants.VIDEO_ID, "replay-7")).setup().get()
        login.tap(R.id.btnSocialSignIn)

        // The next activity is the replay, and the fragment's shared videoId carries the id that
        // came in on the login intent.
        AppRun.next(login, ZenbefenReplayLiveVideoActivity::class.java)
        assertEquals("gid://shopify/Customer/1001", User.getCurrentUser().id)
        assertEquals("replay-7", ZenbefenReplayLiveVideoFragment.videoId)
    }

    @Test
    fun aNewCustomerRegistersWithThePhoneCodeAndIsSignedInAndTagged() {
        val login = openLogin()
        login.tap(R.id.tvCreateAccount)
        val codes = login.findViewById<Spinner>(R.id.spPhoneCode)
        // The phone-code spinner fills asynchronously; entry 2 of the served list is GB +44.
        AppRun.waitFor { codes.adapter != null }
        assertEquals("GB +44", codes.adapter.getItem(2))
        codes.setSelection(2)
        login.enter(R.id.etFirstName to "Bea", R.id.etLastName to "Moss", R.id.etRegisterEmail to "bea@example.com",
            R.id.etRegisterPassword to "moss-22", R.id.etPhone to "2071838750")
        login.tap(R.id.btnRegister)

        AppRun.waitFor { server!!.calls("/api/v1/tag-user") == 1 }
        assertEquals("bea@example.com", User.getCurrentUser().email)
        // Registering also makes one store-credits call besides the tag.
        assertEquals(1, server!!.calls("/api/v1/store-credits"))
        assertEquals(1, server!!.calls("/api/v1/tag-user"))
        assertTrue(login.isFinishing)
    }

    @Test
    fun anEmailAlreadyTakenShowsTheServersMessage() {
        val login = openLogin { config("appConstants").addProperty("STORE_PLATFORM", "custom") }
        login.tap(R.id.tvCreateAccount)
        login.enter(R.id.etFirstName to "Jemm", R.id.etRegisterEmail to "jemm@example.com", R.id.etRegisterPassword to "x-123")
        login.tap(R.id.btnRegister)

        assertEquals("An account with this email already exists", login.message())
        assertNull(User.getCurrentUser())
    }

    @Test
    fun aPasswordResetIsSentToAKnownEmailOnly() {
        val login = openLogin()
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        login.tap(R.id.tvForgotPassword)
        login.enter(R.id.etResetEmail to "ann@example.com")
        login.tap(R.id.btnSendReset)
        assertEquals(login.getString(R.string.reset_password_sent), login.message())
        assertEquals(listOf("ann@example.com"), InMemoryShop.passwordResets)

        login.enter(R.id.etResetEmail to "nobody@example.com")
        // Cleared so that message() waits for the second answer instead of reading back the first.
        login.findViewById<TextView>(R.id.tvLoginMessage).text = ""
        login.tap(R.id.btnSendReset)
        assertEquals(login.getString(R.string.reset_password_failed), login.message())
    }
}
