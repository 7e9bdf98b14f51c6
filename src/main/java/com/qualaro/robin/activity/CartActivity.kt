/*
 * Builds the cart screen from the cart products in the local database. showLines redraws the rows,
 * count and prices, and cartChanged also rechecks coupons and cart holds after every edit.
 * Delivery slots, custom delivery, pickup stores, route protection and stacked discounts are each
 * fetched through a view model or CartApi, and each answer fills its own section or the shared
 * delivery error text. The mutable lines, discount and routeFee fields are what showPrices
 * combines into the total, so every answer that changes one of them calls showPrices again.
 * Checkout leads to a custom delivery checkout page, to login or address entry, to the order
 * summary, or to a one-click checkout.
 */
package com.qualaro.robin.activity

import analytics.AppHelpers
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coupon.StackDiscountRequest
import app.delivery.ElleBexResponse
import app.ellebex.ElleBexSlotAdapter
import app.reservation.tabs.ReservationTabsFragment
import app.store.StoreListAdapter
import app.viewmodel.DeliveryViewModel
import app.viewmodel.OrderCheckoutViewModel
import app.viewmodel.ShopFloOccListener
import app.viewmodel.ReservationViewModel
import app.viewmodel.RouteResponseListener
import com.locdbyjemm.R
import com.qualaro.model.Address
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.model.Product
import com.qualaro.model.User
import com.qualaro.robin.kotlin.data.model.request.CartLineItem
import com.qualaro.robin.kotlin.data.model.request.CustomDeliveryCheckoutData
import com.qualaro.robin.kotlin.data.model.request.CustomDeliveryRequest
import com.qualaro.robin.kotlin.data.model.request.RouteProductRequest
import com.qualaro.robin.kotlin.data.model.response.ShopFlowResponse
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.CartApi
import com.qualaro.robin.kotlin.ui.address.activity.AddAddressActivityKt
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import coupon.CouponAdapter
import delivery.DeliveryDetail
import factory.ViewModelFactory
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import prefs.UserPreferences
import product.CartArrays
import request.ReservationClaimRequest
import reservation.ReservationManager
import retrofit2.HttpException
import storage.ProductStore
import com.qualaro.robin.kotlin.MyApplicationKt
import store.Store
import util.CurrencyFormatter

/**
 * The local cart: its lines with + / - / remove, the banners of the store's config in their places,
 * the delivery options, store pickup, cart holds and stacked discount codes the config enables, the
 * prices, and the checkouts.
 */
class CartActivity : AppCompatActivity() {

