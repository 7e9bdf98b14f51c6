/*
 * Binds single order rows of OrderListAdapter outside a RecyclerView and checks their texts, their
 * status colour and the screens their buttons start. bind gives each call a fresh adapter holding
 * one order. It inflates the row layout into a detached parent, wires the binding to the adapter
 * and calls onBindViewHolder for position 0. AppConfig and Translations are shared globals, so
 * setUp resets them before every test, with reorder on and an empty translation table.
 */
package app.orders

import analytics.CoroutineLauncher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.TemplateOrderStatusKtBinding
import app.repository.OrderRepository
import app.viewmodel.OrderViewModel
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.kotlin.ui.reorderproduct.activity.ReOrderActivityKt
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.Translations

@RunWith(RobolectricTestRunner::class)
class OrderListAdapterTest {

    /**
     * A real activity serves as the adapter's context and records the intents that the row buttons
     * start.
     */
    private val activity = Robolectric.buildActivity(CartActivity::class.java).setup().get()

    // The row's actions open screens; the repository is never reached
    private val repository = object : OrderRepository {
        // Any call fails the test at once with IllegalStateException.
        override fun checkAvailability(url: String, obj: JSONObject): CoroutineLauncher<ResponseBody> = error("not used")
        override fun reOrder(orderId: String): CoroutineLauncher<ResponseBody> = error("not used")
    }

    @Before
    fun setUp() {
        AppConfig.clearInstance()
        AppConfig.reorderEnabled = true
        Translations.table = JSONObject()
    }

    // The row as onCreateViewHolder makes it, with its binding built directly
    private fun bind(order: Order): ViewGroup {
        val adapter = OrderListAdapter(activity, OrderViewModel(repository))
        adapter.orders.add(order)
        val view = LayoutInflater.from(activity).inflate(R.layout.template_order_status_kt, FrameLayout(activity), false)
        // The binding wraps the view already inflated, so the row read back is the one just
        // created.
        val binding = TemplateOrderStatusKtBinding(null, view)
        binding.setViewModel(adapter)
        val holder = adapter.OrderViewHolder(binding)
        adapter.onBindViewHolder(holder, 0)
        return holder.itemView as ViewGroup
    }

    private fun ViewGroup.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rowShowsTheOrderWithItsStatusColour() {
        val row = bind(Order().apply {
            orderID = "1001"; orderDate = "2 Jan 2026"; orderStatus = "delivered"; totalPrice = 25f
        })

        // Worked example: totalPrice 25f shows as $25.00, and status delivered is capitalised
        // while taking the order_status_paid colour.
        assertEquals("Order ID: 1001", row.text(R.id.titleText))
        assertEquals("Date: 2 Jan 2026", row.text(R.id.sellerText))
        assertEquals("Total: $25.00", row.text(R.id.priceText))
        assertEquals("Status: Delivered", row.text(R.id.ratingText))
        assertEquals(ContextCompat.getColor(activity, R.color.order_status_paid), row.findViewById<TextView>(R.id.ratingText).currentTextColor)
        assertEquals("Track order", row.text(R.id.stockText))
    }

    @Test
    fun aTranslatedStatusKeepsItsColourWhenTheRowIsBoundAgain() {
        // The order has a translate key, so its status text comes from the table, and paid reads
        // as Bezahlt.
        Translations.table = JSONObject().put("order_status_paid", "Bezahlt")
        val order = Order().apply { orderID = "1003"; orderStatus = "paid"; orderStatusTranslateKey = "order_status_paid" }
        // The second bind of the same order must still give the paid colour, as the first did.
        bind(order)
        val row = bind(order)

        assertEquals("Status: Bezahlt", row.text(R.id.ratingText))
        assertEquals(ContextCompat.getColor(activity, R.color.order_status_paid), row.findViewById<TextView>(R.id.ratingText).currentTextColor)
    }

    @Test
    fun trackAndReorderOpenTheirScreens() {
        // A pending order with an orderStatusUrl gives the track button a page to open.
        val row = bind(Order().apply { orderID = "1002"; orderStatus = "pending"; orderStatusUrl = "https://example.com/orders/1002" })
        val track = row.findViewById<TextView>(R.id.stockText)

        track.performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component?.className)
        assertEquals("https://example.com/orders/1002", browser.getStringExtra("url"))
        assertEquals("Track order", browser.getStringExtra("screenName"))

        (track.parent as ViewGroup).getChildAt(1).performClick()
        // The reorder button is found as the second child of the track button's parent, so this
        // depends on the layout's order. It must start ReOrderActivityKt with the order ID.
        val reorder = shadowOf(activity).nextStartedActivity
        assertEquals(ReOrderActivityKt::class.java.name, reorder.component?.className)
        assertEquals("1002", reorder.getStringExtra("orderId"))
    }
}
