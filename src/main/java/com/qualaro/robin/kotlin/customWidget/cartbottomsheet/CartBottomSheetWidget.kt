/*
 * Only passes its three constructors to ConstraintLayout so it can be inflated from XML; it adds
 * no behaviour of its own.
 */
package com.qualaro.robin.kotlin.customWidget.cartbottomsheet

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The cart bar at the bottom of the product list.
 */
class CartBottomSheetWidget : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