    /**
     * Both view models are created at the start of onCreate, before any listener or request that
     * uses them.
     */
    private lateinit var deliveryViewModel: DeliveryViewModel
    private lateinit var reservationViewModel: ReservationViewModel
    private lateinit var couponAdapter: CouponAdapter
    /**
     * Snapshot of the cart taken by showLines. The subtotal, cart holds, clear-cart and both
     * checkouts read this copy, so it must be reread after every store change.
     */
    private var lines: List<Product> = emptyList()
    /**
     * Codes the server last accepted. couponAdapter holds this same list, so clearing and
     * refilling it and then calling notifyDataSetChanged is how the coupon list redraws.
     */
    private val coupons = ArrayList<String>()
    /**
     * Total discount from the last successful stacked-discount answer; 0 when no codes apply.
     */
    private var discount = 0f
    /**
     * Price of route protection, reset to 0 on each showLines until a new route answer arrives.
     */
    private var routeFee = 0f
    private var routeTitle = ""
    /**
     * The delivery slot the customer picked; while it is null a custom delivery checkout sends an
     * empty date.
     */
    private var selectedSlot: DeliveryDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        setTitle(R.string.cart_title)
        deliveryViewModel = ViewModelProvider(this, ViewModelFactory(this))[DeliveryViewModel::class.java]
        reservationViewModel = ViewModelProvider(this, ViewModelFactory(this))[ReservationViewModel::class.java]
        // Banners are placed once per screen; later cart changes do not redraw them.
        placeBanners()
        couponAdapter = CouponAdapter(coupons)
        couponAdapter.setStackCouponListener(object : CouponAdapter.CouponStackListener {
            // The rest of the codes are validated again. If none remain, validateCoupons clears
            // the discount without a server call. The copy from toList matters because the success
            // callback clears and refills coupons.
            override fun onCouponRemoved(coupon: String) {
                coupons.remove(coupon)
                validateCoupons(coupons.toList())
            }
        })
        findViewById<RecyclerView>(R.id.rvCoupons).apply {
            layoutManager = LinearLayoutManager(this@CartActivity)
            adapter = couponAdapter
        }
        findViewById<View>(R.id.btnApplyCoupon).setOnClickListener {
            val code = findViewById<EditText>(R.id.etCouponCode).text.toString().trim()
            // Blank and duplicate codes are ignored. A new code is sent together with the current
            // ones so the server decides how they stack, and coupons itself changes only when the
            // server answers.
            if (code.isNotEmpty() && !coupons.contains(code)) validateCoupons(coupons + code)
        }
        findViewById<View>(R.id.tvAddMoreItems).setOnClickListener { finish() }
        findViewById<View>(R.id.tvClearCart).setOnClickListener {
            // Each line of the snapshot is removed from the store, then cartChanged rereads the
            // now empty cart.
            lines.forEach(ProductStore::removeFromCart)
            cartChanged(false)
        }
        findViewById<View>(R.id.btnCheckout).setOnClickListener { checkout() }
        findViewById<View>(R.id.btnOneClickCheckout).apply {
            // The one-click button is hidden unless the store's config enables it, though its
            // listener is set either way.
            visibility = if (AppConfig.oneClickCheckoutEnabled) View.VISIBLE else View.GONE
            setOnClickListener { oneClickCheckout() }
        }
        // Lines must be loaded before reserve and the route request below, which both read them.
        showLines()
        if (AppConfig.privateDeliveryEnabled) {
            // Each delivery request runs independently; every failure writes to the same error
            // text, so the last one to fail is what shows.
            deliveryViewModel.requestElleBex(AppConstants.APP_ID, AppConfig.privateDeliveryServiceOption, ::showSlots, ::showDeliveryError)
        }
        if (AppConfig.customDeliveryEnabled) {
            deliveryViewModel.requestCustomDelivery(CustomDeliveryRequest(AppConfig.customDeliveryMethod), ::showCustomDelivery, ::showDeliveryError)
        }
        if (AppConfig.storePickupEnabled) loadStores()
        if (reservationsActive()) {
            // The observers are registered before reserve(null) so that the first holds answer
            // reaches them.
            reservationViewModel.quantityData.observe(this) { count ->
                findViewById<TextView>(R.id.tvReservedCount).apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.cart_reserved_count, count)
                }
            }
            reservationViewModel.reservationData.observe(this) { response ->
                findViewById<View>(R.id.flReservations).visibility = View.VISIBLE
                supportFragmentManager.beginTransaction()
                    .replace(R.id.flReservations, ReservationTabsFragment(response, reservationViewModel)).commit()
            }
            // A null flag marks the first load, where nothing was added or removed.
            reserve(null)
        }
    }

    /**
     * Sums price times quantity in Double and converts back to Float, e.g. lines of 9.99 × 2 and
     * 5.00 × 1 give 24.98.
     */
    private val subtotal get() = lines.sumOf { (it.sellingPrice * it.quantity).toDouble() }.toFloat()

    private fun showLines() {
        lines = ProductStore.getCartProducts(MyApplicationKt.getInstance().getDatabase(), "")
        val list = findViewById<LinearLayout>(R.id.llCartItems)
        list.removeAllViews()
        for (line in lines) {
            val row = layoutInflater.inflate(R.layout.item_cart_line, list, false)
            row.findViewById<TextView>(R.id.tvLineName).text = line.name
            // A line whose option title is the default title shows no option text, because
            // takeUnless yields null.
            row.findViewById<TextView>(R.id.tvLineOption).text = line.optionTitle.takeUnless { it == AppConstants.DEFAULT_TITLE }
            row.findViewById<TextView>(R.id.tvLinePrice).text = CurrencyFormatter.getFormattedCurrency(line.sellingPrice * line.quantity)
            row.findViewById<TextView>(R.id.tvLineQuantity).text = line.quantity.toString()
            row.findViewById<View>(R.id.ivLinePlus).setOnClickListener {
                // The change is saved and redrawn only when incrementQuantity allows it and the
                // store update succeeds; true tells reserve that an item was added.
                if (line.incrementQuantity() && ProductStore.updateQuantity(line)) cartChanged(true)
            }
            row.findViewById<View>(R.id.ivLineMinus).setOnClickListener {
                line.decrementQuantity()
                // A line brought down to 0 is removed from the store rather than saved with a zero
                // quantity.
                if (line.quantity == 0) ProductStore.removeFromCart(line) else ProductStore.updateQuantity(line)
                cartChanged(false)
            }
            row.findViewById<View>(R.id.tvLineRemove).setOnClickListener {
                ProductStore.removeFromCart(line)
                cartChanged(false)
            }
            list.addView(row)
        }
        // Counts units, not lines: 2 of one item and 3 of another show 5.
        findViewById<TextView>(R.id.tvCartCount).text = getString(R.string.cart_items_count, lines.sumOf { it.quantity })
        findViewById<View>(R.id.tvEmptyCart).visibility = if (lines.isEmpty()) View.VISIBLE else View.GONE
        // Both checkouts are disabled on an empty cart, which is also why their handlers never see
        // empty lines.
        findViewById<View>(R.id.btnCheckout).isEnabled = lines.isNotEmpty()
        findViewById<View>(R.id.btnOneClickCheckout).isEnabled = lines.isNotEmpty()
        // Clearing the fee keeps a fee for an older or emptied cart off the total until the new
        // subtotal has been priced.
        routeFee = 0f
        if (AppConfig.routeProtectionEnabled && lines.isNotEmpty()) {
            deliveryViewModel.requestRoute(AppConstants.APP_ID, RouteProductRequest(subtotal), object : RouteResponseListener {
                override fun onSuccess(response: ResponseBody) {
                    val product = JSONObject(response.string()).getJSONObject("product")
                    routeTitle = product.getString("title")
                    routeFee = product.getDouble("price").toFloat()
                    // This answer arrives after the showPrices call at the end of showLines, so
                    // the prices are shown again with the fee.
                    showPrices()
                }

                override fun onError(error: Throwable) = showDeliveryError(error)
            })
        }
        // Prices show at once, without route protection, which is added when its answer comes.
        showPrices()
    }

    private fun cartChanged(added: Boolean) {
        // showLines must run first so that the coupon check sends the new subtotal and reserve
        // sends the new lines.
        showLines()
        // The copy is needed because the success callback clears and refills coupons.
        if (coupons.isNotEmpty()) validateCoupons(coupons.toList())
        reserve(added)
    }

    private fun showPrices() {
        findViewById<TextView>(R.id.tvSubtotal).text = "${getString(R.string.cart_subtotal)} ${CurrencyFormatter.getFormattedCurrency(subtotal)}"
        findViewById<TextView>(R.id.tvDiscount).apply {
            // The discount row hides at 0 but its text is still set.
            visibility = if (discount > 0) View.VISIBLE else View.GONE
            text = "${getString(R.string.cart_discount)} -${CurrencyFormatter.getFormattedCurrency(discount)}"
        }
        findViewById<TextView>(R.id.tvRouteProtection).apply {
            visibility = if (routeFee > 0) View.VISIBLE else View.GONE
            text = "$routeTitle ${CurrencyFormatter.getFormattedCurrency(routeFee)}"
        }
        // For example, a subtotal of 50, a discount of 5 and a route fee of 1.98 give 46.98.
        val total = subtotal - discount + routeFee
        findViewById<TextView>(R.id.tvTotal).text = "${getString(R.string.label_total)} ${CurrencyFormatter.getFormattedCurrency(total)}"
    }

    /**
     * Shows each banner of a position in its container as a web view.
     * @return the banners placed
     */
    private fun place(banners: List<Map<String, Any>>?, containerId: Int): JSONArray {
        val container = findViewById<ViewGroup>(containerId)
        for (banner in banners.orEmpty()) {
            // A numeric "height" is taken as dp and converted to pixels; a missing or non-numeric
            // height wraps the content.
            val height = (banner["height"] as? Number)?.let { AppHelpers.dpToPx(it.toInt()) } ?: ViewGroup.LayoutParams.WRAP_CONTENT
            container.addView(WebView(this).apply {
                // The banner's "html" is loaded with no base URL.
                loadDataWithBaseURL(null, banner["html"].toString(), "text/html", "UTF-8", null)
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }
        // Every banner of the position is returned, or an empty array when there are none.
        return JSONArray(banners.orEmpty())
    }

    private fun placeBanners() {
        // Each position's banners are kept in CartArrays as well as placed on screen; hidden
        // banners still get web views in their own container.
        val banners = AppConfig.cartWebViewBannerResponse
        CartArrays.aboveCartItems = place(banners.aboveCartItem, R.id.llAboveCartItems)
        CartArrays.belowCartItems = place(banners.belowCartItem, R.id.llBelowCartItems)
        CartArrays.belowAddMoreItems = place(banners.belowAddMore, R.id.llBelowAddMore)
        CartArrays.abovePriceDetailsItems = place(banners.abovePriceDetails, R.id.llAbovePriceDetails)
        CartArrays.belowPriceDetailsItems = place(banners.belowPriceDetails, R.id.llBelowPriceDetails)
        CartArrays.belowClearCartItems = place(banners.aboveClearCart, R.id.llBelowClearCart)
        CartArrays.hiddenItems = place(banners.hidden, R.id.flHiddenBanners)
        // Both metrics are sent once, after every position has been placed.
        AppHelpers.sendWebViewCountMetrics()
        AppHelpers.sendWebViewPositionMetrics()
    }

    /**
     * The server's message of a failed call; "no internet" when the server gave none.
     */
    private fun errorText(error: Throwable): String =
        (error as? HttpException)?.response()?.errorBody()?.string()
            ?.let { runCatching { JSONObject(it).getString("message") }.getOrNull() }
            ?: getString(R.string.no_internet)

    private fun showDeliveryError(error: Throwable) {
        // This text is shared by the slot, custom delivery, pickup store, route and custom
        // checkout failures.
        findViewById<TextView>(R.id.tvDeliveryError).apply {
            visibility = View.VISIBLE
            text = errorText(error)
        }
    }

    private fun showSlots(response: ElleBexResponse) {
        findViewById<View>(R.id.llDelivery).visibility = View.VISIBLE
        // The adapter gets the slots together with the cutoff hour and the day off.
        val slots = ElleBexSlotAdapter(this, response.slots, response.cutoffHour, response.dayOff)
        slots.setSlotSelectionListener(object : ElleBexSlotAdapter.SlotSelectionListener {
            override fun onSlotSelected(deliveryDetail: DeliveryDetail) {
                // Unmarking the previous slot keeps only one slot selected; notifyDataSetChanged
                // redraws both.
                selectedSlot?.isSelected = false
                selectedSlot = deliveryDetail
                slots.notifyDataSetChanged()
            }

            override fun onSlotDeselected(deliveryDetail: DeliveryDetail) {
                // With the selection cleared, a checkout sends no delivery date.
                selectedSlot = null
                slots.notifyDataSetChanged()
            }
        })
        findViewById<RecyclerView>(R.id.rvSlots).apply {
            layoutManager = LinearLayoutManager(this@CartActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = slots
        }
    }

    private fun showCustomDelivery(body: ResponseBody) {
        // The body must have a "method" object with "title", "message" and "fee", which becomes a
        // line such as "Title: message" followed by the formatted fee.
        val method = JSONObject(body.string()).getJSONObject("method")
        findViewById<View>(R.id.llDelivery).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvCustomDelivery).text = "${method.getString("title")}: ${method.getString("message")} " +
                CurrencyFormatter.getFormattedCurrency(method.getDouble("fee").toFloat())
    }

    private fun loadStores() = lifecycleScope.launch {
        // The coroutine is tied to the activity's lifecycle. A failure shows the delivery error
        // and leaves the pickup section hidden.
        val stores = try {
            ApiFactory.create(CartApi::class.java).getPickupStoresAsync(AppConstants.APP_ID).await()
        } catch (e: Exception) {
            return@launch showDeliveryError(e)
        }
        findViewById<View>(R.id.llStorePickup).visibility = View.VISIBLE
        // The first store is chosen at once, so once the stores have loaded the order is already
        // set to pickup at that store.
        selectStore(StoreListAdapter(this@CartActivity, stores), 0)
    }

    /**
     * The order is picked up at the store chosen, whose address it takes.
     */
    private fun selectStore(adapter: StoreListAdapter, position: Int) {
        // The whole list is rebuilt on every choice so the highlight follows the selection; each
        // row's click selects its own index again.
        adapter.setSelectedPosition(position)
        val list = findViewById<LinearLayout>(R.id.llStores)
        list.removeAllViews()
        for (i in 0 until adapter.count) {
            list.addView(adapter.getView(i, null, list).apply { setOnClickListener { selectStore(adapter, i) } })
        }
        val store = adapter.getItem(position) as Store
        // Choosing a store marks the shared current order as pickup and replaces its shipping
        // address. checkout then uses this address instead of the user's default.
        AppConfig.getCurrentOrder().storePickup = true
        AppConfig.getCurrentOrder().shippingAddress = Address().apply {
            company = store.companyName
            address1 = store.address1
            address2 = store.address2
            city = store.city
            state = store.region
            zipcode = store.postalCode
            country = store.country
        }
    }

    private fun validateCoupons(codes: List<String>) {
        // No codes means no discount, so the server is not asked.
        if (codes.isEmpty()) {
            discount = 0f
            couponAdapter.notifyDataSetChanged()
            return showPrices()
        }
        // The codes are sent with the current subtotal, and the server's answer decides which
        // codes apply and how much they take off.
        deliveryViewModel.requestStackDiscount(AppConstants.APP_ID, StackDiscountRequest(codes, subtotal), { response ->
            coupons.clear()
            // Coupons become only the codes the server returned, so a code it does not return
            // drops out of the list.
            coupons.addAll(response.discounts.map { it.code })
            discount = response.totalDiscount
            findViewById<View>(R.id.tvCouponError).visibility = View.GONE
            findViewById<EditText>(R.id.etCouponCode).setText("")
            couponAdapter.notifyDataSetChanged()
            showPrices()
        }, { error ->
            findViewById<TextView>(R.id.tvCouponError).apply {
                visibility = View.VISIBLE
                text = errorText(error)
            }
        })
    }

    /**
     * The check is told whether a user is logged in.
     */
    private fun reservationsActive() = ReservationManager.isReservationActive(User.getCurrentUser() != null)

    /**
     * Holds the cart's lines for the customer, then shows the holds.
     */
    private fun reserve(added: Boolean?) {
        if (!reservationsActive()) return
        // Each cart line becomes one claim item with its product id, option string, name and
        // quantity.
        val items = lines.map { ReservationClaimRequest.Item(it.productID, it.optionString, it.name, it.quantity) }
        reservationViewModel.claimReservation(
            ReservationManager.getClaimVariantUrl(),
            ReservationClaimRequest(AppConstants.APP_ID, User.getCurrentUser().email, items),
            { ReservationManager.submitCartUpdate(this, reservationViewModel, added) },
            { AppHelpers.showSimpleAlert(this, it.message.toString(), getString(R.string.ok_button_title)) {} }
        )
    }

    private fun checkout() {
        // When custom delivery is on, checkout goes straight to the server's checkout_url in a
        // browser, and login, address and summary are skipped.
        if (AppConfig.customDeliveryEnabled) {
            val items = lines.map { CartLineItem(it.productID, it.optionString, it.quantity) }
            val data = CustomDeliveryCheckoutData(AppConstants.APP_ID, AppConfig.customDeliveryMethod, selectedSlot?.date ?: "", items)
            return deliveryViewModel.requestCustomDeliveryCheckout(data, { body ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(JSONObject(body.string()).getString("checkout_url"))))
            }, ::showDeliveryError)
        }
        // Codes are joined with commas, e.g. SAVE10 and SHIP give "SAVE10,SHIP". They are set
        // before any redirect so the summary can fill them in later.
        OrderSummaryActivity.autofillDiscountCode = coupons.joinToString(",")
        // Without a user the login screen opens and checkout stops here.
        val user = User.getCurrentUser() ?: return startActivity(Intent(this, LoginActivityKt::class.java))
        // The address is the order's existing one (for example a pickup store), then the user's
        // default. If neither is set, address entry opens with source "cart".
        val address = AppConfig.getCurrentOrder().shippingAddress ?: user.defaultAddress
            ?: return startActivity(Intent(this, AddAddressActivityKt::class.java).putExtra("source", "cart"))
        // The address is stored on the order so that the summary screen shows it.
        AppConfig.getCurrentOrder().shippingAddress = address
        startActivity(Intent(this, OrderSummaryActivity::class.java))
    }

    private fun oneClickCheckout() {
        // Without ShopFlo, checkout falls back to the generic one-click checkout.
        if (!AppConfig.shopFloCheckoutEnabled) return AppHelpers.placeOneClickCheckout(this, null, false)
        val order = Order().apply {
            // The saved checkout id, or an empty string, is sent with the current lines.
            checkoutID = UserPreferences.getValue("CHECKOUT_ID", "").toString()
            orderedItems = lines
        }
        ViewModelProvider(this, ViewModelFactory(this))[OrderCheckoutViewModel::class.java].placeOrder(order, object : ShopFloOccListener {
            override fun onSuccess(response: ShopFlowResponse) {
                // The returned id is saved for the next one-click checkout (empty when absent),
                // and its checkout URL then opens in a browser.
                UserPreferences.PrefsEditor.save("CHECKOUT_ID", response.checkoutId ?: "")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response.checkoutUrl)))
            }

            override fun onError(error: Throwable) = AppHelpers.showToast(this@CartActivity, errorText(error))
        })
    }
}
