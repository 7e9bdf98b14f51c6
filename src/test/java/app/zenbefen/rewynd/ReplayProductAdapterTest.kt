/*
 * Checks the product cards of the replay video list by building each card's binding and holder by
 * hand, binding it through ReplayProductAdapter.onBindViewHolder, and clicking its views. The
 * adapter is the binding's action listener, so clicks reach either the onBuy callback, the
 * ReplayViewModel's resultLiveData or the wishlist in ProductStore. Each test runs against a fresh
 * StandInServer that setUp starts and tearDown stops. The signed-in tests switch on the wishlist
 * and set a current user, so a heart tap also goes to the server and the test polls until
 * ProductStore holds the product.
 */
package app.zenbefen.rewynd

import analytics.CoroutineLauncher
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.ReplayProductCardBinding
import app.replay.ReplayCollection
import app.replay.ReplayLiveVideo
import app.repository.ReplayRepository
import app.viewmodel.ReplayViewModel
import catalog.ProductImage
import catalog.ProductItem
import catalog.ProductVariant
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.activity.CartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import storage.ProductStore
import testing.AppRun
import viewmodel.AnalyticsViewModel

@RunWith(RobolectricTestRunner::class)
class ReplayProductAdapterTest {

    private lateinit var server: StandInServer
    /**
     * A set-up CartActivity serves only as the context and host activity the adapter and the
     * inflater need.
     */
    private val activity = Robolectric.buildActivity(CartActivity::class.java).setup().get()

    // The cards only publish to the view model; the repository is never reached
    private val repository = object : ReplayRepository {
        override fun getReplayCollection(category: String, startTime: String, videoId: String): CoroutineLauncher<ReplayCollection> = error("not used")
        override fun getReplayLiveVideo(videoId: String): CoroutineLauncher<ReplayLiveVideo> = error("not used")
    }

    /**
     * With a price of 20.00 and a compare-at price of 25.00, the card shows (25 − 20) / 25 = 20%
     * off; productStartTime "95" is the value the play button publishes.
     */
    private val scarf = ProductItem().apply {
        id = 7L
        title = "Silk scarf"
        image = ProductImage().apply { src = "https://example.com/scarf.png" }
        productStartTime = "95"
        variants = listOf(ProductVariant().apply { id = "71"; title = "Red"; price = "20.00"; compareAtPrice = "25.00" })
    }

    @Before
    fun setUp() {
        server = AppRun.serve()
        // Given a hex color before any card is bound.
        AppConstants.ACCENT_COLOR = "#222222"
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // The card as onCreateViewHolder makes it, with its binding built directly
    private fun card(viewModel: ReplayViewModel, onBuy: (Int) -> Unit): ReplayProductAdapter.ProductViewHolder =
        card(ReplayProductAdapter(listOf(scarf), viewModel, activity, AnalyticsViewModel(), "campaign-1", false, onBuy), 0)

    /**
     * The parent FrameLayout is only used to inflate the layout; with attachToRoot false the view
     * is not added to it.
     */
    private fun card(adapter: ReplayProductAdapter, position: Int): ReplayProductAdapter.ProductViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.zenbefen_rewynd_video_product_item, FrameLayout(activity), false)
        val binding = ReplayProductCardBinding(null, view)
        // Making the adapter the action listener is what routes the card's clicks back to it, as
        // onCreateViewHolder would.
        binding.setProductActionListener(adapter)
        val holder = ReplayProductAdapter.ProductViewHolder(binding)
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    @Test
    fun cardShowsPricesAndItsButtonsReachTheHost() {
        val viewModel = ReplayViewModel(repository)
        // Starting at -1 means that reading 0 afterwards proves onBuy ran with the card's
        // position.
        var bought = -1
        val holder = card(viewModel) { bought = it }

        assertEquals("Silk scarf", holder.productNameText.text.toString())
        assertEquals("$20.00", holder.sellingPriceText.text.toString())
        assertEquals("$25.00", holder.retailPriceText.text.toString())
        assertEquals("20% OFF", holder.discountText.text.toString())

        holder.buyButton.performClick()
        assertEquals(0, bought)
        holder.playButton.performClick()
        // The play button posts the product's start time to the view model rather than to the
        // activity.
        assertEquals("95", viewModel.resultLiveData.value)
    }

    @Test
    fun heartTogglesTheLocalWishlist() {
        val holder = card(ReplayViewModel(repository)) {}

        holder.wishlistAnimation.performClick()
        // Product ids are Longs but the wishlist is looked up by their string form, so id 7L is
        // checked as "7".
        assertTrue(ProductStore.isInWishlist("7", null))
        holder.wishlistAnimation.performClick()
        assertFalse(ProductStore.isInWishlist("7", null))
    }

    @Test
    fun signedInHeartKeepsTheProductOnceTheServerHasIt() {
        AppConfig.isWishlistEnabled = true
        User.setCurrentUser(User().apply { email = "jemm@example.com" })
        val holder = card(ReplayViewModel(repository)) {}

        holder.wishlistAnimation.performClick()
        // With a signed-in user and the wishlist enabled, the tap goes through the server, so the
        // local store is polled until the answer lands.
        AppRun.waitFor { ProductStore.isInWishlist("7", null) }
        assertTrue("the wishlist never held the product", ProductStore.isInWishlist("7", null))
    }

    @Test
    fun twoHeartsTappedBeforeTheServerAnswersKeepBothProducts() {
        AppConfig.isWishlistEnabled = true
        User.setCurrentUser(User().apply { email = "jemm@example.com" })
        val bonnet = ProductItem().apply {
            id = 8L
            title = "Satin bonnet"
            image = ProductImage().apply { src = "https://example.com/bonnet.png" }
            variants = listOf(ProductVariant().apply { id = "81"; title = "Black"; price = "18.00" })
        }
        // Both cards share one adapter, so both taps go through the same adapter before either
        // server answer returns.
        val adapter = ReplayProductAdapter(listOf(scarf, bonnet), ReplayViewModel(repository), activity, AnalyticsViewModel(), "campaign-1", false) {}
        val cards = listOf(card(adapter, 0), card(adapter, 1))

        cards.forEach { it.wishlistAnimation.performClick() }
        AppRun.waitFor { ProductStore.isInWishlist("7", null) && ProductStore.isInWishlist("8", null) }
        assertTrue(ProductStore.isInWishlist("7", null))
        assertTrue(ProductStore.isInWishlist("8", null))
    }
}
