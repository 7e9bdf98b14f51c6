/*
 * Builds the delegate for a product grid row. When the view holder is created, it makes one
 * ProductGridAdapter per row and attaches it with a grid layout. Each later bind does one of two
 * things. A "Reload" payload only clears the selected product. Otherwise the bind applies the
 * widget config (padding, colors, title, border), passes the products and a click listener to that
 * adapter, and sets the row's visibility. The listener given to the factory goes straight to the
 * adapter as its variant popup listener. A product tap tracks the click, opens the product and
 * logs analytics.
 */
package app.adapter2

import android.app.Activity
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ProductGridWidgetBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product
import utils.AppUtils
import util.EventTracker
import utils.Navigator
import app.delegate.DelegateItem
import widgetitems.ProductGridItem
import analytics.AppHelpers
import analytics.ColorUtils2
import analytics.ViewVisibilityUtils
import app.productgrid.ProductGridAdapter
import org.json.JSONObject
import analytics.Analytics
import events.AnalyticsEventType

fun createProductGridDelegate(
    activity: Activity?,
    listener: (Product, ProductGridAdapter) -> Unit,
): AdapterDelegate<List<DelegateItem>> {
    return adapterDelegateViewBinding<ProductGridItem, DelegateItem, ProductGridWidgetBinding>(
        ProductGridInflater,
        { delegateItem, _, _ ->
            delegateItem is ProductGridItem
        }
    ) {
        // This block runs once per created view holder, not per bind, so the adapter and layout
        // manager live as long as the row view and are reused for every item bound to it.
        val adapter = ProductGridAdapter()
        adapter.selectedProductId = AppConstants.EMPTY_STRING
        adapter.setHorizontal(false)
        // Nested scrolling is off for the inner grid, so it does not take part in nested scrolling
        // with an enclosing scrolling parent.
        binding.recyclerView.setNestedScrollingEnabled(false)
        binding.recyclerView.apply {
            // Tablets get four columns, other devices two.
            if (AppUtils.isTablet(context)) {
                layoutManager =
                    GridLayoutManager(context, 4)
            } else {
                layoutManager =
                    GridLayoutManager(context, 2)
            }
            // this.adapter names the RecyclerView's adapter property, since the local adapter
            // shadows it inside apply.
            this.adapter = adapter
        }

        bind {
            try {
                // A "Reload" payload only clears the selected product
                if (it.isNotEmpty() && it[0] == "Reload") {
                    // Only the selection is cleared; config, products and visibility stay as the
                    // last full bind left them.
                    adapter.selectedProductId = AppConstants.EMPTY_STRING
                    adapter.notifyDataSetChanged()
                } else {
                    // A null config returns before any change, leaving the row as its previous
                    // bind set it.
                    val widget = item.config ?: return@bind
                    if (widget.isShow) {
                        // With no addOnConfig, the padding, background, title and border steps are
                        // all skipped and bindWidget is never called; products and the click
                        // listener are still set below.
                        if (widget.addOnConfig != null) {
                            if (widget.addOnConfig.has("padding")) {
                                // The padding is used as raw pixels on all four sides, e.g. 12
                                // gives 12 px on each side.
                                val padding = widget.addOnConfig.getInt("padding")
                                binding.lLProductWidget.setPadding(
                                    padding,
                                    padding,
                                    padding,
                                    padding
                                )
                            }
                            val bgColor = widget.addOnConfig.optString(
                                "bgColor",
                                AppConstants.EMPTY_STRING
                            )
                            // bgColor colors the row and is passed to bindWidget only when the
                            // global flag is on and the value is valid; otherwise bindWidget gets
                            // the empty string.
                            if (AppConfig.changeBackgroundColorOfWidgetsEnabled && ColorUtils2.isValidColor(
                                    bgColor
                                )
                            ) {
                                AppHelpers.utils.setViewBackground(
                                    binding.lLProductWidget,
                                    Color.parseColor(bgColor)
                                )
                                adapter.bindWidget(widget, context, bgColor)
                            } else {
                                adapter.bindWidget(
                                    widget,
                                    context,
                                    AppConstants.EMPTY_STRING
                                )
                            }
                            // When the title is shown, headerBottomPadding sets only the bottom
                            // padding, and left, top and right are set to 0.
                            if (widget.isShowTitle) {
                                if (widget.title.has("headerBottomPadding")) {
                                    // Unlike "padding" above, this value goes through
                                    // AppUtils.dpToPx.
                                    val headerPadding =
                                        AppUtils.dpToPx(widget.title.getInt("headerBottomPadding"))
                                    binding.titleWidget.setPadding(0, 0, 0, headerPadding)
                                }
                                binding.titleWidget.bindTitle(widget, item.items.size)
                            } else {
                                // This replaces the title on the shared config, so later reads of
                                // widget.title, such as text_bg_color, find it empty.
                                widget.title = JSONObject()
                                binding.titleWidget.bindTitle(widget, item.items.size)
                            }
                            // The border adds 1 dp of padding around the grid, with no top padding
                            // when a title is shown, e.g. a shown title gives (1dp, 0, 1dp, 1dp).
                            if (widget.addOnConfig.optBoolean("border_enabled", false)) {
                                val padding = AppUtils.dpToPx(1.0)
                                binding.recyclerView.setPadding(
                                    padding,
                                    if (widget.isShowTitle) 0 else padding,
                                    padding,
                                    padding
                                )
                                // White is the title fill when the title has no text_bg_color.
                                // That is always the case when the title is hidden, since the
                                // title was replaced with an empty object above.
                                var titleBgColor = "#FFFFFF"
                                if (widget.title.has("text_bg_color")) {
                                    titleBgColor = widget.title.getString("text_bg_color")
                                }

                                val gridLineColor = widget.addOnConfig.optString(
                                    "gridlines_color",
                                    AppConstants.EMPTY_STRING
                                )
                                // bgColor fills the title only when the flag is on and both
                                // bgColor and gridLineColor are valid. Otherwise the border is
                                // gridLineColor if valid, else BORDER_COLOR, and the fill is
                                // titleBgColor.
                                binding.titleWidget
                                    .background =
                                    if (AppConfig.changeBackgroundColorOfWidgetsEnabled) {
                                        if (ColorUtils2.isValidColor(bgColor)) {
                                            if (ColorUtils2.isValidColor(gridLineColor)) {
                                                AppUtils.buildBorderDrawable(
                                                    gridLineColor,
                                                    bgColor
                                                )
                                            } else {
                                                AppUtils.buildBorderDrawable(
                                                    AppConstants.BORDER_COLOR,
                                                    titleBgColor
                                                )
                                            }
                                        } else {
                                            if (ColorUtils2.isValidColor(gridLineColor)) {
                                                AppUtils.buildBorderDrawable(
                                                    gridLineColor,
                                                    titleBgColor
                                                )
                                            } else {
                                                AppUtils.buildBorderDrawable(
                                                    AppConstants.BORDER_COLOR,
                                                    titleBgColor
                                                )
                                            }
                                        }
                                    } else {
                                        if (ColorUtils2.isValidColor(gridLineColor)) {
                                            AppUtils.buildBorderDrawable(
                                                gridLineColor,
                                                titleBgColor
                                            )
                                        } else {
                                            AppUtils.buildBorderDrawable(
                                                AppConstants.BORDER_COLOR,
                                                titleBgColor
                                            )
                                        }
                                    }
                            }
                        }

                        adapter.setVariantPopupListener(listener)
                        // Products and listeners are replaced on every full bind, so the adapter
                        // follows the item that is bound now.
                        adapter.updateProducts(item.products)

                        // A new anonymous listener replaces the previous one on every bind. It
                        // captures this bind's widget, so a tap uses the config bound most
                        // recently.
                        adapter.setItemListener(object : ProductGridAdapter.OnItemClickListener {
                            override fun onItemClick(position: Int) {
                                // item is read when the tap happens, so the product comes from the
                                // holder's current item at the clicked position.
                                val product = item.products[position]
                                // collection_id falls back to the empty string both when
                                // addOnConfig is null and when the key is missing.
                                val collectionId = widget.addOnConfig?.optString(
                                    "collection_id",
                                    AppConstants.EMPTY_STRING
                                ) ?: AppConstants.EMPTY_STRING
                                EventTracker.trackProductClick(collectionId, product)
                                Navigator.openProduct(
                                    context,
                                    product,
                                    widget.addonName,
                                    collectionId
                                )
                                run {
                                    // dynamicObject carries the product name and ID as the widget
                                    // click's name and value.
                                    val dynamicObject = DynamicObject()
                                    dynamicObject.name = product.getName()
                                    dynamicObject.value = product.getProductID()
                                    // The screen event is logged on every tap; the widget click is
                                    // tracked only when an activity was passed to the factory.
                                    Analytics.logScreenEvent(AnalyticsEventType.HOME, widget.widgetType)
                                    if (activity != null) {
                                        AppHelpers.utils.trackWidgetClick(
                                            dynamicObject,
                                            context,
                                            widget,
                                            activity,
                                            "Product",
                                            false
                                        )
                                    }
                                }

                            }

                        })
                        ViewVisibilityUtils.setVisible(itemView, true)
                    } else {
                        ViewVisibilityUtils.setVisible(itemView, false)
                    }
                }
            } catch (e: Exception) {
                // Any exception ends the bind and skips the visibility call, so the row keeps its
                // earlier visibility.
                e.printStackTrace()
            }
        }
    }
}
