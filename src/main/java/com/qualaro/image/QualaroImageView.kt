/*
 * Image view that loads its pictures through Glide with the view itself as the target. Each
 * request is therefore bound to the lifecycle of the view's screen, and a later load into the same
 * view replaces an earlier one.
 */
package com.qualaro.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class QualaroImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Shows the image at the url; a null url clears the view.
     */
    fun loadImage(url: String?) {
        Glide.with(this).load(url).into(this)
    }

    /**
     * Shows the image with the options, cropped to fill the view when centerCrop is set; the
     * frame around the view keeps the aspect ratio.
     */
    fun loadImage(url: String?, options: RequestOptions, centerCrop: Boolean, aspectRatio: Float) {
        // Only the crop is added here; every other setting comes from the caller's options.
        Glide.with(this).load(url).apply(if (centerCrop) options.centerCrop() else options).into(this)
    }
}
