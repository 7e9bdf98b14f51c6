/*
 * Exercises the app's service screens under Robolectric against a StandInServer that each test
 * starts through AppRun.serve, sometimes editing its JSON first, and that tearDown stops. A test
 * launches the splash activity through start until home opens, then reaches a screen through
 * SignedIn.open with a key such as "notifications" or "dev_clients". List rows are read by having
 * the adapter create and bind a holder directly. Asynchronous results are polled through waitFor.
 * Dialogs are read back from ShadowAlertDialog, which setUp clears so a dialog left by an earlier
 * test is never taken for the latest.
 */
package app.services

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt
import helpers.PageHelper
import io.intercom.android.sdk.Intercom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import testing.AppRun
import testing.SignedIn
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * The app's services, each reached from the launcher and the screen types of the store's data.
 */
@RunWith(RobolectricTestRunner::class)
class AppServicesTest {

    /**
     * Every test assigns this first, because tearDown stops it unconditionally; reading a lateinit
     * property that was never set throws UninitializedPropertyAccessException.
     */
    private lateinit var server: StandInServer

    /**
     * Clears the alert dialog Robolectric remembers as latest, so lastDialog stays null until this
     * test shows one; the rating tests rely on that null.
     */
    @Before
    fun setUp() = ShadowAlertDialog.reset()

    @After
    fun tearDown() = server.stop()

    /**
     * The outcome of AppRun.waitFor itself is not used. Each evaluation of condition is recorded
     * in met, so the assertion checks the last evaluation and fails with "waited in vain" if that
     * one was false.
     */
    private fun waitFor(condition: () -> Boolean) {
        var met = false
        AppRun.waitFor { condition().also { met = it } }
        assertTrue("waited in vain", met)
    }

    /** Runs the launcher (or the restart it was given) until home opens, and opens home. */
    private fun start(splash: Intent? = null): Activity =
        AppRun.next(Robolectric.buildActivity(SplashActivityKt::class.java, splash).setup().get(), HomeActivity::class.java)

    /** The row of a position as the list's adapter makes and binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.row(position: Int): View {
        // The unchecked cast lets createViewHolder and bindViewHolder take the plain ViewHolder
        // type. Because the holder is made and bound by hand, a position can be read whether or
        // not the list has laid it out.
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(this, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    /**
     * Returns a String rather than the CharSequence, so assertEquals can compare it with string
     * literals.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Null when no alert dialog has been shown since the last ShadowAlertDialog.reset.
     */
    private fun lastDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun notificationsShowAndATapOpensWhatTheyPointAt() {
        server = AppRun.serve()
        val home = start()
        val notifications = SignedIn.open(home, "notifications", app.notifications.NotificationsActivity::class.java)
        val list = notifications.findViewById<RecyclerView>(R.id.rvNotifications)
        // Polls until the served notifications have reached the adapter; the list starts empty
        // while the request is in flight.
        waitFor { list.adapter?.itemCount == 2 }
        val first = list.row(0)
        assertEquals("New arrivals", first.text(R.id.notificationTitle))
        assertEquals("Fresh loc oils just landed.", first.text(R.id.notificationMessage))
        assertEquals("See what everyone is loving this week.", list.row(1).text(R.id.notificationMessage))
        // The image was asked of the server for that card
        assertNotNull(first.findViewById<View>(R.id.notificationImage).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))

