/*
 * Shows labels in a ListView through a stock ArrayAdapter; bind turns items into labels and
 * setData installs them. onMeasure always asks for the full height of every row, whatever height
 * the parent offers.
 */
package com.qualaro.widget.verticallist.simplelist

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.ListView
import com.qualaro.model.BannerConfig
import com.qualaro.model.DynamicObject

/**
 * A widget's items as a plain list, one text row each. It sits inside the scrolling home list,
 * so it is as tall as all its rows instead of scrolling itself.
 */
class SimpleListView : ListView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * One row per item, showing its name. Row i is items[i].
     */
    fun bind(items: List<DynamicObject>, widget: BannerConfig) {
        // A null name becomes an empty row rather than being skipped, so row positions still line
        // up with items.
        setData(items.map { it.name ?: "" }, widget)
    }

    /**
     * One row per label. The widget is not read here.
     */
    fun setData(labels: List<String>, widget: BannerConfig) {
        // Each call installs a new adapter, replacing all earlier rows.
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, labels)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An AT_MOST spec with a huge size makes ListView measure and add up every row instead of
        // fitting its bounds. The shift keeps the size inside the spec's size bits, which leaves
        // the top two bits free for the mode: Int.MAX_VALUE shr 2 is 536870911.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
