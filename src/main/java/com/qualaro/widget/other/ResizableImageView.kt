/*
 * Measures an image view at the full width its parent offers and at a height scaled from the
 * drawable's intrinsic size. With no drawable, or one without a positive intrinsic width,
 * measuring falls back to AppCompatImageView.
 */
package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image as wide as its space and as tall as the image's own proportions make it.
 */
class ResizableImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = drawable
        // A width of zero or less would be a divisor below, so such drawables get the ordinary
        // measurement.
        if (image == null || image.intrinsicWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer math truncates: 1080 px wide with a 400 by 300 drawable gives 1080 * 300 / 400 =
        // 810 px tall. The incoming height spec is never consulted on this path.
        setMeasuredDimension(width, width * image.intrinsicHeight / image.intrinsicWidth)
    }
}
