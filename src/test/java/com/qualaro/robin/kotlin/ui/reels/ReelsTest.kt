/*
 * Checks the reels screen opened from home's drawer. It covers the ViewPager2 of product videos,
 * the zipcode gate on playback, loading further batches, and the empty and offline states. page()
 * reaches a reel's fragment through the first fragment's child manager, where the pager's adapter
 * keeps it. The tests read product texts, the player's media URI, the dialogs shown and
 * StandInServer's call counts.
 */
package com.qualaro.robin.kotlin.ui.reels

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonArray
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.locdbyjemm.R
import com.qualaro.model.DynamicObject
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import server.StandInServer
import testing.AppRun
import testing.AppRun.waitFor
import testing.SignedIn
import utils.AppUtils
import utils.Navigator

@RunWith(RobolectricTestRunner::class)
class ReelsTest {

    /**
     * lateinit because each test starts its own server first; tearDown would throw if a test never
     * assigned it.
     */
    private lateinit var server: StandInServer

    @After
    fun tearDown() {
        server.stop()
    }

    /** The reels item of home's drawer. */
    private fun reels(home: Activity) = SignedIn.open(home, "reels", ReelsActivity::class.java)

    private fun pager(reels: Activity) = reels.findViewById<ViewPager2>(R.id.viewPager)

    private fun page(reels: ReelsActivity, position: Int): View {
        // FragmentStateAdapter tags each page's fragment with f followed by its item id, which
        // with default ids is the position. The wait covers pages not yet created.
        waitFor { reels.supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag("f$position")?.view != null }
        return reels.supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aReelShowsItsProductPlaysOnceAZipcodeIsChosenAndLoadsTheNextPagesWhileThereAreMore() {
        server = AppRun.serve()
        val home = AppRun.home()
        // The customer checks a zipcode on a product's page first
        Navigator.navigate(home, home, DynamicObject().apply { type = "product"; value = "7011" }, "drawer")
        val product = AppRun.next(home, ProductDetailsActivity::class.java)
        product.findViewById<EditText>(R.id.zipTextEditView).setText("10001")
        product.findViewById<View>(R.id.btnValidator).performClick()
        // The zipcode chosen here is what lets the first reel play straight away in this test.
        waitFor { AppUtils.isZipcodeSelected(product) }

        val reels = reels(home)
        // The first batch holds three reels.
        waitFor { pager(reels).adapter?.itemCount == 3 }
        val first = page(reels, 0)
        assertEquals("Silk Pillowcase", first.text(R.id.tvProductName))
        assertEquals("$35.00", first.text(R.id.tvSellingPrice))
        val player = first.findViewById<StyledPlayerView>(R.id.playerView).player!!
        // The player gets the reel's video from the served base URL, and the server then sees
        // requests under /videos/.
        assertEquals(server.baseUrl() + "videos/reels/night-routine.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        waitFor { server.calls("/videos/") > 0 }

        first.findViewById<View>(R.id.btnAddToCart).performClick()
        // Add to cart on a reel opens the variants sheet, tagged Reels, inside that reel's own
        // fragment.
        waitFor { reels.supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag("f0")!!.childFragmentManager.findFragmentByTag("Reels") is VariantsBottomSheetFragment }

        // The last page of a batch loads the next; the last batch loads no more
        pager(reels).setCurrentItem(2, false)
        // Reaching position 2, the last of three, adds two more reels. Position 4 is the end and
        // loads nothing, so the reels path is called twice in all.
        waitFor { pager(reels).adapter?.itemCount == 5 }
        pager(reels).setCurrentItem(4, false)
        waitFor { page(reels, 4).text(R.id.tvProductName) == "Wooden Loc Beads (Pack of 20)" }
        assertEquals(2, server.calls("/api/v1/product/reels"))
    }

    @Test
    fun withoutAZipcodeAReelAsksForOneAndPlaysOnceOneOnTheListIsChosen() {
        server = AppRun.serve()
        val reels = reels(AppRun.home())
        waitFor { pager(reels).adapter?.itemCount == 3 }
        val player = page(reels, 0).findViewById<StyledPlayerView>(R.id.playerView)
        // No zipcode was chosen, so the player is unset and the latest dialog shown is the one
        // asking for a zipcode.
        assertNull(player.player)
        val dialog = ShadowDialog.getLatestDialog()
        fun check(zipcode: String) {
            dialog.findViewById<EditText>(R.id.zipTextEditView).setText(zipcode)
            dialog.findViewById<View>(R.id.btnValidator).performClick()
        }
        check("99999")
        waitFor { dialog.findViewById<TextView>(R.id.deliveryStatus).text.isNotEmpty() }
        // An undeliverable zipcode keeps the dialog open, with its status shown and still no
        // player.
        assertEquals("Sorry, we do not deliver to 99999 yet", dialog.findViewById<TextView>(R.id.deliveryStatus).text.toString())
        assertNull(player.player)

        check("10001")
        // A deliverable zipcode closes the dialog, and the same reel's player gets its video.
        waitFor { !dialog.isShowing }
        assertEquals(server.baseUrl() + "videos/reels/night-routine.mp4", player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun noReelsShowTheNoReelsText() {
        // The change lambda empties the served reels list.
        server = AppRun.serve { add("reels", JsonArray()) }
        val reels = reels(AppRun.home())
        waitFor { reels.findViewById<View>(R.id.tvNoReels).visibility == View.VISIBLE }
        assertEquals("No reels to show", reels.findViewById<TextView>(R.id.tvNoReels).text.toString())
    }

    @Test
    fun offlineTheNoInternetDialogsRetryLoadsTheReels() {
        server = AppRun.serve()
        val home = AppRun.home()
        AppRun.goOffline()
        val reels = reels(home)
        // Offline, opening reels makes no request and leaves the no-internet dialog as the latest
        // one.
        assertEquals(0, server.calls("/api/v1/product/reels"))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reporting a connected Wi-Fi network through the shadow ConnectivityManager brings the
        // device back online, as the platform reports it, before retry is tapped.
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.retryLayout).performClick()
        waitFor { pager(reels).adapter?.itemCount == 3 }
        // The retry is the only reels request made.
        assertEquals(1, server.calls("/api/v1/product/reels"))
    }
}