        // Tapping the card should start the browser screen; nextStartedActivity removes that
        // intent from the shadow's queue as it returns it.
        first.findViewById<View>(R.id.notificationCard).performClick()
        val opened = shadowOf(notifications).nextStartedActivity
        assertEquals(com.qualaro.robin.activity.BrowserActivity::class.java.name, opened.component?.className)
        // The card passes the URL it points at in the "url" extra.
        assertEquals("https://locdbyjemm.example/pages/new-arrivals", opened.getStringExtra("url"))
    }

    @Test
    fun choosingTheOtherStoreRestartsTheAppOnIt() {
        server = AppRun.serve()
        val switcher = SignedIn.open(start(), "store_switch", geo.StoreSwitcherActivity::class.java)
        val list = switcher.findViewById<RecyclerView>(R.id.rvStores)
        // Row 0 is the running store, and row 1 is the other store the switcher lists.
        assertEquals("Canada", list.row(1).text(R.id.tvStoreName))

        // Choosing another store finishes the switcher and starts the splash activity again
        // instead of changing screens in place.
        list.row(1).performClick()
        assertTrue(switcher.isFinishing)
        val restart = shadowOf(switcher).nextStartedActivity
        assertEquals(SplashActivityKt::class.java.name, restart.component!!.className)
        // Running the splash activity with that restart intent is what loads the chosen store, so
        // the AppConstants checks below only hold after this call.
        start(restart)
        assertEquals("locdbyjemm-ca", AppConstants.APP_ID)
        assertEquals("Locd by Jemm Canada", AppConstants.APP_NAME)
        // The loaded config lists the stores under appConfig.geoLocations, and the second entry
        // carries the Canadian app id.
        assertEquals("locdbyjemm-ca", PageHelper.config.getJSONObject("appConfig").getJSONArray("geoLocations").getJSONObject(1).getString("appid"))
    }

    @Test
    fun choosingTheRunningStoreOnlyClosesTheSwitcher() {
        server = AppRun.serve()
        val switcher = SignedIn.open(start(), "store_switch", geo.StoreSwitcherActivity::class.java)
        switcher.findViewById<RecyclerView>(R.id.rvStores).row(0).performClick()
        assertTrue(switcher.isFinishing)
        // A null here means no restart was started, so APP_ID keeps the running store's value.
        assertNull(shadowOf(switcher).nextStartedActivity)
        assertEquals("locdbyjemm", AppConstants.APP_ID)
    }

    @Test
    fun aSearchedClientIsChosenAndTheAppRestartsOnItsConfig() {
        server = AppRun.serve()
        val tools = SignedIn.open(start(), "dev_clients", app.clientlist.DeveloperToolsActivity::class.java)
        val list = tools.findViewById<RecyclerView>(R.id.rvClients)
        waitFor { list.adapter?.itemCount == 2 }
        // Searching for "a" narrows the two clients to one, and the filtered count is polled like
        // the first load.
        tools.findViewById<EditText>(R.id.etClientSearch).setText("a")
        waitFor { list.adapter?.itemCount == 1 }
        val row = list.row(0)
        assertEquals("Locd by Jemm Canada", row.text(R.id.clientName))
        // The trailing space is part of the text the row shows and must stay in the expected
        // value.
        assertEquals("Live: 2.4 ", row.text(R.id.clientVersion))

        row.findViewById<View>(R.id.clientCard).performClick()
        var restart: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is captured in restart the
        // moment it appears; checking it twice would lose it.
        waitFor { shadowOf(tools).nextStartedActivity?.also { restart = it } != null }
        assertEquals(SplashActivityKt::class.java.name, restart!!.component!!.className)
        assertEquals("locdbyjemm-ca", AppConstants.APP_ID)
        assertEquals("Locd by Jemm Canada", AppConstants.APP_NAME)
        // The previewed store's owner is registered with Intercom
        assertEquals("owner@ca.locdbyjemm.example", Intercom.client().user!!.email)
        // Pairs the name of the last logged Intercom event with its appid attribute, tying the
        // event to the previewed store.
        assertEquals("Preview Seen" to "locdbyjemm-ca", Intercom.client().events.last().let { it.first to it.second["appid"] })
    }

    @Test
    fun aClientOfAnotherPlatformHidesTheIntercomLauncher() {
        // Changes the second served store's platform, so picking row 1 takes the branch for a
        // client on another platform.
        server = AppRun.serve { getAsJsonArray("stores")[1].asJsonObject.addProperty("platform", "woocommerce") }
        // The launcher is made visible first, so finding GONE later proves the click hid it.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
        // The event count before the click; comparing it afterwards shows that no preview event is
        // logged for this client.
        val events = Intercom.client().events.size
        val tools = SignedIn.open(start(), "dev_clients", app.clientlist.DeveloperToolsActivity::class.java)
        val list = tools.findViewById<RecyclerView>(R.id.rvClients)
        waitFor { list.adapter?.itemCount == 2 }
        list.row(1).findViewById<View>(R.id.clientCard).performClick()
        waitFor { shadowOf(tools).nextStartedActivity != null }
        assertEquals(Intercom.Visibility.GONE, Intercom.client().launcherVisibility)
        assertEquals(events, Intercom.client().events.size)
    }

    @Test
    fun aTestPushReachesTheRegisteredDeviceAndItsSuccessShows() {
        server = AppRun.serve()
        val home = start()
        // Waits until the device has registered, so the push below has one Android device to
        // reach.
        waitFor { server.calls("/api/v1/devices") == 1 }
        val tools = SignedIn.open(home, "dev_clients", app.clientlist.DeveloperToolsActivity::class.java)
        tools.findViewById<EditText>(R.id.etPushTitle).setText("Hello")
        tools.findViewById<EditText>(R.id.etPushMessage).setText("A test")
        tools.findViewById<CheckBox>(R.id.cbPushAndroid).isChecked = true
        tools.findViewById<View>(R.id.btnSendPush).performClick()
        val status = tools.findViewById<TextView>(R.id.tvDevStatus)
        waitFor { status.text.isNotEmpty() }
        // One Android device and no iOS device, which matches the single registration awaited
        // above and the Android box checked.
        assertEquals("Sent to 1 Android and 0 iOS devices", status.text.toString())
    }

    @Test
    fun aPushIsSentOnlyWithATitleAMessageAndAPlatform() {
        server = AppRun.serve()
        val tools = SignedIn.open(start(), "dev_clients", app.clientlist.DeveloperToolsActivity::class.java)
        val title = tools.findViewById<EditText>(R.id.etPushTitle)
        val message = tools.findViewById<EditText>(R.id.etPushMessage)
        val send = tools.findViewById<View>(R.id.btnSendPush)
        // Each click stops at the first missing input: first the title, then the message, then the
        // platform.
        send.performClick()
        assertEquals("Enter a title", title.error)
        title.setText("Hello")
        send.performClick()
        assertEquals("Enter a message", message.error)
        message.setText("A test")
        send.performClick()
        assertEquals("Please select which platform to send notification?", ShadowToast.getTextOfLatestToast())
        // Lets the main looper run a second of posted work, so a push request sent late would
        // still be counted below.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(0, server.calls("/api/v1/push/send"))
    }

    @Test
    fun anOutdatedVersionIsAskedToUpdate() {
        // Raises the served minimum_version so the running build counts as outdated and start
        // shows the update dialog.
        server = AppRun.serve { getAsJsonObject("force_update").addProperty("minimum_version", "3.0") }
        val home = start()
        waitFor { lastDialog()?.isShowing == true }
        assertEquals("This version is no longer supported. Update the app to keep shopping.",
            shadowOf(lastDialog()).message.toString())
        lastDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the button's handler before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=com.locdbyjemm", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun afterStartTheServerHoldsThisDevicesPushToken() {
        server = AppRun.serve()
        start()
        waitFor { server.calls("/api/v1/devices") == 1 }
        // Reads back what the server stored for this app id. baseUrl already ends with a slash,
        // which is why the path is appended without one.
        val devices = JsonParser.parseString(URL(server.baseUrl() + "api/v1/devices?appid=locdbyjemm").readText())
            .asJsonObject.getAsJsonArray("devices")
        // The token the app saved in its "push_service" preferences has to match the one the
        // server received in fToken.
        val token = RuntimeEnvironment.getApplication().getSharedPreferences("push_service", Context.MODE_PRIVATE).getString("token", "")
        assertEquals(1, devices.size())
        assertEquals(token, devices[0].asJsonObject["fToken"].asString)
        assertEquals("ANDROID", devices[0].asJsonObject["devicePlatform"].asString)
    }

    @Test
    fun theRatingPromptShowsOnTheSecondLaunchAndOpensTheStoreListing() {
        server = AppRun.serve()
        start()
        // The first launch never shows the rating prompt.
        assertNull(lastDialog())
        val home = start()
        assertTrue(lastDialog()!!.isShowing)
        lastDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Agreeing to rate opens the store listing through a market URI for the app's package.
        assertEquals("market://details?id=com.locdbyjemm", shadowOf(home).nextStartedActivity.dataString)

        // Cleared so the null check below sees only what the third launch shows: once the user has
        // rated, the prompt does not return.
        ShadowAlertDialog.reset()
        start()
        assertNull(lastDialog())
    }

    @Test
    fun remindLaterSkipsTheNextLaunch() {
        server = AppRun.serve()
        start()
        start()
        // The neutral button is "remind later"; the third launch then shows no prompt.
        lastDialog()!!.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAlertDialog.reset()
        start()
        assertNull(lastDialog())
    }

    @Test
    fun theDashboardShowsTheAppAnalyticsAndPagesThePushes() {
        server = AppRun.serve()
        val dashboard = SignedIn.open(start(), "app_analytics", ui.analytics.AppAnalyticsActivity::class.java)
        val list = dashboard.findViewById<RecyclerView>(R.id.rvAnalytics)
        // 3 totals, 4 events, 3 products, then the first page of 5 pushes
        waitFor { list.adapter!!.itemCount == 15 }
        // Following the row order, totals fill indexes 0 to 2, events 3 to 6, products 7 to 9, and
        // pushes start at 10, which is why rows 3, 7 and 10 hold the first of each.
        assertEquals("Android devices", list.row(0).text(R.id.tvName))
        assertEquals("1840", list.row(3).text(R.id.tvEventValue))
        assertEquals("Argan Loc Oil", list.row(7).text(R.id.tvProductLabel))
        val newest = list.row(10)
        assertEquals("Summer sale", newest.text(R.id.pushNotificationAnalyticsTitleTextView))
        assertEquals("18.4 %", newest.text(R.id.pushNotificationAnalyticsCTRTextView))
        // Only the first page of pushes has been requested so far.
        assertEquals(1, server.calls("/api/v1/analytics/push"))

        // Scrolling past the last row asks for more pushes, and the item count moves from 15 to
        // 16.
        list.scrollBy(0, 10000)
        waitFor { list.adapter!!.itemCount == 16 }
    }

    @Test
    fun theDashboardOfflineSaysThereIsNoInternet() {
        server = AppRun.serve()
        val home = start()
        // Offline is set before the dashboard opens, so its first load finds no connection.
        AppRun.goOffline()
        val dashboard = SignedIn.open(home, "app_analytics", ui.analytics.AppAnalyticsActivity::class.java)
        assertEquals("No Internet Connection", dashboard.findViewById<TextView>(R.id.tvAnalyticsMessage).text.toString())
    }
}
