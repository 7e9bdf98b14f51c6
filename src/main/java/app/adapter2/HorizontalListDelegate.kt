/*
 * The delegate matches only SliderItem rows and inflates the horizontal list binding for each
 * holder. All binding goes to one HorizontalSliderBinder, created once per holder with the
 * activity and reused on every bind.
 */
package app.adapter2

import android.app.Activity
import app.databinding.HorizontalDynamicListWidgetBinding
import app.delegate.DelegateItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import widgetitems.SliderItem

/**
 * Builds the delegate for SliderItem rows: the items in one row that scrolls sideways.
 */
fun createHorizontalListDelegate(activity: Activity): AdapterDelegate<List<DelegateItem>> =
    adapterDelegateViewBinding<SliderItem, DelegateItem, HorizontalDynamicListWidgetBinding>(
        { inflater, parent -> HorizontalDynamicListWidgetBinding.inflate(inflater, parent, false) },
        { item, _, _ -> item is SliderItem }
    ) {
        bind(HorizontalSliderBinder(this, context, activity))
    }
