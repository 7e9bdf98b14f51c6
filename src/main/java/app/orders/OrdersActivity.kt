/*
 * Lists the signed-in customer's orders. onCreate checks for a user, sets up the list, then sends
 * a Storefront GraphQL query for up to 50 orders with the user's access token. The callback turns
 * each order node into an Order through toOrder and appends it to the adapter's own list. It then
 * refreshes the list and the empty-state text.
 */
package app.orders

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.OrderViewModel
import com.locdbyjemm.R
import com.qualaro.model.Order
import com.qualaro.model.User
import com.qualaro.robin.kotlin.logger
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import factory.ViewModelFactory
import utils.AppUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The signed-in customer's orders from the shop, newest first, with track and reorder.
 */
class OrdersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = User.getCurrentUser()
        // The query needs the user's access token, so without a user the login screen opens and
        // this screen finishes before any layout is set.
        if (user == null) {
            startActivity(Intent(this, LoginActivityKt::class.java))
            return finish()
        }
        setContentView(R.layout.activity_orders)
        setTitle(R.string.orders_title)
        // The adapter owns the orders list that the query callback fills, and the view model is
        // scoped to this activity.
        val adapter = OrderListAdapter(this, ViewModelProvider(this, ViewModelFactory(this)).get(OrderViewModel::class.java))
        findViewById<RecyclerView>(R.id.rvOrders).apply {
            layoutManager = LinearLayoutManager(this@OrdersActivity)
            this.adapter = adapter
        }
        val query = Storefront.query { root ->
            root.customer(user.accessToken) { customer ->
                customer.orders(50) { orders ->
                    orders.edges { edge ->
                        edge.node { order -> order.orderNumber().processedAt().financialStatus().statusUrl().totalPrice() }
                    }
                }
            }
        }
        // A failure only shows its message as a toast, which is empty when the error has no
        // message, and it leaves the list unchanged.
        logger.getGraphClient().queryGraph(query).enqueue { result ->
            when (result) {
                is GraphCallResult.Failure -> AppUtils.showToast(this, result.error.message ?: "")
                is GraphCallResult.Success -> {
                    // Null nodes are skipped, and a missing customer or orders list adds nothing.
                    // Each order is appended in the order the response gives it.
                    result.response.data?.customer?.orders?.edges.orEmpty().mapNotNull { it.node }.forEach { adapter.orders += toOrder(it) }
                    adapter.notifyDataSetChanged()
                    // The no-orders text shows only when the list ended up empty.
                    findViewById<View>(R.id.tvNoOrders).visibility = if (adapter.orders.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun toOrder(order: Storefront.Order) = Order().apply {
        orderID = order.orderNumber.toString()
        // Only the leading year-month-day part of processedAt is read, because
        // SimpleDateFormat.parse stops where its pattern ends. That date is then written as day,
        // short month and year in the device's language. A null processedAt leaves orderDate null.
        orderDate = order.processedAt?.let { processedAt ->
            SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(processedAt)!!)
        }
        // The root locale keeps the lowercased status the same whatever the device language is.
        orderStatus = order.financialStatus?.lowercase(Locale.ROOT)
        orderStatusUrl = order.statusUrl
        // A missing price becomes 0.
        totalPrice = order.totalPrice?.toFloat() ?: 0f
    }
}
