/*
 * Shows a list of orders in a RecyclerView by binding each Order to a data-binding card, and
 * handles the card's track-order and reorder actions. onCreateViewHolder hands the adapter itself
 * to the binding as its view model, so the layout calls openOrderStatus and reorder directly.
 * bindOrder writes display values (status text, colour, formatted total, translated labels) into
 * each Order before binding it. reorder either opens a reorder screen or, when reorderFlow is
 * false, asks OrderViewModel for the order JSON, copies its line items into the local product
 * store and opens the cart. The database field is shared state that view holders set and reorder
 * reads.
 */
package app.orders

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ProductCardBinding
import app.viewmodel.OrderViewModel

import com.locdbyjemm.R

import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.model.Product
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.kotlin.logger
import com.qualaro.robin.kotlin.ui.reorderproduct.activity.ReOrderActivityKt

import utils.CartActions
import util.CurrencyFormatter
import utils.Translations

import storage.ProductStore
import storage.LocalDatabase

import org.json.JSONObject

import strings.TranslationKeys

import analytics.Analytics
import analytics.AnalyticsKey

import events.AnalyticsEventType

/**
 * getItemCount and onBindViewHolder read orders directly, so changes to the list appear only after
 * the adapter is notified of them.
 */
class OrderListAdapter(
    val context: Context,
    private val orderViewModel: OrderViewModel
) : RecyclerView.Adapter<OrderListAdapter.OrderViewHolder>() {
    var database: LocalDatabase? = null
    val orders: MutableList<Order> = mutableListOf()
    /**
     * Holds only the most recently created dialog; each showProgressDialog call replaces it, so
     * dismissProgressDialog can close only that last one.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Chooses between the two reorder paths: true opens ReOrderActivityKt with the order id, false
     * copies the order's line items into the cart in place.
     */
    private var reorderFlow: Boolean = true

    /**
     * Can be called when no dialog was ever created or it is already closed; the null-safe call
     * and the isShowing check make both cases do nothing.
     */
    private fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * The layout is inflated without a parent and shown as a cancelable dialog; any exception
     * while building or showing it is logged and not rethrown, so reorder goes on without a
     * dialog.
     */
    private fun showProgressDialog() {
        try {
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.template_progress_popup, null, false)
            val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
            builder.setView(dialogView)
            builder.setCancelable(true)
            progressDialog = builder.create()
            progressDialog!!.show()
        } catch (e: Exception) {
            logger.logException(e, false)
        }
    }

    /*
    Methods used in binding xml
     */
    fun openOrderStatus(order: Order) {
        // The screen name is the track-order label from Translations, given the local string
        // resource as its second argument.
        val intent = Intent(context, BrowserActivity::class.java)
        intent.putExtra("url", order.orderStatusUrl)
        intent.putExtra("screenName", Translations.fetchTranslation(
            TranslationKeys.trackOrderLabel(),
            context.resources.getString(R.string.label_track_order)))
        context.startActivity(intent)
    }

    //ViewHolder
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // An exception while binding one row is logged instead of crashing the list; if it happens
        // before setProductModel, the recycled holder may keep showing the previous order.
        try {
            holder.bindOrder(orders[position])
        } catch (e: Exception) {
            logger.logException(e, false)
        }
    }

    override fun getItemCount(): Int = orders.size

    /**
     * The generic binding is cast to ProductCardBinding, so the inflated layout must generate that
     * binding class or this throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.template_order_status_kt, parent, false) as ProductCardBinding
        // Passing the adapter as the view model is what lets the XML call openOrderStatus and
        // reorder.
        binding.setViewModel(this)
        return OrderViewHolder(binding)
    }

    /**
     * The dialog is shown first; the ReOrderActivityKt path closes it at once, while the
     * view-model path closes it in the success or the error callback. The outer catch covers only
     * what throws while reorder itself runs.
     */
    fun reorder(orderID: String) {
        showProgressDialog()
        try {
            if (reorderFlow) {
                dismissProgressDialog()
                val intent = Intent(context, ReOrderActivityKt::class.java)
                intent.putExtra("orderId", orderID)
                context.startActivity(intent)
            } else {
                orderViewModel.reorder(orderID,
                    onReOrderSuccess = { orderJSON->
                        dismissProgressDialog()
                        val jsonObject = JSONObject(orderJSON.string())
                        val order = jsonObject.getJSONObject("order")

                        val lineItems = order.getJSONArray("line_items")
                        for (index in 0 until lineItems.length()) {
                            // Each line item becomes a new Product; getString, toFloat and toInt
                            // throw on a missing key or non-numeric text, which stops processing
                            // of the remaining items.
                            val product = Product()
                            product.productID = lineItems.getJSONObject(index).getString("product_id")
                            product.name = lineItems.getJSONObject(index).getString("name")
                            product.sku = lineItems.getJSONObject(index).getString("sku")
                            // The same price fills both sellingPrice and originalSellingPrice,
                            // e.g. "12.50" gives 12.5f for each, while retailPrice takes
                            // total_discount.
                            product.sellingPrice = lineItems.getJSONObject(index).getString("price").toFloat()
                            product.originalSellingPrice = lineItems.getJSONObject(index).getString("price").toFloat()
                            product.retailPrice = lineItems.getJSONObject(index).getString("total_discount").toFloat()

                            //shopify multi market
                            if (AppConfig.shopifyMarketsEnabled && lineItems.getJSONObject(index).has("currencyCode")) {
                                // This writes a global setting once per item, so the last line
                                // item carrying currencyCode decides the market price format.
                                AppConfig.marketPriceFormat = lineItems.getJSONObject(index).optString("currencyCode")
                            }

                            product.quantity = lineItems.getJSONObject(index).getString("quantity").toInt()
                            product.vendor = lineItems.getJSONObject(index).getString("vendor")
                            // The variant id and variant title are stored as the product's option
                            // string and option title.
                            product.optionString = lineItems.getJSONObject(index).getString("variant_id")
                            product.optionTitle = lineItems.getJSONObject(index).getString("variant_title")
                            product.availableQuantity = lineItems.getJSONObject(index).getString("fulfillable_quantity").toInt()
                            // The image is optional; an error while reading it is printed and the
                            // product is still added, just without an imageUrl.
                            try {
                                if (lineItems.getJSONObject(index).has("image")) {
                                    if (lineItems.getJSONObject(index).getJSONObject("image").has("src")) {
                                        product.imageUrl = lineItems.getJSONObject(index).getJSONObject("image")
                                            .optString("src")
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            product.customAttributes = JSONObject()
                            // Products the store already holds are skipped, so the stored entry is
                            // left as is and no add-to-cart event or cart tracking fires for them.
                            if (!ProductStore.containsProduct(product, database)) {
                                ProductStore.insertProduct(product, database, context)
                                Analytics.logEvent(AnalyticsKey.ADD_TO_CART, AnalyticsKey.PAGE, AnalyticsEventType.MY_ORDER.value)
                                CartActions.trackCartUpdated(product)
                            }
                        }
                        val intent = Intent(context, CartActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        context.startActivity(intent)
                    }, onErrorReturn = {
                        it.printStackTrace()
                        dismissProgressDialog()
                    })
            }
        } catch (e: Exception) {
            logger.logException(e, false)
        }
    }
    /**
     * Declared inner so that init and bindOrder can reach the adapter's context and database.
     */
    inner class OrderViewHolder(private val binding: ProductCardBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Each new holder replaces database with a fresh LocalDatabase. database stays
            // null until the first holder is created, and reorder reads it later.
            database = LocalDatabase(context)
        }
        /**
         * The suppression covers reading colour resources with getString below, which yields the
         * colour as a string.
         */
        @SuppressLint("ResourceType")
        fun bindOrder(order: Order) {
            // Display status capitalized
            val status: String? = if(order.orderStatusTranslateKey.isNotEmpty()){
                Translations.fetchTranslation(order.orderStatusTranslateKey)
            }else {
                order.orderStatus
            }.let {
                // Only the first character is uppercased and the rest is kept, e.g. "pending"
                // becomes "Pending"; an empty status stays empty.
                if (it.length > 0) {
                    it[0]
                        .toString()
                        .uppercase() + it.substring(1)
                } else {
                    it
                }
            }
            // The raw orderStatus is compared case-insensitively with the localized status
            // strings; paid and delivered share the paid colour, and any unmatched status falls
            // back to the pending colour, e.g. "REFUNDED" matches order_status_refunded.
            val statusColor: String = if (order.orderStatus.equals(context.resources.getString(R.string.order_status_pending), true)) {
                context.resources.getString(R.color.order_status_pending)
            } else if (order.orderStatus.equals(context.resources.getString(R.string.order_status_refunded), true)) {
                context.resources.getString(R.color.order_status_refunded)
            } else if (order.orderStatus.equals(context.resources.getString(R.string.order_status_voided), true)) {
                context.resources.getString(R.color.order_status_voided)
            } else{
                if (order.orderStatus.equals(context.resources.getString(R.string.order_status_paid), true) || order.orderStatus.equals(context.resources.getString(
                        R.string.order_status_delivered), true)) {
                    context.resources.getString(R.color.order_status_paid)
                } else {
                    context.resources.getString(R.color.order_status_pending)
                }
            }
            // Read from global config on every bind, so a change to reorderEnabled shows on rows
            // as they are rebound.
            val isReorder = AppConfig.reorderEnabled
            // The layout reads these Order fields as display slots. note holds the formatted
            // total, randomOrderID the colour string, inclusiveTax the reorder switch, and
            // shopifyWebCheckoutURL the track-order label. The status shown goes to displayStatus,
            // so a later bind still reads the order's own status.
            order.displayStatus = status
            order.note = CurrencyFormatter.getFormattedCurrency(order.totalPrice)
            order.randomOrderID = statusColor
            order.inclusiveTax = isReorder
            order.orderStatusKey =  Translations.fetchTranslation(
                TranslationKeys.statusLabel(),
                context.resources.getString(R.string.order_status_label))

            order.orderReOrderTranslateKey = Translations.fetchTranslation(TranslationKeys.reorderLabel(),context.resources.getString(R.string.label_reorder))
            order.orderIdTranslateKey = Translations.fetchTranslation(TranslationKeys.orderIdLabel(),context.resources.getString(R.string.order_id_label))
            order.orderDateTranslateKey = Translations.fetchTranslation(TranslationKeys.dateLabel(),context.resources.getString(R.string.label_date))
            order.orderTotalTranslateKey = Translations.fetchTranslation(TranslationKeys.totalLabel(),context.resources.getString(R.string.label_total))
            // Uses the same translation key as orderStatusKey above; only the fallback string
            // resource differs.
            order.orderPaymentStatusTranslateKey = Translations.fetchTranslation(TranslationKeys.statusLabel(),context.resources.getString(R.string.label_payment_status))
            order.shopifyWebCheckoutURL = Translations.fetchTranslation(TranslationKeys.trackOrderLabel(),context.resources.getString(R.string.label_track_order))
            // executePendingBindings applies the new values right away instead of on the next
            // frame, so a recycled row does not briefly show the previous order.
            binding.setProductModel(order)
            binding.executePendingBindings()
        }
    }

}
