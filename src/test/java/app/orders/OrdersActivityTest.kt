/*
 * Drives a signed-in customer from the orders list to the reorder screen and on into the cart.
 * Every test shares reorder, which serves the default data, checks the two order rows and follows
 * one row's track link to the browser. It then starts the reorder of order 1002 and waits for its
 * three item rows. The tests then work the reorder rows' check boxes and send the chosen items to
 * the cart, which is read back from ProductStore as variant and quantity.
 */
package app.orders

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.kotlin.ui.reorderproduct.activity.ReOrderActivityKt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import storage.ProductStore
import storage.LocalDatabase
import testing.AppRun
import testing.SignedIn

// A phone tall enough for the three items of the order
@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner::class)
class OrdersActivityTest {

    private var server: StandInServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Throws if the position has no view holder yet, so callers wait first.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    // Order #1002 to buy again: its rows (rosemary oil x2, the emerald bonnet now out of stock, a comb)
    private fun reorder(): ReOrderActivityKt {
        server = AppRun.serve()
        val orders = SignedIn.open(SignedIn.home(), "orders", OrdersActivity::class.java)
        val list = orders.findViewById<RecyclerView>(R.id.rvOrders)
        // Position 1 is the second order, so both rows are bound before either is read.
        AppRun.waitFor { list.findViewHolderForAdapterPosition(1) != null }

        // Worked example: 1002 totals $55.00 and 1001 totals $32.00, each with its status
        // capitalised.
        assertEquals(listOf("Order ID: 1002", "Status: Pending", "Total: $55.00"),
            listOf(R.id.titleText, R.id.ratingText, R.id.priceText).map { list.row(0).text(it) })
        assertEquals(listOf("Order ID: 1001", "Status: Paid", "Total: $32.00"),
            listOf(R.id.titleText, R.id.ratingText, R.id.priceText).map { list.row(1).text(it) })

        // Tracking the second order opens its status page in BrowserActivity.
        list.row(1).findViewById<View>(R.id.stockText).performClick()
        val status = shadowOf(orders).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, status.component?.className)
        assertEquals("https://locdbyjemm.example/account/orders/5001", status.getStringExtra("url"))

        (list.row(0).findViewById<View>(R.id.stockText).parent as ViewGroup).getChildAt(1).performClick()
        // Reorder is the second child beside the track button; AppRun.next returns the
        // ReOrderActivityKt that it started.
        val reorder = AppRun.next(orders, ReOrderActivityKt::class.java)
        AppRun.waitFor { reorder.findViewById<RecyclerView>(R.id.rvReorderItems).findViewHolderForAdapterPosition(2) != null }
        return reorder
    }

    /**
     * The check box of each of the three item rows, in list order: rosemary oil, bonnet, comb.
     */
    private fun ReOrderActivityKt.checkBoxes() = (0..2).map {
        findViewById<RecyclerView>(R.id.rvReorderItems).row(it).findViewById<CheckBox>(R.id.productCheckbox)
    }

    /**
     * Sorted so the assertion does not depend on the order in which items reach the cart; each
     * entry reads as the option string, then the quantity.
     */
    private fun cartVariants(reorder: ReOrderActivityKt) =
        ProductStore.getCartProducts(LocalDatabase(reorder), "").map { "${it.optionString} x${it.quantity}" }.sorted()

    @Test
    fun theCustomersOrdersShowAndTheInStockItemsOfOneGoToTheCart() {
        val reorder = reorder()
        // The in-stock items start chosen, while the out-of-stock bonnet starts unchecked and
        // disabled.
        assertEquals(listOf(true, false, true), reorder.checkBoxes().map { it.isChecked })
        assertFalse(reorder.checkBoxes()[1].isEnabled)
        assertEquals("Out of stock", reorder.findViewById<RecyclerView>(R.id.rvReorderItems).row(1).text(R.id.quantity_tv))

        reorder.findViewById<View>(R.id.btnAddToCart).performClick()
        assertEquals(CartActivity::class.java.name, shadowOf(reorder).nextStartedActivity.component?.className)
        // Only the two chosen items arrive: variant 8005 twice and 8035 once.
        assertEquals(listOf("8005 x2", "8035 x1"), cartVariants(reorder))
    }

    @Test
    fun aRowReusedForAnotherItemShowsThatItemsStockVariantAndChoice() {
        val reorder = reorder()
        val list = reorder.findViewById<RecyclerView>(R.id.rvReorderItems)
        // The comb is left out, then the rosemary oil's row is reused for it
        reorder.checkBoxes()[2].performClick()
        // Rebinding row 0 to the comb must not carry the rosemary oil's checked box over into the
        // comb's choice.
        list.adapter!!.bindViewHolder(list.getChildViewHolder(list.row(0)), 2)
        // The bonnet's row, out of stock, is reused for the rosemary oil and again for the bonnet
        val bonnet = list.getChildViewHolder(list.row(1))
        // Bound to the in-stock rosemary oil, the former bonnet row must enable its box again.
        list.adapter!!.bindViewHolder(bonnet, 0)
        assertTrue(bonnet.itemView.findViewById<View>(R.id.productCheckbox).isEnabled)
        // Bound back to the bonnet, the same row must show the variant title.
        list.adapter!!.bindViewHolder(bonnet, 1)
        assertEquals(View.VISIBLE, bonnet.itemView.findViewById<View>(R.id.variant_title_tv).visibility)

        reorder.findViewById<View>(R.id.btnAddToCart).performClick()
        // Only the rosemary oil remains: the comb was unchecked and no rebind changed a choice.
        assertEquals(listOf("8005 x2"), cartVariants(reorder))
    }

    @Test
    fun selectAllSelectsOnlyWhatIsInStock() {
        val reorder = reorder()
        val selectAll = reorder.findViewById<CheckBox>(R.id.cbSelectAll)
        // With the in-stock items already chosen, the first tap clears every box and disables Add
        // to cart.
        selectAll.performClick()
        AppRun.waitFor { reorder.checkBoxes().none { it.isChecked } }
        assertFalse(reorder.findViewById<View>(R.id.btnAddToCart).isEnabled)

        // The second tap chooses again, but the out-of-stock bonnet stays unchecked.
        selectAll.performClick()
        AppRun.waitFor { reorder.checkBoxes()[0].isChecked }
        assertEquals(listOf(true, false, true), reorder.checkBoxes().map { it.isChecked })
        reorder.findViewById<View>(R.id.btnAddToCart).performClick()

        assertEquals(listOf("8005 x2", "8035 x1"), cartVariants(reorder))
    }
}
