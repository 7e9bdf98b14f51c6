/*
 * setup installs a horizontal LinearLayoutManager and an ItemAdapter whose item views are built in
 * code. The click listener is kept in a field that each item reads when tapped, so it can be set
 * before or after setup. Sizes are constants in dp, converted with the screen density when each
 * holder is created.
 */
package com.qualaro.widget.horizontalview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R
import com.qualaro.image.QualaroImageView
import com.qualaro.model.BannerConfig
import com.qualaro.model.DynamicObject
import com.qualaro.widget.other.FontTextView

/**
 * A widget's items in one row that scrolls sideways, each shown as its image over its name.
 */
class HorizontalRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Null until setOnItemClickedListener; taps then do nothing.
     */
    private var onItemClicked: ((DynamicObject) -> Unit)? = null

    /**
     * Shows the items; on a dark background the names are white. The widget and the activity are
     * not read here.
     */
    fun setup(
        context: Context,
        widget: BannerConfig,
        items: List<DynamicObject>,
        isDarkBackground: Boolean,
        activity: Activity
    ) {
        // Otherwise names use the dark_grey colour resource.
        val textColor = if (isDarkBackground) Color.WHITE else ContextCompat.getColor(context, R.color.dark_grey)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Each call installs a new adapter, replacing the items shown before.
        adapter = ItemAdapter(items, textColor)
    }

    /**
     * The listener gets the tapped item.
     */
    fun setOnItemClickedListener(listener: (DynamicObject) -> Unit) {
        onItemClicked = listener
    }

    /**
     * The holder keeps the image and name views so binding needs no lookups.
     */
    private class ItemHolder(view: LinearLayout, val image: QualaroImageView, val name: FontTextView) :
        RecyclerView.ViewHolder(view)

    /**
     * Inner, so bound items read onItemClicked from the outer view when tapped.
     */
    private inner class ItemAdapter(
        private val items: List<DynamicObject>,
        private val textColor: Int
    ) : RecyclerView.Adapter<ItemHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            // At density 2.0 the image is 200 px square with 8 px padding, so each item is 216 px
            // wide.
            val density = parent.resources.displayMetrics.density
            val size = (ITEM_SIZE_DP * density).toInt()
            val padding = (ITEM_PADDING_DP * density).toInt()
            val item = LinearLayout(parent.context)
            item.orientation = LinearLayout.VERTICAL
            // The item is the image width plus padding on both sides; its height follows the
            // name's lines.
            item.layoutParams = RecyclerView.LayoutParams(size + 2 * padding, ViewGroup.LayoutParams.WRAP_CONTENT)
            item.setPadding(padding, padding, padding, padding)
            val image = QualaroImageView(parent.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // The grey background shows wherever the image does not cover it.
            image.setBackgroundColor(Color.LTGRAY)
            item.addView(image, LinearLayout.LayoutParams(size, size))
            val name = FontTextView(parent.context)
            name.gravity = Gravity.CENTER_HORIZONTAL
            // Longer names are cut at two lines.
            name.maxLines = 2
            item.addView(name, LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT))
            return ItemHolder(item, image, name)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = items[position]
            holder.image.loadImage(item.imageUrl)
            holder.name.text = item.name
            holder.name.setTextColor(textColor)
            // The listener is set on each bind, so a reused holder reports its current item.
            holder.itemView.setOnClickListener { onItemClicked?.invoke(item) }
        }

        override fun getItemCount() = items.size
    }

    /**
     * Item size and padding, in dp.
     */
    private companion object {
        const val ITEM_SIZE_DP = 100
        const val ITEM_PADDING_DP = 4
    }
}
