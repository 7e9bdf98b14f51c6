/*
 * A ListView subclass with no additions: its three constructors forward to ListView, so the rows
 * come entirely from the adapter set on it.
 */
package com.qualaro.widget.verticallist.cart

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * The cart's list of line items.
 */
class CartListView : ListView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
