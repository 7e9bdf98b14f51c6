/*
 * Runs the cart, its checkouts, reservations and pickup options end to end under Robolectric
 * against a StandInServer whose JSON each test can edit through start. Products go into the cart
 * by opening their detail page and tapping add, and the cart is then opened from home through
 * SignedIn.open. Checkout results are read as the data URL of the next started activity. The
 * server is stopped or made to fail in order to reach error paths. Tests that depend on the clock
 * call atNoon, which changes the default time zone, so tearDown restores the saved zone.
 * OrderSummaryActivity.autofillDiscountCode is static and is reset on every start.
 */
package com.qualaro.robin.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ellebex.ElleBexSlotAdapter
import app.viewmodel.ReservationViewModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.ProductUpdate.UpdateStatus
import com.qualaro.robin.kotlin.ui.address.activity.AddAddressActivityKt
import com.shopify.buy3.InMemoryShop
import delivery.DeliveryDetail
import factory.ViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.UserPreferences
import product.CartArrays
import reservation.ReservationManager
import server.StandInServer
import testing.AppRun
import testing.AppRun.config
import testing.SignedIn
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import java.util.TimeZone

/**
 * The cart and its checkouts, reached from home after adding products on their pages.
 */
@RunWith(RobolectricTestRunner::class)
class CartActivityTest {

