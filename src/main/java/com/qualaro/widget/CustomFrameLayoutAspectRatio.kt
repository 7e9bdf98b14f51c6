/*
 * setAspectRatio stores the ratio (height over width) and requests a new layout; onMeasure then
 * forces that height on the children.
 */
package com.qualaro.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A frame whose height is its width times the aspect ratio.
 */
class CustomFrameLayoutAspectRatio(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * At 1 the frame is square until a ratio is set.
     */
    private var aspectRatio = 1f

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // The parent's height spec is ignored: a width of 1000 with a ratio of 0.5 gives an exact
        // height of 500.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((width * aspectRatio).toInt(), View.MeasureSpec.EXACTLY))
    }
}
