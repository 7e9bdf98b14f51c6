/*
 * A GridView with nothing added: the three constructors hand their arguments to GridView, and the
 * cells come from its attributes and adapter.
 */
package com.qualaro.widget.verticallist.dynamicgrid

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * The image grid widget's grid.
 */
class DynamicGridView : GridView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
