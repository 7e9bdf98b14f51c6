/*
 * Both setters store their value and request a layout. onMeasure lets the image measure itself
 * first, then replaces only the height while the ratio is enabled and above zero.
 */
package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image whose height follows its width by an aspect ratio (width over height) once enabled.
 */
class AspectRatioImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Off by default, so the image measures as a plain image view.
     */
    private var aspectRatioEnabled = false
    private var aspectRatio = 1f

    fun setAspectRatioEnabled(enabled: Boolean) {
        aspectRatioEnabled = enabled
        requestLayout()
    }

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width 600 with a ratio of 1.5 gives a height of 400; a ratio of zero or less keeps the
        // height from the measure above.
        if (aspectRatioEnabled && aspectRatio > 0) setMeasuredDimension(measuredWidth, (measuredWidth / aspectRatio).toInt())
    }
}
