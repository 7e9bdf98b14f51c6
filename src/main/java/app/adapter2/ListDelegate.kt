/*
 * Each bind of a visible list widget configures the title, rebuilds the list's layout params from
 * addOnConfig, and hands the products and widget to the list view. It then sets the click
 * listener. A widget with isShow false only hides the row. ListBindingInflater creates the binding
 * for each holder.
 */
package app.adapter2

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import analytics.ViewVisibilityUtils.setVisible
import app.databinding.SimpleListWidgetBinding
import app.delegate.DelegateItem
import utils.AppUtils
import app.widgetstate.ListWidgetState
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.locdbyjemm.R
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.exceptionTracker

/**
 * Builds the delegate for ListWidgetState rows. The product of a tapped row is passed to listener.
 */
fun createListDelegate(
    context: Context,
    listener: (DynamicObject) -> Unit
): AdapterDelegate<List<DelegateItem>> {
    // adapterDelegateViewBinding runs the trailing block once per holder, and bind registers the
    // code that runs for each item.
    return adapterDelegateViewBinding<ListWidgetState, DelegateItem, SimpleListWidgetBinding>(
        ListBindingInflater,
        { item, _, _ ->
            item is ListWidgetState
        }
    ) {
        bind {
            // With no widget the holder keeps its previous content and visibility.
            val widget = this.item.widget ?: return@bind
            if (widget.isShow) {
                binding.titleWidget.configure(
                    titleConfig = widget.title,
                    addOnConfig = widget.addOnConfig,
                    isShowTitle = widget.isShowTitle
                )
                // Fresh params on every bind, so margins from a previously bound item do not carry
                // over.
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                try {
                    // The list background is reset to white on every bind, before any margins are
                    // read.
                    binding.simpleListView.background =
                        ContextCompat.getDrawable(context, R.color.white)
                    // "padding" is used as raw pixels on all sides. "left_padding" is converted
                    // from dp and then replaces the start margin. For example, 10 and 4 give 10 px
                    // top, end and bottom, and 4 dp start.
                    if (widget.addOnConfig.has("padding")) {
                        // A non-numeric value makes getInt throw, so neither margin is applied but
                        // the background stays white.
                        val padding = widget.addOnConfig.getInt("padding")
                        layoutParams.setMargins(padding, padding, padding, padding)
                    }
                    if (widget.addOnConfig.has("left_padding")) {
                        val leftPadding = widget.addOnConfig.getInt("left_padding")
                        layoutParams.marginStart = AppUtils.dpToPx(leftPadding)
                    }

                } catch (e: Exception) {
                    // Errors are reported, and the list still gets whatever params were set up to
                    // this point.
                    exceptionTracker.logException(e, false)
                    e.printStackTrace()
                }
                binding.simpleListView.layoutParams = layoutParams
                // Products are taken from this.item, so the list shows the holder's current item.
                binding.simpleListView.bind(this.item.products, widget)
                // position indexes the item's products, read at click time.
                binding.simpleListView.setOnItemClickListener { _, _, position, _ ->
                    listener(this.item.products[position])
                }
                // The row is shown only after everything is bound. This also re-shows a holder
                // that an earlier hidden widget had hidden.
                setVisible(this.itemView, true)

            } else {
                // Hiding uses GONE, so a hidden widget takes no space in the list. Its title,
                // params and listener stay from the previous item.
                setVisible(this.itemView, false)
            }

        }
    }
}
