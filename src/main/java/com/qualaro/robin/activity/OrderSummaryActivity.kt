/*
 * Fills the shared current order from the local cart, lists each item with its line total, sums
 * the total and shows the order's shipping address. The discount field starts from
 * autofillDiscountCode, which cart checkout fills with its codes, and Place Order writes the
 * edited code back there before starting the one-click checkout.
 */
package com.qualaro.robin.activity

import analytics.AppHelpers
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.ui.address.activity.AddAddressActivityKt
import storage.ProductStore
import com.qualaro.robin.kotlin.MyApplicationKt
import util.CurrencyFormatter

/**
 * The order summary before checkout: the cart's items, the shipping address of the order being
 * placed, the discount code and the total; placing the order makes a one-click checkout.
 */
class OrderSummaryActivity : AppCompatActivity() {

    companion object {
        // A discount code that the summary fills in
        var autofillDiscountCode = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_summary)
        setTitle(R.string.order_summary_title)
        val order = AppConfig.getCurrentOrder()
        // The cart is reread so the order matches its latest quantities, replacing any earlier
        // orderedItems.
        order.orderedItems = ProductStore.getCartProducts(MyApplicationKt.getInstance().getDatabase(), "")
        val items = findViewById<LinearLayout>(R.id.llSummaryItems)
        for (item in order.orderedItems) {
            items.addView(TextView(this).apply {
                text = "${item.name} × ${item.quantity}  ${CurrencyFormatter.getFormattedCurrency(item.sellingPrice * item.quantity)}"
            })
        }
        // The total covers the items only, with no discount taken off: 2 × 10 plus 1 × 5 gives 25.
        order.totalPrice = order.orderedItems.sumOf { (it.sellingPrice * it.quantity).toDouble() }.toFloat()
        findViewById<TextView>(R.id.tvSummaryTotal).text =
            "${getString(R.string.label_total)} ${CurrencyFormatter.getFormattedCurrency(order.totalPrice)}"
        findViewById<TextView>(R.id.tvShippingAddress).text = order.shippingAddress?.run {
            // Name, company, street lines, city with zip, and country go on separate lines, and
            // empty parts are dropped; with no address the text is empty.
            listOf("$firstName $lastName".trim(), company, address1, address2, "$city $zipcode".trim(), country)
                .filterNot { it.isNullOrEmpty() }.joinToString("\n")
        }
        val discountCode = findViewById<EditText>(R.id.etDiscountCode).apply { setText(autofillDiscountCode) }
        findViewById<TextView>(R.id.btnChangeAddress).setOnClickListener {
            // The address screen gets the current address and the source "order_summary".
            startActivity(Intent(this, AddAddressActivityKt::class.java)
                .putExtra("source", "order_summary").putExtra("address", order.shippingAddress))
        }
        findViewById<TextView>(R.id.btnPlaceOrder).setOnClickListener {
            // The trimmed code is stored before checkout so it is filled in the next time a
            // summary is created.
            autofillDiscountCode = discountCode.text.toString().trim()
            AppHelpers.placeOneClickCheckout(this, null, false)
        }
    }
}
