package com.qualaro.robin.kotlin.customWidget.countdowntimer

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The countdown widget's content.
 */
class CountDownTimerWidget : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