    /**
     * Nullable so tearDown does not fail for a test that never started a server.
     */
    private var server: StandInServer? = null
    /**
     * Saved when the test class is built, so tearDown can undo the zone change that atNoon makes.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        server?.stop()
        TimeZone.setDefault(zone)
    }

    private fun start(signIn: Boolean = false, change: JsonObject.() -> Unit = {}): Activity {
        // The code is static and outlives a test, so it is cleared before each start to keep one
        // test's code out of the next checkout.
        OrderSummaryActivity.autofillDiscountCode = ""
        server = AppRun.serve(change)
        // Signing in means adding the customer to the in-memory shop and saving the same
        // credentials where the app reads them.
        if (signIn) {
            InMemoryShop.addCustomer("ann@example.com", "secret", "Ann", "Lee")
            UserPreferences.PrefsEditor.save("USER EMAIL", "ann@example.com")
            UserPreferences.PrefsEditor.save("USER PASSWORD", "secret")
        }
        return AppRun.home()
    }

    private val base get() = server!!.baseUrl()

    /** Adds the product's only variant on its page, as many times over as asked. */
    private fun add(productId: String, quantity: Int = 1) {
        val intent = Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity::class.java).putExtra("productID", productId)
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
        AppRun.waitFor { page.findViewById<View>(R.id.svContent).isShown }
        // The page starts at a quantity of one, so quantity 2 means one tap on plus before adding.
        repeat(quantity - 1) { page.findViewById<View>(R.id.ivPlus).performClick() }
        page.findViewById<View>(R.id.btnAddToCart).performClick()
    }

    private fun openCart(home: Activity) = SignedIn.open(home, "cart", CartActivity::class.java)

    /** The address of the page that the activity opens next. */
    private fun opened(activity: Activity): String? {
        // peekNextStartedActivity does not consume the intent, so polling with it leaves the
        // intent in place for the next line to take.
        AppRun.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity?.dataString
    }

    /** A time zone where it is noon now. */
    private fun atNoon() = TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).hour)))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun CartActivity.line(index: Int) = findViewById<ViewGroup>(R.id.llCartItems).getChildAt(index)
    /**
     * Returns the HTML handed to the WebView at that position through loadDataWithBaseURL.
     */
    private fun ViewGroup.banner(index: Int) = shadowOf(getChildAt(index) as WebView).lastLoadDataWithBaseURL.data

    private fun CartActivity.applyCode(code: String) {
        findViewById<EditText>(R.id.etCouponCode).setText(code)
        findViewById<View>(R.id.btnApplyCoupon).performClick()
    }

    /** The row of a position as the list's adapter makes and binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.Adapter<*>.row(position: Int): View {
        val adapter = this as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The adapter is used on its own, so a throwaway parent with a layout manager is built to
        // create its holders.
        val parent = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context) }
        return adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    @Test
    fun theCartsLinesShowWithTheBannersAndPlusAndMinusChangeThem() {
        // Route protection is turned off so the total is the lines alone.
        val home = start { config("appConfig").addProperty("routeProtectionEnabled", false) }
        add("7003", 2)
        add("7008")
        val cart = openCart(home)

        assertEquals(listOf("Rosemary Growth Oil" to "2", "Apple Cider Rinse" to "1"),
            (0..1).map { cart.line(it).text(R.id.tvLineName) to cart.line(it).text(R.id.tvLineQuantity) })
        assertEquals("3 items", cart.text(R.id.tvCartCount))
        // Two of 7003 at 16.00 plus one of 7008 at 10.00 gives 32.00 + 10.00 = 42.00.
        assertEquals("Subtotal $42.00", cart.text(R.id.tvSubtotal))
        assertEquals("<p>Free shipping on orders over \$50</p>", cart.findViewById<ViewGroup>(R.id.llAboveCartItems).banner(0))
        assertEquals("<p>Pay in 4 interest-free installments</p>", cart.findViewById<ViewGroup>(R.id.llBelowPriceDetails).banner(0))
        // The cart's banner arrays hold exactly one entry above the items.
        assertEquals(1, CartArrays.aboveCartItems.length())

        cart.line(1).findViewById<View>(R.id.ivLinePlus).performClick()
        // Two minus taps take the first line from 2 to 0, which removes it; with the other line
        // raised to 2, the total is 2 × 10.00 = 20.00.
        repeat(2) { cart.line(0).findViewById<View>(R.id.ivLineMinus).performClick() }
        assertEquals(1, cart.findViewById<ViewGroup>(R.id.llCartItems).childCount)
        assertEquals("Apple Cider Rinse" to "2", cart.line(0).text(R.id.tvLineName) to cart.line(0).text(R.id.tvLineQuantity))
        assertEquals("Total $20.00", cart.text(R.id.tvTotal))
    }

    @Test
    fun deliverySlotsRouteProtectionAndCustomDeliveryShowAndOfflineSaysSo() {
        atNoon()
        // The short English name of the day two days from now.
        val dayOff = LocalDate.now().plusDays(2).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
        val home = start {
            config("appConfig").addProperty("customDeliveryEnabled", true)
            getAsJsonObject("delivery").getAsJsonObject("service_options").getAsJsonObject("standard").apply {
                addProperty("cutoffHour", 12)
                // The list holds a name that matches no weekday plus that day's name, so only the
                // third slot becomes a day off. Because atNoon makes it 12:00, today is already at
                // the cutoff hour of 12.
                addProperty("dayOff", "Xyz,$dayOff")
            }
        }
        add("7003")
        val cart = openCart(home)
        AppRun.waitFor { cart.findViewById<View>(R.id.tvRouteProtection).isShown && cart.text(R.id.tvCustomDelivery).isNotEmpty()
            && cart.findViewById<RecyclerView>(R.id.rvSlots).adapter != null }

        val slots = cart.findViewById<RecyclerView>(R.id.rvSlots).adapter!!
        // The adapter holds six slots; the first three rows are checked.
        assertEquals(6, slots.itemCount)
        val days = (0..2).map { slots.row(it) }
        // Today is closed by the cutoff, tomorrow is open, and the day after is the day off.
        assertEquals(listOf(false, true, false), days.map { it.isEnabled })
        assertEquals("Day off", days[2].text(R.id.tv_slot_view))
        days[1].performClick()
        assertTrue(slots.row(1).findViewById<RadioButton>(R.id.rbSlotView).isChecked)
        assertEquals("Route package protection $0.98", cart.text(R.id.tvRouteProtection))
        // The single 16.00 line plus the 0.98 route protection gives 16.98.
        assertEquals("Total $16.98", cart.text(R.id.tvTotal))
        assertEquals("Local delivery: Delivered by our team within 10 miles $5.00", cart.text(R.id.tvCustomDelivery))

        cart.findViewById<View>(R.id.btnCheckout).performClick()
        val tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MMM/yyyy", Locale.ENGLISH))
        // The checkout URL carries variant 8005 for product 7003, the local delivery method, and
        // the chosen date, tomorrow, in dd/MMM/yyyy form.
        assertEquals("${base}cart/8005:1?attributes[delivery_method]=local_delivery&attributes[delivery_date]=$tomorrow", opened(cart))

        AppRun.goOffline()
        // A cart opened after going offline shows the connection error in place of delivery
        // options.
        assertEquals("No Internet Connection", openCart(home).text(R.id.tvDeliveryError))
    }

    @Test
    fun twoCodesLowerTheTotalTogetherAnUnknownOneGetsTheServersMessageAndATapRemovesOne() {
        val home = start { config("appConfig").addProperty("routeProtectionEnabled", false) }
        add("7003")
        add("7008")
        val cart = openCart(home)
        cart.applyCode("LOCS10")
        // The second code is entered only after the first has been applied.
        AppRun.waitFor { cart.findViewById<View>(R.id.tvDiscount).isShown }
        cart.applyCode("SAVE5")
        AppRun.waitFor { cart.text(R.id.tvTotal) == "Total $18.40" }
        // On a 26.00 cart, the two codes together take 7.60 off, leaving 18.40.
        assertEquals("Discount -$7.60", cart.text(R.id.tvDiscount))

        cart.applyCode("BOGUS")
        AppRun.waitFor { cart.findViewById<View>(R.id.tvCouponError).isShown }
        // The unknown code is reported with the server's message and does not change the applied
        // codes.
        assertEquals("Discount code BOGUS is not valid", cart.text(R.id.tvCouponError))
        val codes = cart.findViewById<RecyclerView>(R.id.rvCoupons).adapter!!
        assertEquals(listOf("LOCS10", "SAVE5"), (0 until codes.itemCount).map { codes.row(it).text(R.id.tv_applied_coupon_text) })

        // Tapping an applied code removes it; with SAVE5 alone, 5.00 comes off 26.00 and the total
        // is 21.00.
        codes.row(0).performClick()
        AppRun.waitFor { cart.text(R.id.tvTotal) == "Total $21.00" }
        assertEquals("Discount -$5.00", cart.text(R.id.tvDiscount))
    }

    @Test
    fun oneClickCheckoutPostsTheCartAndOpensTheCheckoutAndAServerErrorShowsItsMessage() {
        val home = start { config("appConfig").addProperty("shopFloCheckoutEnabled", true) }
        add("7003", 2)
        val cart = openCart(home)
        cart.findViewById<View>(R.id.btnOneClickCheckout).performClick()
        // With that option on, the one-click button posts the cart and opens the checkout URL the
        // server answers with, which lists variant 8005 twice.
        assertEquals("${base}checkouts/occ-1?items=8005:2", opened(cart))

        // From here the same endpoint answers with status 500.
        server!!.answer("/api/shop-flo-checkoutv2", 500)
        // Cleared so the wait below sees only a toast raised by the failed call.
        ShadowToast.reset()
        cart.findViewById<View>(R.id.btnOneClickCheckout).performClick()
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Refused", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAddressChosenAtCheckoutShowsInTheSummaryWhoseCodeGoesIntoTheCheckout() {
        val home = start(signIn = true)
        add("7003")
        val cart = openCart(home)
        cart.applyCode("LOCS10")
        AppRun.waitFor { cart.findViewById<View>(R.id.tvDiscount).isShown }
        cart.findViewById<View>(R.id.btnCheckout).performClick()

        // Checking out while signed in opens the address form first.
        val form = AppRun.next(cart, AddAddressActivityKt::class.java)
        // The form is filled only once the country list has loaded.
        AppRun.waitFor { form.findViewById<Spinner>(R.id.spCountry).adapter != null }
        for ((id, text) in listOf(R.id.edtFirstName to "Ann", R.id.edtLastName to "Lee", R.id.edtAddress1 to "1 Main St",
                R.id.edtCity to "Springfield", R.id.edtZipcode to "1234", R.id.edtPhoneNumber to "2015550123")) {
            form.findViewById<EditText>(id).setText(text)
        }
        form.findViewById<View>(R.id.btnSaveAddress).performClick()
        AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()

        val summary = AppRun.next(form, OrderSummaryActivity::class.java)
        // The country comes from the country spinner, which was not touched, not from a typed
        // field.
        assertEquals("Ann Lee\n1 Main St\nSpringfield 1234\nUnited States", summary.text(R.id.tvShippingAddress))
        assertEquals("Rosemary Growth Oil × 1  $16.00", (summary.findViewById<ViewGroup>(R.id.llSummaryItems).getChildAt(0) as TextView).text)
        assertEquals("Total $16.00", summary.text(R.id.tvSummaryTotal))
        // The discount code applied in the cart carries over into the summary's code field.
        assertEquals("LOCS10", summary.text(R.id.etDiscountCode))
        summary.findViewById<View>(R.id.btnPlaceOrder).performClick()
        assertEquals("${base}cart/8005:1?discount=LOCS10", opened(summary))
    }

    /**
     * Turns reservations on and gives each listed product a sale entry under
     * reservations.products, parsed from its JSON string.
     */
    private fun holdingCart(vararg products: Pair<String, String>) = start(signIn = true) {
        config("appConfig").addProperty("common_reservation_enable", true)
        products.forEach { (id, sale) -> getAsJsonObject("reservations").getAsJsonObject("products").add(id, JsonParser.parseString(sale)) }
    }

    @Test
    fun theCartsItemsAreHeldReservedWaitlistedOrExpiredAndARefusedHoldShowsItsMessage() {
        // 7008 has no stock and 7016 holds for zero minutes, which is how the three items end up
        // in different tabs.
        val home = holdingCart("7008" to """{"stock": 0}""", "7016" to """{"stock": 5, "hold_minutes": 0}""")
        add("7003")
        add("7008")
        add("7016")
        val cart = openCart(home)
        AppRun.waitFor { cart.findViewById<View>(R.id.tvReservedCount).isShown }
        // Two of the three items are counted as held.
        assertEquals("Held for you: 2", cart.text(R.id.tvReservedCount))

        val tabs = cart.supportFragmentManager.findFragmentById(R.id.flReservations)!!
        val pager = tabs.requireView().findViewById<ViewPager2>(R.id.vpReservations)
        val listed = (0..2).map { tab ->
            pager.currentItem = tab
            // ViewPager2's fragment adapter tags each page fragment "f" followed by its item id,
            // which is why each tab's fragment is looked up by that tag once selected.
            AppRun.waitFor { tabs.childFragmentManager.findFragmentByTag("f$tab")?.view != null }
            ((tabs.childFragmentManager.findFragmentByTag("f$tab")!!.view as ViewGroup).getChildAt(0) as TextView).text
        }
        assertEquals(listOf("Rosemary Growth Oil × 1", "Apple Cider Rinse × 1", "Aloe Loc Gel × 1"), listed)

        // Three more taps would raise the line from 1 to 4, above the most that can be held, so
        // the server's refusal is shown in a dialog.
        repeat(3) { cart.line(0).findViewById<View>(R.id.ivLinePlus).performClick() }
        AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("You can hold at most 3 of Rosemary Growth Oil",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // A hold that can't be asked for says so as well
        ShadowDialog.getLatestDialog().dismiss()
        // With the server stopped, the next hold request fails outright and should still open a
        // dialog.
        server!!.stop()
        cart.line(0).findViewById<View>(R.id.ivLinePlus).performClick()
        AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun pickupStoresShowWithOneChosenAndMoreInfoOpensTheStoresDetails() {
        val home = start { config("appConfig").addProperty("storePickupEnabled", true) }
        add("7003")
        val cart = openCart(home)
        val stores = cart.findViewById<ViewGroup>(R.id.llStores)
        AppRun.waitFor { stores.childCount == 2 }
        fun chosen() = (0..1).map { stores.getChildAt(it).findViewById<RadioButton>(R.id.zapiet_store_radiobutton).isChecked }
        // The first store is chosen before the user taps anything.
        assertEquals(listOf(true, false), chosen())
        assertEquals("Atlanta, GA", stores.getChildAt(0).text(R.id.store_city))

        stores.getChildAt(1).performClick()
        assertEquals(listOf(false, true), chosen())
        // Choosing a store writes its name into the current order's shipping address as the
        // company.
        assertEquals("Locd by Jemm Midtown", AppConfig.getCurrentOrder().shippingAddress.company)
        stores.getChildAt(1).findViewById<View>(R.id.store_more_information).performClick()
        // More info opens a dialog whose WebView is loaded with the store's details HTML.
        val details = ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.wvMoreInformation)
        assertEquals("<p>Pick up from 10am to 6pm, Monday to Saturday. Bring your order email.</p>",
            shadowOf(details).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun aSlotStaysOpenBeforeTheCutOffWithoutOneAndOnLaterDays() {
        atNoon()
        // Two slots: today and tomorrow, in the same dd/MMM/yyyy form the cart uses.
        val dates = (0L..1L).map { DeliveryDetail(LocalDate.now().plusDays(it).format(DateTimeFormatter.ofPattern("dd/MMM/yyyy", Locale.ENGLISH))) }
        fun open(cutoffHour: Int) = ElleBexSlotAdapter(RuntimeEnvironment.getApplication(), dates, cutoffHour, "")
            .let { slots -> (0..1).map { slots.row(it).isEnabled } }
        // At noon: cutoff 13 has not passed, so today is open; 0 means no cutoff; at cutoff 1
        // today is closed and tomorrow stays open.
        assertEquals(listOf(true, true), open(13))
        assertEquals(listOf(true, true), open(0))
        assertEquals(listOf(false, true), open(1))
    }

    @Test
    fun aCartUpdateCountsTheHoldsAndReportsAddedRemovedOrAnError() {
        val home = holdingCart("7008" to """{"stock": 0}""")
        add("7003", 2)
        add("7008")
        val cart = openCart(home)
        AppRun.waitFor { cart.findViewById<View>(R.id.tvReservedCount).isShown }
        // The reservation view model is built through ViewModelFactory with the cart as its owner.
        val holds = ViewModelProvider(cart, ViewModelFactory(cart))[ReservationViewModel::class.java]
        val results = ArrayList<UpdateStatus>()
        ReservationManager.submitCartUpdate(cart, holds, true) { results += it }
        ReservationManager.submitCartUpdate(cart, holds, false) { results += it }
        ReservationManager.submitCartUpdate(cart, holds) { results += it }
        // Three updates are submitted, and the wait is for two results and a posted quantity.
        AppRun.waitFor { results.size == 2 && holds.quantityData.value != null }
        assertEquals(setOf(UpdateStatus.ADDED, UpdateStatus.REMOVED), results.toSet())
        // The posted quantity is 2, matching the count of held items.
        assertEquals(2, holds.quantityData.value)

        server!!.stop()
        // With the server stopped, the update reports ERROR and also shows a dialog.
        ReservationManager.submitCartUpdate(cart, holds, true) { results += it }
        AppRun.waitFor { results.size == 3 }
        assertEquals(UpdateStatus.ERROR, results.last())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theCartsCheckoutCarriesEveryLineAndTheSummarysCodeBeforeTheAutomaticOne() {
        val home = start {
            config("appConfig").addProperty("autoApplyCouponEnabled", true)
            // Automatic coupons are on, and the add-on config names SAVE5 as the automatic code.
            config("appConfig").add("addonConfigJson", JsonParser.parseString("""{"auto_coupon": {"coupon_code": "SAVE5"}}"""))
        }
        add("7003", 2)
        add("7008")
        val cart = openCart(home)
        // Sets the summary's static code before tapping, since the one-click checkout reads it
        // when it builds the URL.
        fun checkout(code: String): String? {
            OrderSummaryActivity.autofillDiscountCode = code
            cart.findViewById<View>(R.id.btnOneClickCheckout).performClick()
            return opened(cart)
        }
        // Every line is in the URL, with variant 8012 for product 7008. With no summary code the
        // automatic SAVE5 is used, and a summary code such as LOCS10 takes its place.
        assertEquals("${base}cart/8005:2,8012:1?discount=SAVE5", checkout(""))
        assertEquals("${base}cart/8005:2,8012:1?discount=LOCS10", checkout("LOCS10"))
    }
}
