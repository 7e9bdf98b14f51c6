/*
 * Implements the item-tap function that a horizontal list calls with the tapped DynamicObject, and
 * forwards that tap to the shared widget-click tracking.
 */
package app.adapter2

import analytics.AppHelpers
import android.app.Activity
import android.content.Context
import app.databinding.HorizontalDynamicListWidgetBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.qualaro.model.BannerConfig
import com.qualaro.model.DynamicObject
import widgetitems.SliderItem

/**
 * A tap on an item of a horizontal list: the item is opened and the tap recorded.
 */
internal class SliderItemClickListener(
    private val widget: BannerConfig,
    private val activity: Activity,
    private val context: Context,
    private val holder: AdapterDelegateViewBindingViewHolder<SliderItem, HorizontalDynamicListWidgetBinding>
) : (DynamicObject) -> Unit {
    /**
     * Labels the tap "Horizontal List" and passes the stored banner config, context and activity
     * along with the tapped item.
     */
    override fun invoke(item: DynamicObject) {
        AppHelpers.trackWidgetClick(item, context, widget, activity, "Horizontal List", true)
    }
}
