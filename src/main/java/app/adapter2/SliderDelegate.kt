/*
 * Builds the list-adapter delegate that shows slider widget rows: a shown widget gets its title
 * configured, its product slider filled and faded in, and a click handler that records taps, while
 * a hidden widget collapses the whole row. All work happens in bind, so each reused holder is set
 * up again from the current item.
 */
package app.adapter2

import android.app.Activity
import analytics.AppHelpers
import analytics.ViewVisibilityUtils.setVisible
import app.databinding.TemplateSliderWidgetBinding
import app.delegate.DelegateItem
import app.widgetstate.SliderWidgetState
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * Builds the delegate for SliderWidgetState rows. Clicks are tracked only when an activity is
 * given.
 */
fun createSliderDelegate(activity: Activity?): AdapterDelegate<List<DelegateItem>> {
    // Only list entries that are SliderWidgetState instances are routed to this delegate.
    return adapterDelegateViewBinding<SliderWidgetState, DelegateItem, TemplateSliderWidgetBinding>(
        SliderBindingInflater,
        { item, _, _ ->
            item is SliderWidgetState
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
                // Alpha is reset on every bind, so each rebind fades the slider in over 500 ms.
                binding.slider.alpha = 0f
                binding.slider.animate().alpha(1f).setDuration(500)
                binding.slider.setItems(this.item.products, widget.addOnConfig)
                // The handler is set again on each bind, so a tap always reports the widget of the
                // current item and not one from an earlier bind.
                binding.slider.setOnItemClickedListener {
                    if (activity != null) {
                        // The activity is passed twice, once as the context argument and once as
                        // the activity.
                        AppHelpers.trackWidgetClick(it, activity, widget, activity, "Slider", true)
                    }
                }
                setVisible(this.itemView, true)
            } else {
                setVisible(this.itemView, false)
            }
        }
    }
}
