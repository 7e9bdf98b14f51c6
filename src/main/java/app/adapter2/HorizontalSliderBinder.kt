/*
 * Binds a horizontal product slider row. Each call reads the item's widget config, sets up the
 * product list and its colors, attaches a click listener and optional prev/next arrows, then shows
 * the row, or hides it when the config says not to show it. The arrow handlers scroll the row's
 * HorizontalRecyclerView relative to the positions its LinearLayoutManager reports as visible.
 * Payloads are ignored, so every call rebinds the whole row.
 */
package app.adapter2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.HorizontalDynamicListWidgetBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.widget.horizontalview.HorizontalRecyclerView
import analytics.AppHelpers
import analytics.ColorUtils2
import analytics.ViewVisibilityUtils
import app.ui.ViewIds
import widgetitems.SliderItem

/**
 * Invoked as the bind callback for a slider view holder. holder supplies the current item and
 * binding, while context and activity are passed on to the list setup and the click listener.
 */
internal class HorizontalSliderBinder(
    val holder: AdapterDelegateViewBindingViewHolder<SliderItem, HorizontalDynamicListWidgetBinding>,
    val context: Context,
    val activity: Activity
) :
    Function1<List<Any>, Unit> {
    @Suppress("DEPRECATION")
    override fun invoke(payloads: List<Any>) {
        holder.run {
            try {
                // A null config returns before any change, so the row keeps its earlier state.
                val widget = item.config ?: return@run
                if (widget.isShow) {
                    binding.titleWidget.configure(widget.title, widget.addOnConfig, widget.isShowTitle)

                    var bg = widget.addOnConfig.optString("bgColor", AppConstants.EMPTY_STRING)

                    // This needs both the global flag and a valid bgColor. Then bg sets the
                    // container color and isDarkColor(bg) is passed to setup; otherwise setup gets
                    // false and the container background is cleared.
                    if (AppConfig.changeBackgroundColorOfWidgetsEnabled && ColorUtils2.isValidColor(bg)) {
                        binding.dynamicList.setup(
                            this@HorizontalSliderBinder.context,
                            widget,
                            item.products,
                            AppHelpers.utils.isDarkColor(bg),
                            activity
                        )
                        AppHelpers.utils.setViewBackground(binding.container, Color.parseColor(bg))
                    } else {
                        binding.dynamicList.setup(this@HorizontalSliderBinder.context, widget, item.products, false, activity)
                        binding.container.background = null
                    }
                    binding.dynamicList.setHasFixedSize(true)
                    binding.dynamicList.setOnItemClickedListener(
                        SliderItemClickListener(widget, activity, this@HorizontalSliderBinder.context, holder)
                    )

                    // When the global flag is off, the arrows' visibility and listeners are not
                    // touched at all, so they stay as inflated or as an earlier bind left them.
                    if (AppConfig.showArrowsOnSliderWidgets) {
                        val disable = widget.addOnConfig.optBoolean("disableArrows", false)
                        val prevBtn = itemView.findViewById<AppCompatImageView>(ViewIds.imgLeftNavigation)
                        val nextBtn = itemView.findViewById<AppCompatImageView>(ViewIds.imgRightNavigation)
                        prevBtn.visibility = if (!disable) View.VISIBLE else View.GONE
                        nextBtn.visibility = if (!disable) View.VISIBLE else View.GONE
                        val recyclerView = itemView.findViewById<HorizontalRecyclerView>(ViewIds.horizontalRecyclerView)
                        // The cast assumes the horizontal list uses a LinearLayoutManager; any
                        // other manager throws here and ends the bind in the catch below.
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        prevBtn.setOnClickListener {
                            scrollToPrevious(layoutManager, itemView, it)
                        }

                        nextBtn.setOnClickListener {
                            scrollToNext(itemView, layoutManager, it)
                        }
                    }
                    // This pass colors dynamicList itself, separately from the container
                    // background set above. getString is used only after has(). A row bound
                    // earlier to another item starts again from no background.
                    binding.dynamicList.background = null
                    if (widget.addOnConfig.has("bgColor")) {
                        if (AppConfig.changeBackgroundColorOfWidgetsEnabled) {
                            if (ColorUtils2.isValidColor(widget.addOnConfig.getString("bgColor"))) {
                                binding.dynamicList.setBackgroundColor(
                                    Color.parseColor(
                                        widget.addOnConfig.getString(
                                            "bgColor"
                                        )
                                    )
                                )
                            }
                            if (widget.addOnConfig.has("bgAlpha")) {
                                // Drawable alpha runs from 0, fully transparent, to 255, opaque.
                                binding.dynamicList.background.alpha = widget.addOnConfig.getInt("bgAlpha")
                            }
                        }
                    }
                    ViewVisibilityUtils.setVisible(itemView, true)
                } else {
                    ViewVisibilityUtils.setVisible(itemView, false)
                }
            } catch (e: Exception) {
                // Any exception stops the bind partway and skips the visibility calls, so the row
                // keeps whatever visibility it had.
                e.printStackTrace()
            }
        }
    }

    private fun scrollToPrevious(
        layoutManager: LinearLayoutManager,
        itemView: View,
        view: View?
    ) {
        // Moves one item left of the first visible one, e.g. first visible 3 scrolls to 2. At 0 it
        // stays at 0, and NO_POSITION (-1), returned when nothing is visible, also falls through
        // to 0.
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            itemView.findViewById<HorizontalRecyclerView>(ViewIds.horizontalRecyclerView)
                .smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1)
        } else {
            itemView.findViewById<HorizontalRecyclerView>(ViewIds.horizontalRecyclerView).smoothScrollToPosition(0)
        }
    }

    private fun scrollToNext(
        itemView: View,
        layoutManager: LinearLayoutManager,
        view: View?
    ) {
        // Moves to one past the last visible item, e.g. last visible 4 scrolls to 5.
        itemView.findViewById<HorizontalRecyclerView>(ViewIds.horizontalRecyclerView)
            .smoothScrollToPosition(layoutManager.findLastVisibleItemPosition() + 1)
    }
}
