/*
 * Robolectric tests of the replay video flow: home's replay widget, the collection screen its View
 * all control opens, the player with its product list, the sign-in detour for a signed-out tap,
 * cart and wishlist effects, and the geometry of ReplayViewModel.computeThumbPosition. The helpers
 * chain together. widget() finds the widget row in home's list, card() scrolls any RecyclerView
 * until a row is bound, player() taps the first video and waits for its products, and product()
 * casts a bound row to ReplayProductAdapter's holder. Store data comes from
 * StandInServer.storeData(), edited per test through AppRun.serve's lambda. cart() reads the app
 * database through ProductStore, keyed by product id.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.ReplayRepositoryImpl
import app.viewmodel.ReplayViewModel
import app.zenbefen.rewynd.ReplayProductAdapter
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.ReplayApi
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenReplayLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenRewyndCollectionActivity
import com.shopify.buy3.InMemoryShop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import storage.ProductStore
import testing.AppRun
import testing.AppRun.waitFor
import testing.SignedIn

@RunWith(RobolectricTestRunner::class)
class ReplayTest {

    private var server: StandInServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /** The card at the position of a list, once the list has it. */
    private fun RecyclerView.card(position: Int): View {
        // A scroll to a row the list doesn't hold yet is dropped, so it is asked again until it holds it
        waitFor { scrollToPosition(position); findViewHolderForAdapterPosition(position) != null }
        // The !! holds once waitFor has seen the holder; if waitFor ran out of rounds, this throws
        // NullPointerException rather than an assertion failure.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The videos of home's replay widget, the last row of the config's home page. */
    private fun widget(home: Activity): RecyclerView {
        // Index 10 ties every test here to the store data's home page, so adding or removing a
        // home row before the widget moves it.
        val row = home.findViewById<View>(R.id.homeContainer).findViewById<RecyclerView>(R.id.rvHomeWidgetList).card(10)
        // The widget's video list is taken as the first child of llParentView and cast directly,
        // so a layout change there fails with ClassCastException.
        return row.findViewById<ViewGroup>(R.id.llParentView).getChildAt(0) as RecyclerView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The player of the widget's first video, for the signed-in customer, with its products listed. */
    private fun player(home: Activity): RecyclerView {
        widget(home).card(0).findViewById<View>(R.id.imgPreviewReplayWidget).performClick()
        // AppRun.next asserts that the started screen is the player, so a signed-out customer, who
        // is sent to login instead, fails here; callers pass SignedIn.home().
        val products = AppRun.next(home, ZenbefenReplayLiveVideoActivity::class.java).findViewById<RecyclerView>(R.id.rvReplayProducts)
        // Waits until the adapter exists and holds the first replay's three products; while the
        // list is still loading, the adapter is null or holds fewer.
        waitFor { products.adapter?.itemCount == 3 }
        return products
    }

    private fun RecyclerView.product(position: Int): ReplayProductAdapter.ProductViewHolder {
        // card() is called only for its scroll and wait; the holder is then fetched again and
        // cast, which fails if the adapter is not ReplayProductAdapter.
        card(position)
        return findViewHolderForAdapterPosition(position) as ReplayProductAdapter.ProductViewHolder
    }

    /**
     * associateBy keeps the last row for each productID, so the assertions see one cart row per
     * product.
     */
    private fun cart() = ProductStore.getCartProducts(MyApplicationKt.getInstance().getDatabase(), "").associateBy { it.productID }

    @Test
    fun homesWidgetListsTheReplaysWithTheirViewsAndViewAllOpensTheirCollection() {
        // The second replay's view count is missing
        server = AppRun.serve { getAsJsonArray("replays")[1].asJsonObject.remove("viewer_count") }
        val home = AppRun.home()
        val videos = widget(home)
        // Four videos, and the fourth card also carries the View all control that is clicked
        // below.
        assertEquals(4, videos.adapter!!.itemCount)
        val first = videos.card(0)
        // The first card shows its title, its viewer count shortened to 1.2k and its duration as
        // hours and minutes.
        assertEquals(listOf("Retwist night live", "1.2k", "1h : 02m"),
            listOf(first.text(R.id.tvTitleReplayWidget), first.text(R.id.tvViewerCountReplayWidget), first.text(R.id.tvDurationOfWidget)))
        // The third replay's count is also shortened with a k suffix.
        assertEquals("15.3k", videos.card(2).text(R.id.tvViewerCountReplayWidget))

        videos.card(3).findViewById<View>(R.id.llViewAllReplayWidget).performClick()
        val collection = AppRun.next(home, ZenbefenRewyndCollectionActivity::class.java)
        assertEquals("Watch the replays", collection.title)
        val grid = collection.findViewById<RecyclerView>(R.id.recyclerView)
        // The collection loads all four replays.
        waitFor { grid.adapter?.itemCount == 4 }
        // A count of 42 is under a thousand and shown as it is.
        assertEquals(listOf("Wash day with Jemm", "42"), grid.card(3).let { listOf(it.text(R.id.tvTitleReplayWidget), it.text(R.id.tvViewerCountReplayWidget)) })
        // The first card reused for the second replay shows that replay's date
        val reused = grid.getChildViewHolder(grid.card(0))
        // bindViewHolder rebinds the first card's holder to position 1, so the date checked next
        // must come from the second replay and not from what the card showed before.
        grid.adapter!!.bindViewHolder(reused, 1)
        assertEquals("Jan 29", reused.itemView.text(R.id.tvDateReplayWidget))
    }

    @Test
    fun aReplayTappedSignedOutAsksForSignInThenPlaysWithItsProducts() {
        server = AppRun.serve()
        // The customer exists but is not signed in, so the tap goes to login.
        InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
        val home = AppRun.home()
        widget(home).card(1).findViewById<View>(R.id.imgPreviewReplayWidget).performClick()
        val login = AppRun.next(home, LoginActivityKt::class.java)
        // The login intent carries the tapped replay's id and viewer count, and the player opened
        // after sign-in shows that replay and count.
        assertEquals(listOf("replay-2", "980"), listOf(login.intent.getStringExtra(AppConstants.VIDEO_ID), login.intent.getStringExtra(AppConstants.VIDEO_VIEWERS)))
        login.findViewById<EditText>(R.id.etLoginEmail).setText("ann@example.com")
        login.findViewById<EditText>(R.id.etLoginPassword).setText("secret")
        login.findViewById<View>(R.id.btnSignIn).performClick()

        // After sign-in the flow continues to the player instead of returning to home.
        val player = AppRun.next(login, ZenbefenReplayLiveVideoActivity::class.java)
        assertEquals("Oils for winter", player.title)
        assertEquals("980", player.findViewById<TextView>(R.id.tvViewerCount).text.toString())
        val products = player.findViewById<RecyclerView>(R.id.rvReplayProducts)
        // The second replay lists two products.
        waitFor { products.adapter?.itemCount == 2 }
        assertEquals("Argan Loc Oil", products.card(0).text(R.id.tvReplayProductName))
        val video = player.findViewById<StyledPlayerView>(R.id.playerView).player!!
        assertEquals(server!!.baseUrl() + "videos/replays/replay-2.mp4", video.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Waits until the player has requested something under /videos/ from the server.
        waitFor { server!!.calls("/videos/") > 0 }
    }

    @Test
    fun inThePlayerBuyAddsToTheCartPlaySeeksToTheProductAndTheHeartKeepsIt() {
        server = AppRun.serve()
        // The player needs a signed-in customer.
        val products = player(SignedIn.home())
        products.product(0).buyButton.performClick()
        // Product 7011 is added with 8018 as its option string and with an available quantity of
        // 4.
        assertEquals("8018", cart()["7011"]!!.optionString)
        assertEquals(4, cart()["7011"]!!.availableQuantity)
        // A tracked variant out of stock that may not be oversold
        products.product(2).buyButton.performClick()
        // The refusal shows as a toast, and the cart still holds only 7011.
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("7011"), cart().keys)

        // Play on a product seeks the video to that product's moment, 95 000 ms for the first one.
        products.product(0).playButton.performClick()
        val player = (products.rootView.findViewById<StyledPlayerView>(R.id.playerView)).player!!
        assertEquals(95_000L, player.currentPosition)
        products.product(0).wishlistAnimation.performClick()
        // The heart's save is not immediate, so the test waits for the wishlist before asserting.
        waitFor { ProductStore.isInWishlist("7011", null) }
        assertEquals(true, ProductStore.isInWishlist("7011", null))
    }

    @Test
    fun untrackedAndOversellableVariantsAreBoughtUpToTheCartsMaximum() {
        server = AppRun.serve {
            // Sets inventory_policy "continue" on the first variant of product 7018, which lets it
            // be oversold.
            getAsJsonArray("products").first { it.asJsonObject["id"].asString == "7018" }.asJsonObject
                .getAsJsonArray("variants")[0].asJsonObject.addProperty("inventory_policy", "continue")
        }
        val products = player(SignedIn.home())
        products.product(1).buyButton.performClick()
        products.product(2).buyButton.performClick()
        // Neither product is limited by a stock count, so both get MAX_CART_QUANTITY as their
        // available quantity.
        assertEquals(listOf(AppConstants.MAX_CART_QUANTITY, AppConstants.MAX_CART_QUANTITY), listOf(cart()["7024"]!!.availableQuantity, cart()["7018"]!!.availableQuantity))
    }

    @Test
    fun aMarkIsCentredOverItsMomentAndKeptInsideTheBarsParent() {
        val context = RuntimeEnvironment.getApplication()
        // The views get their bounds through layout() directly, so no measure pass is needed: a
        // parent 1000 px wide, a bar across it and a 100 px mark.
        val parent = FrameLayout(context).apply { layout(0, 0, 1000, 40) }
        val bar = DefaultTimeBar(context).also { parent.addView(it); it.layout(0, 0, 1000, 26) }
        val mark = View(context).also { parent.addView(it, FrameLayout.LayoutParams(100, 26)); it.layout(0, 0, 100, 26) }
        val viewModel = ReplayViewModel(ReplayRepositoryImpl(ApiFactory.create(ReplayApi::class.java)))
        // The bar's ends are inset by 8dp; a mark past the parent's right edge is pulled back inside
        assertEquals(listOf(450, 900, 0, 0), listOf(
            viewModel.computeThumbPosition(mark, bar, 50, 100), viewModel.computeThumbPosition(mark, bar, 100, 100),
            viewModel.computeThumbPosition(mark, bar, 0, 100), viewModel.computeThumbPosition(mark, bar, 5, 0)))
        // A mark already moved right follows the progress back left
        mark.layout(450, 0, 550, 26)
        // 20 of 100 puts the centre at 8 + 196.8 = 204.8, so the left is 154.8 rounded down to
        // 154, whatever the mark's earlier position.
        assertEquals(154, viewModel.computeThumbPosition(mark, bar, 20, 100))
    }
}
