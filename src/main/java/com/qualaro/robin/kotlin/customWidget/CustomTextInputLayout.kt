/*
 * Adds nothing to TextInputLayout; its three constructors pass straight to the parent, so it can
 * be inflated from layout XML with or without a style.
 */
package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

class CustomTextInputLayout : TextInputLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
