/*
 * Exercises the home screen under Robolectric, from the launcher to a loaded widget list, over
 * server JSON that each test may edit before serving and, through the kept data field, afterwards.
 * Helpers scroll rows of the home RecyclerView into view, advance the main looper in short steps,
 * capture the intent a tap starts, and gather every visible text of a view tree. The tests cover
 * widget paging, pull-to-refresh and its failures, storefront token refresh, each widget's items
 * and taps, cart and wishlist changes on product cards, and rows rebound to other widgets the way
 * a RecyclerView reuses them. Network state is switched through the shadow ConnectivityManager.
 */
package com.qualaro.robin.kotlin.ui.home.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.webkit.WebView
import android.widget.ListView
import android.widget.RadioGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.DynamicActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import prefs.UserPreferences
import storage.ProductStore
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt
import com.shopify.buy3.InMemoryShop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testing.AppRun
import testing.AppRun.config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /**
     * Assigned only by home(), so every test must call home() first; otherwise tearDown throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var server: StandInServer
    /**
     * The very object the server answers from. Edits made after the first load, such as renaming a
     * widget title, therefore show up only in the server's later answers.
     */
    private lateinit var data: JsonObject

    @After
    fun tearDown() {
        server.stop()
    }

    private fun idle() {
        // idleFor moves the main looper's clock 50 ms ahead and runs the tasks due by then. The
        // real sleep gives background threads time to post their results back.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    private fun waitFor(check: () -> Boolean) {
        // That allows 250 rounds, at least 5 s of wall time and 12.5 s of looper time, before the
        // test fails.
        repeat(250) {
            if (check()) return
            idle()
        }
        fail("timed out")
    }

    /** From the launcher to the home screen with its widgets loaded, over the store's data as the test changes it. */
    private fun home(change: JsonObject.() -> Unit = {}): HomeActivity {
        // data is set before change() runs, so both refer to one object and later edits reach the
        // server.
        server = AppRun.serve { data = this; change() }
        val home = AppRun.home() as HomeActivity
        waitFor { list(home).adapter!!.itemCount > 0 }
        return home
    }

    /** The home list's rows up to the position, the server's pages loaded as the list is scrolled. */
    private fun loadTo(home: HomeActivity, position: Int) {
        waitFor {
            // Scrolling to the last item each round makes the list's end ask for the next page,
            // until the count passes the position. For example, loadTo(home, 13) keeps scrolling
            // until at least 14 rows exist.
            list(home).scrollToPosition(list(home).adapter!!.itemCount - 1)
            list(home).adapter!!.itemCount > position
        }
    }

    /** The screen the tap opened: its class and extras. */
    private fun opened(activity: Activity, tap: () -> Unit): Intent {
        tap()
        idle()
        // This takes the intent off the shadow's queue. It returns null when nothing started, and
        // then the component!! in isFor throws.
        return shadowOf(activity).nextStartedActivity
    }

    private fun Intent.isFor(type: Class<*>, vararg extras: Pair<String, String>) {
        assertEquals(type.name, component!!.className)
        extras.forEach { (key, value) -> assertEquals(value, getStringExtra(key)) }
    }

    private fun pullToRefresh(home: HomeActivity) {
        val layout = home.findViewById<View>(R.id.homeContainer).findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly. This runs the same refresh a pull would, without a touch gesture, and ties the
        // test to that field's name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun online(connected: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The arguments are the detailed state, type Wi-Fi, subtype 0, available, and connected as
        // given.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, connected))
    }

    /** The message of the alert on screen. */
    private fun alert(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * True only when every bottom navigation item is enabled; the view is read through
     * HomeActivity's static field.
     */
    private fun tabsEnabled() = (0 until HomeActivity.bottomNavigationView.menu.size()).all { HomeActivity.bottomNavigationView.menu.getItem(it).isEnabled }

    /** The card of the product slider at the position (Best sellers), bound anew. */
    private fun card(home: HomeActivity, position: Int = 0): View {
        // Row 3 is the best sellers slider. idle lets its nested list lay out, so the holder
        // exists; a position that isn't laid out throws at the !!.
        val cards = row(home, 3).findViewById<RecyclerView>(R.id.recyclerView)
        idle()
        return cards.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Quantities are summed over every cart line of the product, so two variant lines of one
     * product add up.
     */
    private fun cartQuantity(productId: String) =
        ProductStore.getCartProducts(MyApplicationKt.getInstance().getDatabase(), productId).sumOf { it.quantity }

    /**
     * Gson.toJsonTree keeps booleans and numbers as JSON primitives of their own type rather than
     * strings.
     */
    private fun JsonObject.appConfig(key: String, value: Any) = config("appConfig").add(key, com.google.gson.Gson().toJsonTree(value))

    private fun JsonObject.homePage() = config("pages").getAsJsonObject("home")

    private fun list(home: HomeActivity) = home.findViewById<View>(R.id.homeContainer).findViewById<RecyclerView>(R.id.rvHomeWidgetList)

    /**
     * Any view not VISIBLE drops its whole subtree. Texts come out in depth-first child order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of the home list at the position, scrolled into view. */
    private fun row(home: HomeActivity, position: Int): View {
        // The scroll is repeated each round because a holder exists only once its row is laid out.
        waitFor { list(home).scrollToPosition(position); list(home).findViewHolderForAdapterPosition(position) != null }
        return list(home).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The row bound to the widget at the position, as the list does when it reuses a row. */
    private fun View.boundTo(home: HomeActivity, position: Int): View {
        // Binds this row's existing holder to another position, as recycling would. The tests use
        // it to check that binding clears whatever the earlier widget set.
        list(home).adapter!!.bindViewHolder(list(home).getChildViewHolder(this), position)
        return this
    }

    @Test
    fun homeShowsTheConfigsWidgetsThenTheNextOnesAtTheEnd() {
        val home = home()
        val recycler = list(home)
        // The config's 11 widgets come first. Scrolling to the last one makes a single call to the
        // widgets endpoint, which brings the count to 15.
        assertEquals(11, recycler.adapter!!.itemCount)
        assertEquals(0xFFFAF6F2.toInt(), (recycler.background as ColorDrawable).color)
        assertTrue("Shop by category" in texts(recycler))
        assertEquals(View.GONE, home.findViewById<View>(R.id.progress_loader).visibility)

        recycler.scrollToPosition(10)
        waitFor { recycler.adapter!!.itemCount == 15 }
        assertEquals(1, server.calls("/api/v1/page/widgets"))
    }

    @Test
    fun pullToRefreshFetchesTheConfigAgainAndRebuildsThePage() {
        val home = home { homePage().addProperty("showBottomBar", false) }
        // Renamed after the first load, so only a refresh that fetches again can show the new
        // name.
        data.homePage().getAsJsonArray("widgets")[1].asJsonObject.getAsJsonObject("title").addProperty("name", "Shop by concern")
        pullToRefresh(home)
        // Task by task, so the loader is seen while the page loads
        val looper = shadowOf(Looper.getMainLooper())
        var loaderShown = false
        // Tasks are run one at a time for 500 steps, and the loader's visibility is checked after
        // each one. A whole idle could run the loader's show and hide together and never see it.
        repeat(500) {
            if (looper.isIdle) Thread.sleep(2) else looper.runOneTask()
            loaderShown = loaderShown || home.findViewById<View>(R.id.progress_loader).visibility == View.VISIBLE
        }
        assertTrue(loaderShown)
        waitFor { "Shop by concern" in texts(list(home)) }
        // One call at start, one for the refresh.
        assertEquals(2, server.calls("/api/v1/store/details"))
        assertTrue(tabsEnabled())
    }

    @Test
    fun aFailedRefreshShowsItsDialogAndTheTabsWorkAgain() {
        val home = home()
        // An offline refresh fails, yet the tabs must still come back enabled.
        online(false)
        pullToRefresh(home)
        idle()
        assertTrue(tabsEnabled())
        online(true)
        // Back online, the dialog's retry fetches the store details a second time.
        ShadowAlertDialog.getLatestDialog().findViewById<View>(R.id.retryLayout).performClick()
        waitFor { server.calls("/api/v1/store/details") == 2 }

        // A failure status with this translation key must show the VPN-blocked message rather than
        // the generic one.
        data.getAsJsonObject("config").apply { addProperty("status", "failure"); addProperty("translationKey", "vpn_blocked") }
        pullToRefresh(home)
        waitFor { alert() == home.getString(R.string.network_blocked_by_vpn) }
        assertTrue(tabsEnabled())
    }

    /**
     * Turns on native checkout and storefront decryption and hides the bottom bar, the setup the
     * token tests rely on.
     */
    private fun JsonObject.tokenChecked() {
        appConfig("nativeCheckoutEnabled", true)
        appConfig("isStoreFrontDecryptionEnabled", true)
        homePage().addProperty("showBottomBar", false)
    }

    @Test
    fun aStaleStorefrontTokenIsRefreshedAndTheLoadRunsAgain() {
        val home = home { tokenChecked() }
        // The server now hands out a new token. The refresh must store it both in AppConstants and
        // in the TOKEN_TEXT preference, then load the widgets again.
        data.addProperty("storefront_token", "rotated-token")
        pullToRefresh(home)
        waitFor { server.calls("/api/v1/page/widgets") == 2 }
        idle()
        assertEquals("rotated-token", AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN)
        assertEquals("rotated-token", UserPreferences.getValue("TOKEN_TEXT", ""))
    }

    @Test
    fun afterThreeRefreshesTheReloadAlertRestartsTheApp() {
        val home = home { tokenChecked() }
        // Every widgets request now answers 401, so each retry asks for a new token until the
        // limit is reached.
        server.answer("/api/v1/page/widgets", 401)
        pullToRefresh(home)
        waitFor { alert() == home.getString(R.string.reload_app_message) }
        // One token at the start, then three refreshes
        assertEquals(4, server.calls("/api/refresh/sf-token"))
        // The alert's positive button restarts the app at the splash screen.
        opened(home) { (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() }
            .isFor(SplashActivityKt::class.java)
    }

    @Test
    fun widgetsShowTheirItemsAndOpenThem() {
        val home = home()
        // The slider's second child is the dot list, one dot per slide: 3 here.
        val dots = row(home, 0).findViewById<ViewGroup>(R.id.csImageSlider).getChildAt(1) as RecyclerView
        assertEquals(3, dots.adapter!!.itemCount)
        assertTrue("Shop by category" in texts(row(home, 1)))
        val menu = row(home, 2).findViewById<ListView>(R.id.widgetSimpleList)
        // The arguments are the view, position 1 and id 1, which opens the second menu entry's
        // collection.
        opened(home) { menu.performItemClick(menu.getChildAt(1), 1, 1) }
            .isFor(SearchResultsActivity::class.java, "handle" to "accessories")
        opened(home) { row(home, 3).findViewById<View>(R.id.tv_view_all).performClick() }
            .isFor(SearchResultsActivity::class.java, "handle" to "best-sellers", "toolbarTitle" to "Best Sellers")
        opened(home) { row(home, 5).findViewById<View>(R.id.tv_view_all).performClick() }
            .isFor(SearchResultsActivity::class.java, "categoryId" to "3006", "categoryString" to "New Arrivals")
        assertTrue(texts(row(home, 6)).any { it.startsWith("Loc care made by hand") })
        // The spacer is 16 times the density truncated to an int, so at density 1.0 it is 16 px.
        assertEquals(16 * home.resources.displayMetrics.density.toInt(), row(home, 8).findViewById<View>(R.id.space_layout).layoutParams.height)
        val helpList = row(home, 9).findViewById<ListView>(R.id.widgetSimpleList)
        opened(home) { helpList.performItemClick(helpList.getChildAt(1), 1, 1) }
            .isFor(SearchResultsActivity::class.java, "keyword" to "oil")
        // Row 13 lies past the first 11 rows, so pages must load before it exists.
        loadTo(home, 13)
        assertTrue(shadowOf(row(home, 13).findViewById<WebView>(R.id.wvHtmlView)).lastLoadDataWithBaseURL.data.contains("satin bonnet"))
    }

    @Test
    fun eachItemTypeOpensItsScreen() {
        val home = home()
        // The slider's first child is a ViewPager2, and its own first child is the RecyclerView
        // that holds the pages.
        val pager = row(home, 0).findViewById<View>(R.id.csImageSlider).let { (it as ViewGroup).getChildAt(0) as ViewPager2 }
        fun page(position: Int): View {
            // Passing false jumps without smooth scrolling, so the page is bound after one idle.
            pager.setCurrentItem(position, false)
            idle()
            return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
        }
        opened(home) { page(0).performClick() }.isFor(SearchResultsActivity::class.java, "handle" to "oils", "toolbarTitle" to "Loc oils")
        opened(home) { page(1).performClick() }.isFor(ProductDetailsActivity::class.java, "productID" to "7015")
        val page = opened(home) { page(2).performClick() }
        page.isFor(DynamicActivity::class.java, "page_handle" to "loc-care")
        // The captured intent is started for real, to check that the dynamic page loads its
        // content.
        val dynamic = Robolectric.buildActivity(DynamicActivity::class.java, page).setup().get()
        waitFor { "Loc care guide" in texts(dynamic.window.decorView) && "Argan Loc Oil" in texts(dynamic.window.decorView) }

        val banner = row(home, 4).findViewById<RecyclerView>(R.id.slider_imageview)
        opened(home) { banner.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
            .isFor(SearchResultsActivity::class.java, "handle" to "new-arrivals")
        val helpList = row(home, 9).findViewById<ListView>(R.id.widgetSimpleList)
        opened(home) { helpList.performItemClick(helpList.getChildAt(0), 0, 0) }
            .isFor(BrowserActivity::class.java, "url" to "https://locdbyjemm.example/pages/shipping")
    }

    @Test
    fun buttonAndVideoWidgetsOpenTheirItemsAndThePreviewNoteHidesOutsidePreview() {
        val home = home()
        val button = (row(home, 7) as ViewGroup).getChildAt(0) as TextView
        assertEquals("Read the loc care guide", button.text)
        assertEquals(0xFFFFFFFF.toInt(), button.currentTextColor)
        assertEquals(0xFF7A2E54.toInt(), (button.background as ColorDrawable).color)
        opened(home) { button.performClick() }.isFor(DynamicActivity::class.java, "page_handle" to "loc-care")
        // Rows 17 and 19 lie beyond the first two pages.
        loadTo(home, 19)
        opened(home) { row(home, 17).performClick() }
            .isFor(BrowserActivity::class.java, "url" to "https://locdbyjemm.example/videos/retwist.mp4")
        // The preview note row stays hidden unless HAS_PREVIEW_MODE_ENABLED is set, as the next
        // test does.
        assertEquals(View.GONE, row(home, 19).visibility)
    }

    @Test
    fun inPreviewModeThePreviewNoteShows() {
        val home = home { config("appConstants").addProperty("HAS_PREVIEW_MODE_ENABLED", true) }
        loadTo(home, 19)
        assertEquals(listOf("Preview of the store's next home page"), texts(row(home, 19)))
    }

    @Test
    fun productCardsOpenTheProductAndChangeTheCart() {
        // With a cart limit of 1, the second plus keeps the quantity at 1 and shows the limit
        // toast.
        val home = home { appConfig("cartLimit", 1) }
        opened(home) { card(home).performClick() }.isFor(ProductDetailsActivity::class.java, "productID" to "7001")

        // The first tap adds one unit. Minus at quantity 1 removes the line, so the sum drops to
        // 0.
        card(home).findViewById<View>(R.id.flPlusMinusTrigger).performClick()
        assertEquals(1, cartQuantity("7001"))
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast())
        card(home).findViewById<View>(R.id.ivMinusBtn).performClick()
        assertEquals(0, cartQuantity("7001"))
        assertEquals("Removed from cart", ShadowToast.getTextOfLatestToast())
        card(home).findViewById<View>(R.id.flPlusMinusTrigger).performClick()
        card(home).findViewById<View>(R.id.ivPlusBtn).performClick()
        assertEquals(1, cartQuantity("7001"))
        assertEquals(home.getString(R.string.toast_cart_quantity_limit_restricted), ShadowToast.getTextOfLatestToast())
        card(home).findViewById<View>(R.id.ivMinusBtn).performClick()
        assertEquals(0, cartQuantity("7001"))

        card(home).findViewById<View>(R.id.wishlist_layout_center).performClick()
        assertTrue(ProductStore.isInWishlist("7001", null))
        card(home).findViewById<View>(R.id.wishlist_layout_center).performClick()
        assertTrue(!ProductStore.isInWishlist("7001", null))
    }

    @Test
    fun theHeartOfASignedInCustomerGoesToTheServersWishlist() {
        // The customer and credentials are saved inside the change lambda, before the app starts,
        // so the splash signs them in. The heart then goes to the server's wishlist add once.
        val home = home {
            appConfig("isWishlistEnabled", true)
            // The customer the splash signs in
            InMemoryShop.addCustomer("jemm@example.com", "locs-2026", "Jemm", "Rivers")
            UserPreferences.PrefsEditor.save("USER EMAIL", "jemm@example.com")
            UserPreferences.PrefsEditor.save("USER PASSWORD", "locs-2026")
        }
        card(home).findViewById<View>(R.id.wishlist_layout_center).performClick()
        waitFor { ProductStore.isInWishlist("7001", null) }
        assertEquals(1, server.calls("/api/v1/wishlist/add"))
    }

    @Test
    fun withVariantsAsPopupTheAddButtonOpensTheQuickAddSheet() {
        val home = home { appConfig("variantsAsPopupEnabled", true) }
        // Card 2's add button opens the quick add sheet, found by its TAG, instead of adding at
        // once.
        card(home, 2).findViewById<View>(R.id.flPlusMinusTrigger).performClick()
        waitFor { home.supportFragmentManager.findFragmentByTag("TAG") != null }
        val sheet = (home.supportFragmentManager.findFragmentByTag("TAG") as VariantsBottomSheetFragment).requireView()
        // RadioGroup.check takes a view id, not an index, so 2 is the id the sheet gave one
        // option's button.
        sheet.findViewById<RadioGroup>(R.id.variantOptions).check(2)
        sheet.findViewById<View>(R.id.variantAddToCart).performClick()
        val line = ProductStore.getCartProducts(MyApplicationKt.getInstance().getDatabase(), "7005").single()
        assertEquals("8008", line.optionString)
        assertEquals(1, line.quantity)
    }

    @Test
    fun laterWidgetsCountDownShowOnScheduleAndOpen() {
        val home = home {
            // Widget 7 gets only an end time, widget 9 both a start and an end. The last two
            // assertions read the rows they become.
            getAsJsonObject("page_widgets").getAsJsonArray("home").let { widgets ->
                widgets[7].asJsonObject.addProperty("endTime", "1000000000")
                widgets[9].asJsonObject.addProperty("startTime", "1000000000")
                widgets[9].asJsonObject.addProperty("endTime", "2000000000")
            }
        }
        loadTo(home, 20)
        // The banner plays its video; the video can't be had, so the banner hides
        val player = row(home, 11).findViewById<StyledPlayerView>(R.id.playerView).player!!
        // The banner's player is set to play as soon as it is ready, with exactly one media item.
        assertTrue(player.playWhenReady && player.mediaItemCount == 1)
        waitFor { row(home, 11).visibility == View.GONE }
        // The countdown shows days, then two-digit hours, minutes and seconds.
        assertTrue(Regex("\\d+d : \\d\\dh : \\d\\dm : \\d\\ds").matches(texts(row(home, 12)).single()))
        opened(home) { row(home, 14).findViewById<RecyclerView>(R.id.rvDynamicList).findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
            .isFor(SearchResultsActivity::class.java, "handle" to "oils")
        assertTrue(texts(row(home, 16)).containsAll(listOf("Starting your loc journey", "Jemm Rivers", "2026-01-12")))
        // Past its end, and inside its window
        assertEquals(View.GONE, row(home, 18).visibility)
        assertEquals(View.VISIBLE, row(home, 20).visibility)
    }

    @Test
    fun theStoreWideDiscountTakesItsPercentageOffTheCardsPrice() {
        val home = home {
            appConfig("showDiscountInAllPages", true)
            appConfig("discountInAllPagesPercentage", 20)
        }
        // Argan Loc Oil sells at $14.00
        assertEquals("$11.20", card(home).findViewById<TextView>(R.id.tvSellingPrice).text.toString())
        assertEquals("20% OFF", card(home).findViewById<TextView>(R.id.tvDiscountPercentage).text.toString())
    }

    @Test
    fun aRowBoundAgainToAnotherWidgetTakesThatWidgetsLookAndTaps() {
        val home = home {
            // Without this flag, a widget's bgColor is not applied.
            appConfig("changeBackgroundColorOfWidgetsEnabled", true)
            // The three widgets are appended after the original 11, at positions 11, 12 and 13: a
            // paged copy of widget 3 with a filled View all, a collections copy with a background
            // color, and the plain collections widget.
            val widgets = homePage().getAsJsonArray("widgets")
            val collections = getAsJsonObject("page_widgets").getAsJsonArray("home")[3].asJsonObject
            widgets.add(widgets[3].asJsonObject.deepCopy().apply {
                getAsJsonObject("addOnConfig").apply {
                    addProperty("collection_handle", "oils")
                    addProperty("paging", true)
                    getAsJsonObject("view_all").addProperty("fill", true)
                }
            })
            widgets.add(collections.deepCopy().apply { add("addOnConfig", JsonObject().apply { addProperty("bgColor", "#7A2E54") }) })
            widgets.add(collections)
        }
        // Best sellers' row, its View all not filled, bound to the paged slider with a filled View all
        val slider = row(home, 3).boundTo(home, 11)
        val viewAll = slider.findViewById<TextView>(R.id.tv_view_all)
        // A filled View all shows white text.
        assertEquals(0xFFFFFFFF.toInt(), viewAll.currentTextColor)
        assertEquals(View.VISIBLE, slider.findViewById<View>(R.id.indicatorLayoutContainer).visibility)
        slider.boundTo(home, 3)
        // Rebinding to the unpaged slider must hide the page indicators again.
        assertEquals(View.GONE, slider.findViewById<View>(R.id.indicatorLayoutContainer).visibility)
        // Paged a second time, with its snapping already set up
        slider.boundTo(home, 11)
        opened(home) { viewAll.performClick() }.isFor(SearchResultsActivity::class.java, "handle" to "oils")

        val coloured = row(home, 12)
        assertEquals(0xFF7A2E54.toInt(), (coloured.background as ColorDrawable).color)
        // Bound to the plain collections widget, the row and its list lose the color the previous
        // widget set.
        coloured.boundTo(home, 13)
        assertEquals(null, coloured.background)
        assertEquals(null, coloured.findViewById<View>(R.id.rvDynamicList).background)
    }

    @Test
    fun cardsShowTheirVariantsValuesAndAReusedCardItsPrice() {
        val home = home {
            appConfig("variantsAsButtonsEnabled", true)
            // Looks up a product in the served JSON by its id.
            fun product(id: String) = getAsJsonArray("products").first { it.asJsonObject["id"].asString == id }.asJsonObject
            product("7011").getAsJsonArray("collections").add("new-arrivals")
            // A zero price makes the card hide its selling price.
            product("7003").getAsJsonArray("variants")[0].asJsonObject.addProperty("price", "0.00")
        }
        // Silk Pillowcase, Ivory / Standard, among the new arrivals' grid
        val grid = row(home, 5).findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { "Silk Pillowcase" in texts(grid) }
        val pillowcase = (0 until grid.childCount).map { grid.getChildAt(it) }.first { "Silk Pillowcase" in texts(it) }
        assertEquals("Ivory", pillowcase.findViewById<TextView>(R.id.tvVariantName1).text.toString())
        assertEquals("Standard", pillowcase.findViewById<TextView>(R.id.tvVariantName2).text.toString())

        // Rosemary Growth Oil has no price; its card is then reused for Argan Loc Oil
        val cards = row(home, 3).findViewById<RecyclerView>(R.id.recyclerView)
        idle()
        val rosemary = cards.findViewHolderForAdapterPosition(1)!!
        assertEquals(View.GONE, rosemary.itemView.findViewById<View>(R.id.tvSellingPrice).visibility)
        // Rebinding the same holder to a priced product must show the price again.
        cards.adapter!!.bindViewHolder(rosemary, 0)
        assertEquals(View.VISIBLE, rosemary.itemView.findViewById<View>(R.id.tvSellingPrice).visibility)
    }

    @Test
    fun aVideoBannerRowBoundToAnotherBannerKeepsNothingOfTheFirst() {
        val home = home {
            // Two copies of the first banner widget are appended as rows 11 and 12, each with its
            // own video.
            val banner = getAsJsonObject("page_widgets").getAsJsonArray("home")[0].asJsonObject
            homePage().getAsJsonArray("widgets").apply {
                add(banner.deepCopy().apply { getAsJsonArray("items")[0].asJsonObject.addProperty("videoUrl", "/videos/first.mp4") })
                add(banner.deepCopy().apply {
                    // The second copy has no overlay fields, so rebinding must hide the overlay
                    // web view the first copy showed.
                    getAsJsonArray("items")[0].asJsonObject.apply { remove("overlay_strings"); remove("overlay_styles"); addProperty("videoUrl", "/videos/second.mp4") }
                })
            }
        }
        // Each failed video is reported by the listeners of its player
        fun failures() = ShadowLog.getLogsForTag("Analytics").map { it.msg }.filter { "videoBannerFailure" in it }
        val banner = row(home, 11)
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.webViewBanner).visibility)
        waitFor { failures().any { "first.mp4" in it } }
        // The fragment's private player list is read by reflection. Its size after the rebind
        // shows whether rebinding added a player.
        val players = HomeFragment::class.java.getDeclaredField("playerList").apply { isAccessible = true }
            .get(home.supportFragmentManager.findFragmentById(R.id.homeContainer)) as List<*>
        val listed = players.size

        banner.boundTo(home, 12)
        assertEquals(View.GONE, banner.findViewById<View>(R.id.webViewBanner).visibility)
        assertEquals(listed, players.size)
        // The log is cleared so that only failures after the refresh tap count. The last check
        // shows that the first video reports nothing once the row shows the second.
        ShadowLog.clear()
        banner.findViewById<View>(R.id.refreshImage).performClick()
        waitFor { failures().any { "second.mp4" in it } }
        idle()
        assertTrue(failures().none { "first.mp4" in it })
    }

    @Test
    fun theDrawersCategoryTreeOpensAParentThenItsLeaf() {
        val home = home()
        // The toolbar's home item opens the drawer.
        shadowOf(home).clickMenuItem(android.R.id.home)
        val drawer = home.findViewById<View>(R.id.drawerContainer)
        // The drawer slides in as frames are drawn
        val drawerLayout = home.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerLayout)
        // computeScroll advances the drawer's slide on each round until it is fully open and its
        // items are shown.
        waitFor { drawerLayout.computeScroll(); drawerLayout.isDrawerOpen(drawer) && "Hair care" in texts(drawer) }
        fun rowOf(text: String) = drawer.findViewById<RecyclerView>(R.id.rvHomeWidgetList).let { list ->
            // A tap on the text lands on the nearest view that takes clicks
            fun find(view: View): View? = if (view is TextView && view.text == text) generateSequence(view as View) { it.parent as? View }.first { it.isClickable }
                else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
            find(list)!!
        }
        rowOf("Hair care").performClick()
        waitFor { "Loc oils" in texts(drawer) }
        opened(home) { rowOf("Loc oils").performClick() }.isFor(SearchResultsActivity::class.java, "handle" to "oils")
        // A screen item opens its screen
        val account = drawer.findViewById<RecyclerView>(R.id.rvHomeWidgetList).let { it.scrollToPosition(1); idle(); it.findViewHolderForAdapterPosition(1)!!.itemView }
        val items = account.findViewById<ListView>(R.id.widgetSimpleList)
        items.performItemClick(items.getChildAt(0), 0, 0)
        assertEquals(com.qualaro.robin.activity.CartActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
    }
}
