/*
 * Stacks a ViewPager2 of item images and a horizontal RecyclerView of dots in one FrameLayout,
 * with the dots pinned bottom-centre. setItems installs the page adapter and picks one of two dot
 * adapters from the config, storing in selectDot a closure that moves that adapter's highlight.
 * The page-change callback registered at construction always calls whatever selectDot currently
 * holds, so the dots follow swipes only after setItems has run. Page taps reach onItemClicked,
 * which is read at tap time, so the listener may be set before or after setItems.
 */
package com.qualaro.widget.slider

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ColorUtils2
import app.slider.ShapeIndicatorAdapter
import app.slider.SliderIndicatorAdapter
import androidx.viewpager2.widget.ViewPager2
import com.qualaro.image.QualaroImageView
import com.qualaro.model.DynamicObject
import org.json.JSONObject

/**
 * A widget's items as pages that swipe sideways, each page the item's image, with a dot per page
 * over its bottom. Unless its layout gives it a fixed height, the slider is half as tall as it is
 * wide.
 */
class CustomImageSlider : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Added first in init, so the FrameLayout draws it below the dots.
     */
    private val pager = ViewPager2(context)
    private val dots = RecyclerView(context)
    /**
     * Null until setOnItemClickedListener runs; taps before then do nothing.
     */
    private var onItemClicked: ((DynamicObject) -> Unit)? = null
    /**
     * A no-op until setItems replaces it; each setItems call swaps in a closure over that call's
     * new indicator adapter.
     */
    private var selectDot: (Int) -> Unit = {}

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        dots.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The dots wrap their content and sit at the bottom centre, over the pager's lower edge.
        addView(dots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        // Registered once for the view's life; it never holds an adapter itself, only forwards the
        // position through selectDot.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = selectDot(position)
        })
    }

    /**
     * One page per item, starting at the first. The dots take "indicatorShape" and
     * "indicatorTheme" (light or dark) from the config, or without a theme its "indicatorColor".
     */
    fun setItems(items: List<DynamicObject>, addOnConfig: JSONObject) {
        // A new adapter on every call, so earlier items and their holders are dropped.
        pager.adapter = PageAdapter(items)
        // Presence of the key alone selects the themed adapter, whatever its value; that adapter
        // then reads the whole config itself.
        if (addOnConfig.has("indicatorTheme")) {
            val indicator = SliderIndicatorAdapter(context)
            indicator.setIndicatorData(items.size, addOnConfig)
            // Both branches store the same kind of closure: set the selected position, then
            // refresh every dot, since any dot's look may change.
            selectDot = { indicator.setSelectedPosition(it); indicator.notifyDataSetChanged() }
            dots.adapter = indicator
        } else {
            val indicator = ShapeIndicatorAdapter(context)
            // Without "indicatorShape" the dots are circles.
            indicator.setItemCountAndShape(items.size, addOnConfig.optString("indicatorShape", "circle"))
            // The colour is applied only when ColorUtils2 accepts it; otherwise the adapter keeps
            // its own colour.
            addOnConfig.optString("indicatorColor").takeIf { ColorUtils2.isValidColor(it) }?.let { indicator.setIndicatorColor(it) }
            selectDot = { indicator.setSelectedPosition(it); indicator.notifyDataSetChanged() }
            dots.adapter = indicator
        }
        // Highlights the dot of the page already showing, so the dots are right before any swipe
        // happens.
        selectDot(pager.currentItem)
    }

    /**
     * The listener gets the item of the tapped page.
     */
    fun setOnItemClickedListener(listener: (DynamicObject) -> Unit) {
        onItemClicked = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A height fixed by the layout is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Any other height becomes exactly half the offered width, for example 1080 px wide
            // gives 540 px tall; integer division drops the odd pixel.
            val height = MeasureSpec.getSize(widthMeasureSpec) / 2
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
    }

    private class PageHolder(val image: QualaroImageView) : RecyclerView.ViewHolder(image)

    /**
     * Inner so that binding reads the slider's current onItemClicked.
     */
    private inner class PageAdapter(private val items: List<DynamicObject>) :
        RecyclerView.Adapter<PageHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            // Each page is a QualaroImageView filling the pager; ViewPager2 requires its pages to
            // match the parent in both directions.
            val image = QualaroImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // The grey background shows wherever no image is drawn.
            image.setBackgroundColor(Color.LTGRAY)
            return PageHolder(image)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val item = items[position]
            // Holders are reused, so each bind reloads the image, description and click target for
            // the new position.
            holder.image.loadImage(item.imageUrl)
            holder.image.contentDescription = item.name
            // The lambda captures this position's item but looks up onItemClicked only when
            // tapped.
            holder.image.setOnClickListener { onItemClicked?.invoke(item) }
        }

        override fun getItemCount() = items.size
    }
}
