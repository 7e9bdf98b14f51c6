/*
 * A RecyclerView in a vertical linear layout with nested scrolling switched off, so an enclosing
 * scroller moves it. setItems builds a new adapter whose holders are bare QualaroImageViews; each
 * bind gives its view a height from the screen width and the item's aspect ratio, loads the image
 * and sets the tap callback.
 */
package com.qualaro.widget.verticallist.smartbanner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualaro.image.QualaroImageView
import com.qualaro.model.DynamicObject

/**
 * The vertical list of a banner widget's images, each as wide as the list and as tall as its
 * item's aspect ratio (width / height) makes it, half its width without one.
 */
class BannerImageListview : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, drags are left to the enclosing list rather than scrolling
        // this one.
        isNestedScrollingEnabled = false
    }

    /**
     * The listener gets the tapped item.
     */
    fun setItems(items: List<DynamicObject>, onItemClicked: (DynamicObject) -> Unit) {
        // A fresh anonymous adapter on every call, capturing this call's items and callback.
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val image = QualaroImageView(parent.context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                image.setBackgroundColor(Color.LTGRAY)
                // An empty anonymous subclass, because ViewHolder is abstract.
                return object : ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val item = items[position]
                // A ratio of zero or below counts as 2.0.
                val ratio = if (item.aspectRatio > 0) item.aspectRatio else 2.0
                // The height comes from the screen width, not from this list's own width, and is
                // truncated: a 1080 px screen with a ratio of 1.5 gives 720 px, and with the
                // fallback 540 px. It is set on every bind because holders are reused across items
                // of different ratios.
                holder.itemView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (resources.displayMetrics.widthPixels / ratio).toInt())
                (holder.itemView as QualaroImageView).loadImage(item.imageUrl)
                holder.itemView.contentDescription = item.name
                // Rebound on each bind so the recycled view reports the item now shown.
                holder.itemView.setOnClickListener { onItemClicked(item) }
            }

            override fun getItemCount() = items.size
        }
    }
}
