/*
 * Loading an order again runs as a chain. onCreate wires the list, the select-all box and the
 * button, then asks the view model for the order. listItems turns its line items into products and
 * asks which variants are in stock. markStock records stock and selection, then hands the adapter
 * a new list holding the same Product objects. enableAddToCart and addToCart read isSelected from
 * those shared objects in products, so selection made through the adapter shows up there.
 */
package com.qualaro.robin.kotlin.ui.reorderproduct.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.OrderViewModel
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.robin.activity.CartActivity
import factory.ViewModelFactory
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import reorder.ProductAdapter
import storage.ProductStore
import storage.LocalDatabase
import utils.AppUtils
import utils.CartActions

/**
 * Orders again the items of a past order; callers pass its "orderId". The items in stock start
 * selected, those out of stock can't be; the selected ones go to the cart.
 */
class ReOrderActivityKt : AppCompatActivity() {

    /**
     * Assigned in onCreate before any callback can use it.
     */
    private lateinit var viewModel: OrderViewModel
    private val adapter by lazy { ProductAdapter(this) }
    /**
     * The one list of this order's products, filled by listItems and updated in place by markStock
     * and the select-all box.
     */
    private val products = ArrayList<Product>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reorder)
        setTitle(R.string.reorder_title)
        viewModel = ViewModelProvider(this, ViewModelFactory(this)).get(OrderViewModel::class.java)
        adapter.setSelectionListener(object : ProductAdapter.SelectionListener {
            override fun onSelectionChanged(selectedProducts: ArrayList<Product>?) = enableAddToCart()
        })
        findViewById<RecyclerView>(R.id.rvReorderItems).apply {
            layoutManager = LinearLayoutManager(this@ReOrderActivityKt)
            adapter = this@ReOrderActivityKt.adapter
        }
        // Select-all passes the full list, so out-of-stock items are handed to the adapter too.
        findViewById<CheckBox>(R.id.cbSelectAll).setOnClickListener { view ->
            adapter.selectAll((view as CheckBox).isChecked, products)
            enableAddToCart()
        }
        findViewById<View>(R.id.btnAddToCart).setOnClickListener { addToCart() }
        // A missing extra sends an empty order id.
        viewModel.reorder(intent.getStringExtra("orderId") ?: "", { listItems(it) }, { showError(it) })
    }

    private fun listItems(order: ResponseBody) {
        // Expects a body shaped like {"order":{"line_items":[...]}}; each item becomes one
        // Product.
        val items = JSONObject(order.string()).getJSONObject("order").getJSONArray("line_items")
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            products += Product().apply {
                productID = item.getString("product_id")
                name = item.getString("name")
                sku = item.optString("sku")
                vendor = item.optString("vendor")
                // The price arrives as a string, so "12.50" becomes 12.5f; the original price
                // starts equal to it.
                sellingPrice = item.getString("price").toFloat()
                originalSellingPrice = sellingPrice
                quantity = item.getInt("quantity")
                // optionString holds the variant id, which the availability request sends and
                // markStock matches on.
                optionString = item.getString("variant_id")
                // A variant title equal to AppConstants.DEFAULT_TITLE is shown as no title.
                optionTitle = item.optString("variant_title").takeIf { it != AppConstants.DEFAULT_TITLE } ?: ""
                imageUrl = item.optJSONObject("image")?.optString("src")
                customAttributes = JSONObject()
            }
        }
        // Sends every line item's variant, e.g. {"variant_ids":["111","222"]}, in line-item order.
        val variants = JSONObject().put("variant_ids", JSONArray(products.map { it.optionString }))
        viewModel.checkAvailability("${AppConstants.BASE_API_URL}api/v1/orders/availability?appid=${AppConstants.APP_ID}", variants,
            { markStock(JSONObject(it.string()).getJSONArray("variants")) }, { showError(it) })
    }

    private fun markStock(variants: JSONArray) {
        for (i in 0 until variants.length()) {
            val variant = variants.getJSONObject(i)
            // Every product with this variant is updated, so a variant listed twice gets the same
            // stock on both lines.
            products.filter { it.optionString == variant.getString("variant_id") }.forEach {
                it.isStockAvailable = variant.getBoolean("available")
                it.availableQuantity = variant.getInt("inventory_quantity")
                // In-stock items start selected and out-of-stock ones unselected, so the button is
                // enabled right away when anything can be ordered.
                it.isSelected = it.isStockAvailable
            }
        }
        // ArrayList copies only the list, so the adapter shares the Product objects with products.
        adapter.setProducts(ArrayList(products))
        enableAddToCart()
    }

    private fun enableAddToCart() {
        // An order with no selected in-stock item, an empty one included, leaves the button
        // disabled.
        findViewById<View>(R.id.btnAddToCart).isEnabled = products.any { it.isSelected && it.isStockAvailable }
    }

    private fun addToCart() {
        val db = LocalDatabase(this)
        // Items already in the cart are skipped, so ordering again never inserts a second row for
        // them.
        products.filter { it.isSelected && it.isStockAvailable && !ProductStore.containsProduct(it, db) }.forEach {
            ProductStore.insertProduct(it, db, this)
            CartActions.trackCartUpdated(it)
        }
        startActivity(Intent(this, CartActivity::class.java))
        finish()
    }

    /**
     * An error without a message shows an empty toast.
     */
    private fun showError(error: Throwable) = AppUtils.showToast(this, error.message ?: "")
}
