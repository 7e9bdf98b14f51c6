/*
 * Tests the product-list screens under Robolectric. Each test starts its own server and reaches
 * screens through Navigator, from home or from the previous screen. Helpers read the paged
 * adapter's current items, scroll a card into view before returning it, drain the main looper with
 * short real sleeps, and read the latest dialog's message. Tests that must start signed in, or
 * with changed config, pass that through SignedIn or the serve block before the first screen
 * opens.
 */
package com.qualaro.robin.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import items.EmptyProductsItem
import items.ProductItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import storage.ProductStore
import testing.AppRun
import testing.AppRun.config
import testing.SignedIn
import utils.Navigator
import java.util.concurrent.TimeUnit

/**
 * Product lists reached from home: a collection's or a search's products in pages, their cards,
 * sort, filters, subcategories and notify me; the search box; the wishlist.
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultsActivityTest {

    /**
     * Each test assigns it, because tests differ in how they change the served data. tearDown
     * stops it.
     */
    private lateinit var server: StandInServer
    /**
     * The product list path whose calls tests count and whose answers they override.
     */
    private val products = "/api/v3/products"

    @After
    fun tearDown() = server.stop()

    /** Home, then an item of the type and value tapped on the activity (home by default). */
    private fun <T : Activity> open(type: String, value: String, screen: Class<T>, from: Activity? = null): T {
        val activity = from ?: AppRun.home()
        // Navigates as the drawer would, with a DynamicObject whose name is its value. It returns
        // what AppRun.next gives for the screen started from the activity.
        Navigator.navigate(activity, activity, DynamicObject().apply { this.type = type; this.value = value; name = value }, "drawer")
        return AppRun.next(activity, screen)
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvProductList)

    @Suppress("UNCHECKED_CAST")
    private fun items(activity: Activity) = (list(activity).adapter as PagedListAdapter<Any, *>).currentList.orEmpty()

    /**
     * Valid only when every item is a ProductItem; the empty-results row would fail the cast.
     */
    private fun names(activity: Activity) = items(activity).map { (it as ProductItem).product!!.name }

    private fun card(activity: Activity, position: Int): View {
        // Scrolls inside the wait because a position has no view holder until its row is laid out
        // on screen.
        AppRun.waitFor { list(activity).scrollToPosition(position); list(activity).findViewHolderForAdapterPosition(position) != null }
        return list(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Ten rounds of 50 ms looper time, each followed by a 20 ms real sleep, give background loads
     * time to post. Used before asserting that nothing more changed.
     */
    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Null when the latest dialog is hidden or has no message view, so waits can poll it.
     */
    private fun alert() = dialog().takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun online(connected: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Sets the active network to a Wi-Fi one, connected or disconnected. The last argument
        // also sets whether it reports as connected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, connected))
    }

    @Test
    fun collectionLoadsItsPagesUpToTheLast() {
        server = AppRun.serve()
        val results = open("collection", "hair-care", SearchResultsActivity::class.java)
        AppRun.waitFor { items(results).size == 10 }
        idle()
        assertEquals(10, items(results).size)
        list(results).scrollToPosition(9)
        // The first page brings 10 items. Scrolling to the tenth loads 3 more, for 13 in all.
        AppRun.waitFor { items(results).size == 13 }
        val calls = server.calls(products)
        list(results).scrollToPosition(12)
        idle()
        assertEquals(13, items(results).size)
        // Scrolling to item 12 leaves 13 items and adds no request, so the third page was the
        // last.
        assertEquals(calls, server.calls(products))
    }

    @Test
    fun searchListsMatchesOrTheEmptyRowWhoseNotifyMeSubscribesTheCustomer() {
        lateinit var data: JsonObject
        server = AppRun.serve { data = this }
        // Starts from a home screen opened for a signed-in customer, whose email the notify-me
        // toast names.
        val home = SignedIn.home()
        val results = open("search", "shampoo", SearchResultsActivity::class.java, home)
        AppRun.waitFor { items(results).isNotEmpty() }
        assertEquals(listOf("Tea Tree Residue-Free Shampoo", "Clarifying Loc Detox", "Coconut Moisture Shampoo", "Apple Cider Rinse"), names(results))
        // With results, the notify-me widget stays hidden.
        assertEquals(View.GONE, results.findViewById<View>(R.id.widgetNotifyMe).visibility)

        val none = open("search", "velvet", SearchResultsActivity::class.java, results)
        // velvet matches nothing, so the list holds only the empty row, and the notify-me widget
        // shows.
        AppRun.waitFor { items(none).firstOrNull() is EmptyProductsItem }
        assertEquals("No products found", card(none, 0).findViewById<TextView>(R.id.tvNoProductFound).text.toString())
        val notifyMe = none.findViewById<View>(R.id.widgetNotifyMe)
        assertEquals(View.VISIBLE, notifyMe.visibility)
        notifyMe.findViewById<View>(R.id.ivNotifyMeIcon).performClick()
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("We will tell you at ann@example.com when products for \"velvet\" arrive", ShadowToast.getTextOfLatestToast())
        // The subscription is recorded in the served JSON under keyword_subscriptions.
        assertEquals("velvet", data.getAsJsonArray("keyword_subscriptions")[0].asJsonObject["keyword"].asString)

        server.answer("/api/v4/addkeywords", 500)
        notifyMe.findViewById<View>(R.id.tvSubscribeProduct).performClick()
        AppRun.waitFor { ShadowToast.shownToastCount() == 2 }
        // Once the keyword call answers 500, the second subscribe shows the generic fetch error as
        // the second toast.
        assertEquals(none.getString(R.string.error_while_fetching_json), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineOrAServerErrorShowsTheErrorWithItsRetry() {
        server = AppRun.serve()
        val home = AppRun.home()
        online(false)
        val results = open("collection", "oils", SearchResultsActivity::class.java, home)
        AppRun.waitFor { alert() != null }
        // Disconnected before opening, the screen shows an alert instead of the list.
        assertEquals("No Internet Connection", alert())
        online(true)
        server.answer(products, 500)
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRun.waitFor { alert() == results.getString(R.string.error_while_fetching_json) }
        // With the network back but the list answering 500, the retry replaces the alert's text
        // with the fetch error.
        assertEquals(results.getString(R.string.error_while_fetching_json), alert())
        server.answer(products, 0)
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRun.waitFor { items(results).size == 4 }
        // After this answer, the next retry loads the oils collection's 4 products.
        assertEquals(4, items(results).size)
    }

    @Test
    fun sortReordersAndChosenFiltersNarrowTheList() {
        server = AppRun.serve()
        val results = open("collection", "hair-care", SearchResultsActivity::class.java)
        AppRun.waitFor { items(results).size == 10 }
        assertEquals(View.VISIBLE, results.findViewById<View>(R.id.lLFilterLayout).visibility)

        results.findViewById<View>(R.id.lLSortLayout).performClick()
        val sorts = dialog().findViewById<RecyclerView>(R.id.rvSortView)
        AppRun.waitFor { sorts.childCount > 0 }
        (0 until sorts.childCount).map { sorts.getChildAt(it) as TextView }.first { it.text == "Price, low to high" }.performClick()
        AppRun.waitFor { names(results).firstOrNull() == "Edge Control" }
        assertEquals("Edge Control", names(results).first())

        results.findViewById<View>(R.id.lLFilterLayout).performClick()
        val started = shadowOf(results).nextStartedActivityForResult
        // Robolectric only records the started activity, so the filter screen is built by hand
        // from the recorded intent.
        val filters = Robolectric.buildActivity(FilterActivity::class.java, started.intent).setup().get()
        val titles = filters.findViewById<ListView>(R.id.lvFilterTitles)
        // Titles the store's data maps show its names; the others their own
        assertEquals(listOf("Type", "Brand", "Size", "filter.v.option.scent"), (0 until titles.adapter.count).map {
            titles.adapter.getView(it, null, titles).findViewById<TextView>(R.id.filter_title).text.toString()
        })
        titles.performItemClick(null, 1, 1)
        val values = filters.findViewById<ListView>(R.id.lvFilterValues)
        assertEquals(listOf("Locd by Jemm", "Kinky Roots"), (0 until values.adapter.count).map { values.adapter.getItem(it) })
        // The second title is Brand, and the second of its values is chosen before applying.
        values.performItemClick(null, 1, 1)
        filters.findViewById<View>(R.id.btnApplyFilters).performClick()
        // The result is delivered by hand to the results screen, which reloads with the filter and
        // the sort: 3 products, still cheapest first.
        shadowOf(results).receiveResult(started.intent, Activity.RESULT_OK, null)
        AppRun.waitFor { names(results).size == 3 }
        assertEquals(listOf("Edge Control", "Apple Cider Rinse", "Hibiscus Hair Rinse"), names(results))
    }

    @Test
    fun subcategoryChipsOfACollectionOpenTheChildCollection() {
        server = AppRun.serve()
        val results = open("collection", "hair-care", SearchResultsActivity::class.java)
        val chips = results.findViewById<RecyclerView>(R.id.rvSubcategory)
        AppRun.waitFor { chips.childCount == 2 }
        val chip = chips.getChildAt(1)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The second chip is tapped by a down and up pair at its centre, dispatched to the
            // chips list rather than through performClick.
            chips.dispatchTouchEvent(MotionEvent.obtain(time, time, action, chip.left + chip.width / 2f, chip.top + chip.height / 2f, 0))
        }
        val shampoos = AppRun.next(results, SearchResultsActivity::class.java)
        // The second chip opens the child collection with handle shampoos.
        assertEquals("shampoos", shampoos.intent.getStringExtra("handle"))
        // A child collection has no chips of its own
        assertEquals(0, shampoos.findViewById<RecyclerView>(R.id.rvSubcategory).adapter!!.itemCount)
    }

    @Test
    fun searchBoxSuggestsProductsAndSubmitsTheSearch() {
        server = AppRun.serve()
        val box = open("search", "", SearchResultsActivity::class.java)
        // An empty search opens the screen with the search dialog, whose input the test types
        // into.
        val input = dialog().findViewById<EditText>(R.id.etSearch)
        input.setText("rinse")
        val suggestions = dialog().findViewById<ListView>(R.id.lvSuggestions)
        AppRun.waitFor { suggestions.adapter.count == 2 }
        assertEquals("Hibiscus Hair Rinse", (suggestions.adapter.getItem(1) as Product).name)
        suggestions.performItemClick(null, 1, 1)
        // Typing rinse gives two suggestions, and tapping the second opens product 7022.
        assertEquals("7022", shadowOf(box).nextStartedActivity.getStringExtra("productID"))

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = AppRun.next(box, SearchResultsActivity::class.java)
        assertEquals("rinse", results.intent.getStringExtra("keyword"))
        // Submitting from the keyboard opens a new results screen for rinse and finishes the
        // search screen.
        assertTrue(box.isFinishing)
    }

    @Test
    fun cardsOpenTheProductAndChangeTheCartAndItsCount() {
        server = AppRun.serve()
        val results = open("collection", "oils", SearchResultsActivity::class.java)
        AppRun.waitFor { items(results).size == 4 }
        card(results, 2).performClick()
        // Tapping the third card opens product 7003.
        assertEquals("7003", shadowOf(results).nextStartedActivity.getStringExtra("productID"))

        // Reads the quantity from the app's database on every call, so it sees each tap's change.
        fun inCart() = ProductStore.getCartQuantity((items(results)[2] as ProductItem).product!!, MyApplicationKt.getInstance().getDatabase())
        val badge = results.findViewById<TextView>(R.id.badgeValueView)
        card(results, 2).findViewById<View>(R.id.cvQuantityTrigger).performClick()
        assertEquals(1, inCart())
        card(results, 2).findViewById<View>(R.id.ivPlusBtn).performClick()
        assertEquals(2, inCart())
        // The trigger adds 1 and the plus makes 2, which the cart badge shows.
        assertEquals("2", badge.text.toString())
        card(results, 2).findViewById<View>(R.id.ivMinusBtn).performClick()
        card(results, 2).findViewById<View>(R.id.ivMinusBtn).performClick()
        assertEquals(0, inCart())
        // Two minuses take the quantity to 0 and hide the badge.
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun theAddToCartButtonAddsTheProductWithOneMessage() {
        // Enabling addToCartButtonViewEnabled in the served app config shows an add button on each
        // card.
        server = AppRun.serve { config("appConfig").addProperty("addToCartButtonViewEnabled", true) }
        val results = open("collection", "oils", SearchResultsActivity::class.java)
        AppRun.waitFor { items(results).size == 4 }
        ShadowToast.reset()
        card(results, 2).findViewById<View>(R.id.addToCartBtn).performClick()
        assertEquals(1, ProductStore.getCartQuantity((items(results)[2] as ProductItem).product!!, MyApplicationKt.getInstance().getDatabase()))
        assertEquals(1, ShadowToast.shownToastCount())
        // Toasts are reset first, so the count proves a single message for one add.
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWishlistCardReusedForAnotherProductShowsThatProductsPrices() {
        server = AppRun.serve {
            // With this page flag, the card's discount text stays hidden even for a reduced price.
            config("appConstants").add("DEFAULT_PAGES_JSON", JsonParser.parseString("""{"product-page": {"flags": {"hide_discount_option": true}}}"""))
        }
        val results = open("collection", "oils", SearchResultsActivity::class.java)
        AppRun.waitFor { items(results).size == 4 }
        // Argan Loc Oil, $14.00 down from $18.00, and Peppermint Scalp Oil at its one price
        card(results, 0).findViewById<View>(R.id.wishlist_layout_center).performClick()
        card(results, 1).findViewById<View>(R.id.wishlist_layout_center).performClick()
        val grid = open("wishlist", "", WishlistActivity::class.java, results).findViewById<GridView>(R.id.gvWishlist)
        val argan = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as Product).name == "Argan Loc Oil" }
        // The grid holds two products, so the other index is 1 minus Argan's: 0 gives 1 and 1
        // gives 0.
        val peppermint = 1 - argan
        fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

        // Peppermint's view is passed back as convertView for Argan, so the checks run on a reused
        // view.
        val card = grid.adapter.getView(argan, grid.adapter.getView(peppermint, null, grid), grid)
        assertTrue(card.shown(R.id.retail_price))
        assertFalse(card.shown(R.id.discount_textview))
        // The left-aligned grid shows the discount as a badge
        AppConfig.leftAlignedGridView = true
        grid.adapter.getView(argan, card, grid)
        assertTrue(card.shown(R.id.tv_secondaryDiscount))
        grid.adapter.getView(peppermint, card, grid)
        // Once the reused view is bound to Peppermint, which has no reduction, the badge shown for
        // Argan must be hidden again.
        assertFalse(card.shown(R.id.tv_secondaryDiscount))
    }

    @Test
    fun variantButtonOpensTheQuickAddSheetAndTheHeartFillsTheWishlistScreen() {
        server = AppRun.serve { config("appConfig").addProperty("variantsAsPopupEnabled", true) }
        val results = open("collection", "oils", SearchResultsActivity::class.java)
        AppRun.waitFor { items(results).size == 4 }
        card(results, 0).findViewById<View>(R.id.cvQuantityTrigger).performClick()
        AppRun.waitFor { results.supportFragmentManager.findFragmentByTag("TAG") != null }
        // With variantsAsPopupEnabled, the card's trigger opens the bottom sheet tagged TAG.
        assertTrue(results.supportFragmentManager.findFragmentByTag("TAG") is VariantsBottomSheetFragment)

        card(results, 1).findViewById<View>(R.id.wishlist_layout_center).performClick()
        // The heart stores product 7002 in the wishlist at once.
        assertTrue(ProductStore.isInWishlist("7002", null))
        val wishlist = open("wishlist", "", WishlistActivity::class.java, results)
        val grid = wishlist.findViewById<GridView>(R.id.gvWishlist)
        assertEquals("Peppermint Scalp Oil", (grid.adapter.getItem(0) as Product).name)
        grid.adapter.getView(0, null, grid).findViewById<View>(R.id.btnAddToFav).performClick()
        assertEquals(0, grid.adapter.count)
        // The grid's heart removes the product, emptying both the adapter and the stored wishlist.
        assertEquals(false, ProductStore.isInWishlist("7002", null))
    }
}
