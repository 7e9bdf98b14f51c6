/*
 * createProductDelegate binds ProductWidgetState rows into a horizontal RecyclerView driven by one
 * ProductGridAdapter per holder, and addIndicators draws page dots for the paging mode. A full
 * bind hides the row for a hidden widget. Otherwise it sets snapping and indicators, the title,
 * the background colour, and the adapter's widget, products and listeners, then shows the row. A
 * "Reload" payload takes a shortcut that only touches the adapter's selection. Each failure is
 * caught and printed, so one bad widget does not break the list.
 */
package app.adapter2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import analytics.AppHelpers
import analytics.ColorUtils2
import analytics.ViewVisibilityUtils.setVisible
import app.databinding.ProductWidgetBinding
import app.delegate.DelegateItem
import app.productgrid.ProductGridAdapter
import analytics.Analytics
import events.AnalyticsEventType
import utils.AppUtils
import utils.Navigator
import app.widgetstate.ProductWidgetState
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product
import org.json.JSONObject

/**
 * Builds the delegate for ProductWidgetState rows. It shows a horizontal product list. A click
 * opens the product, and when an activity is given the widget click is also tracked.
 */
fun createProductDelegate(
    activity: Activity?,
    listener: (Product, ProductGridAdapter) -> Unit
): AdapterDelegate<List<DelegateItem>> {
    // The matcher accepts only ProductWidgetState, and ProductBindingInflater creates the binding
    // once per holder.
    return adapterDelegateViewBinding<ProductWidgetState, DelegateItem, ProductWidgetBinding>(
        ProductBindingInflater,
        { item, _, _ ->
            item is ProductWidgetState
        }
    ) {
        // The adapter and layout manager are created once per view holder, not on every bind, so a
        // recycled holder reuses them for the next item.
        val productGridAdapter = ProductGridAdapter()
        productGridAdapter.selectedProductId = AppConstants.EMPTY_STRING
        // Horizontal mode is set once here, and no bind changes it.
        productGridAdapter.setHorizontal(true)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = productGridAdapter
        // payloads is empty for a full bind and holds the notify payloads for a partial one.
        bind { payloads ->
            try {
                // A "Reload" payload only resets the selection and redraws the products already
                // held. Title, colours and listeners from the last full bind stay as they were.
                if (payloads.isNotEmpty()) {
                    // Only the first payload is checked, and any other payload falls through to a
                    // full bind.
                    if (payloads[0] == "Reload") {
                        productGridAdapter.selectedProductId = AppConstants.EMPTY_STRING
                        productGridAdapter.notifyDataSetChanged()
                        return@bind
                    }
                }
                // With no widget the holder is left unchanged, including the visibility set by its
                // previous item.
                val widget = this.item.widget ?: return@bind
                // A hidden widget returns before any setup, so the row stays hidden until a bind
                // with isShow true.
                if (!widget.isShow) {
                    setVisible(this.itemView, false)
                    return@bind
                }
                try {
                    // A missing addOnConfig or bgColor gives an empty string, which isValidColor
                    // rejects below.
                    var bgColor = widget.addOnConfig?.optString("bgColor", AppConstants.EMPTY_STRING) ?: ""
                    // Paging snaps one item at a time and shows one indicator per product.
                    if (widget.addOnConfig?.optBoolean("paging") == true) {
                        // A RecyclerView takes only one fling listener, so this check keeps a
                        // rebound holder from attaching a second PagerSnapHelper, which would
                        // throw. Once attached, the snap helper stays even when a later item has
                        // paging off.
                        if (binding.recyclerView.onFlingListener == null) PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
                        binding.indicatorLayoutContainer.visibility = View.VISIBLE
                        // Indicators are rebuilt from this item's products on every bind with
                        // paging on.
                        addIndicators(
                            context = context,
                            products = this.item.products,
                            binding = binding
                        )
                    } else binding.indicatorLayoutContainer.visibility = View.GONE

                    if (widget.isShowTitle) {
                        // The value is in dp and becomes bottom padding only. For example, 8 gives
                        // 8 dp in pixels below the title and zero on the other sides.
                        if (widget.title.has("headerBottomPadding")) {
                            val padding =
                                AppUtils.dpToPx(widget.title.getInt("headerBottomPadding"))
                            binding.titleWidget.setPadding(0, 0, 0, padding)
                        }
                        // The title binder gets the count of items, not of the product list.
                        binding.titleWidget.bindTitle(widget, this.item.items.size)
                    } else {
                        // This replaces the title on the widget object itself, so later binds of
                        // the same widget also see an empty title.
                        widget.title = JSONObject()
                        binding.titleWidget.bindTitle(widget, this.item.items.size)
                    }
                    // Color.parseColor only receives a string that ColorUtils2.isValidColor
                    // accepted.
                    if (AppConfig.changeBackgroundColorOfWidgetsEnabled &&
                        ColorUtils2.isValidColor(bgColor)
                    ) {
                        // The background is set only on this path. Otherwise the layout keeps the
                        // colour from its last bind.
                        AppHelpers.setViewBackground(
                            binding.lLProductWidget,
                            Color.parseColor(bgColor)
                        )
                        productGridAdapter.bindWidget(widget, context, bgColor)
                    } else {
                        // Without an enabled, valid background colour, the subtitle colour is
                        // computed from the empty-string constant instead of bgColor.
                        productGridAdapter.bindWidget(widget, context, AppConstants.EMPTY_STRING)
                    }
                    // The variant popup listener is the one given to createProductDelegate, and it
                    // receives the product and this adapter.
                    productGridAdapter.setVariantPopupListener(listener)
                    // The click listener below indexes this same products list by position.
                    productGridAdapter.updateProducts(this.item.products)
                    // A new item listener replaces the previous one on each full bind, so it
                    // captures this bind's widget.
                    productGridAdapter.setItemListener(object : ProductGridAdapter.OnItemClickListener {
                        override fun onItemClick(position: Int) {
                            // The event is tracked under HOME with the widget type, before the
                            // product opens.
                            Analytics.trackEvent(AnalyticsEventType.HOME, widget.widgetType)
                            // item is read when the click happens, so it is the holder's current
                            // item. widget is the one captured at this bind.
                            val product = item.products[position]
                            // collection_id falls back to an empty string when addOnConfig or the
                            // key is missing.
                            Navigator.openProduct(
                                context = context,
                                product = product,
                                widgetName = widget.addonName,
                                collectionId = widget.addOnConfig?.optString(
                                    "collection_id",
                                    AppConstants.EMPTY_STRING
                                ) ?: AppConstants.EMPTY_STRING
                            )

                            // Only the product's name and id are copied into the tracked object.
                            val dynamicObject = DynamicObject().apply {
                                this.name = product.name
                                this.value = product.productID
                            }
                            // Widget click tracking needs an Activity. Without one, only
                            // navigation and the analytics event happen.
                            if (activity != null) {
                                AppHelpers.trackWidgetClick(
                                    dynamicObject, context, widget, activity,
                                    "Product", false
                                )
                            }
                        }
                    })
                } catch (e: Exception) {
                    // A failure anywhere in the setup is logged, and the row is still made visible
                    // below.
                    e.printStackTrace()
                }

                try {
                    setVisible(this.itemView, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                // The outer catch covers the payload check and the hidden-widget path, which lie
                // outside the inner try.
                e.printStackTrace()
            }
        }
    }
}



/**
 * Builds one 24 dp indicator per product, with the first shown as selected. For example, 5
 * products give 5 image views with index 0 on.
 */
fun addIndicators(
    context: Context,
    products: List<Product>,
    binding: ProductWidgetBinding
) {
    val itemCount = products.size
    // This call's scroll listener keeps this list, so it updates only the views built here.
    val imageViewIndicators = arrayListOf<ImageView>()

    // Clears indicators from an earlier bind so their count matches the current products.
    binding.indicatorLayoutContainer.removeAllViews()

    // With no products there are no dots, but the scroll listener is still added.
    for (i in 0 until itemCount) {
        val imageView = ImageView(binding.indicatorLayoutContainer.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.dp_24),
            context.resources.getDimensionPixelSize(R.dimen.dp_24)
        )
        val circleOn = if (i == 0) {
            R.drawable.slider_indicator_dark_circle_on
        } else {
            R.drawable.slider_indicator_circl_off
        }
        imageView.setImageResource(circleOn)
        // Dots are added in product order, so dot i matches adapter position i.
        binding.indicatorLayoutContainer.addView(imageView)
        imageViewIndicators.add(imageView)
    }

    // The listener reads the page on every scroll step, not just when scrolling settles, so the
    // dots follow the first visible item during a drag.
    binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Update the indicators when the page changes
            val layoutManager = recyclerView.layoutManager
            // A layout manager that is not a LinearLayoutManager gives null. Since null is not -1,
            // every dot is then switched off.
            val currentPage =
                (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            // -1 means no item is visible, and then the indicators keep their last state.
            if (currentPage != -1) {
                // Only the indicator at the first visible position is switched on, and all others
                // are switched off.
                for (i in imageViewIndicators.indices) {
                    // For example, with 5 dots and first visible position 2, dot 2 turns on and
                    // dots 0, 1, 3 and 4 turn off.
                    imageViewIndicators[i].setImageResource(
                        if (i == currentPage) R.drawable.slider_indicator_dark_circle_on
                        else R.drawable.slider_indicator_circl_off
                    )
                }
            }
        }
    })
}
