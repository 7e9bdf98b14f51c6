/*
 * A plain LinearLayout with the three standard view constructors, so it can be built in code or
 * inflated from XML, with or without a default style.
 */
package com.qualaro.widget.header

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The header widget's content.
 */
class HeaderViewLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
