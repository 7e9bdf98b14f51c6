/*
 * Wraps one full-width FontButton labelled with contact_for_price. bind sets the button's click to
 * build a plain-text ACTION_SEND intent, with a subject and body formatted from the product's name
 * and id, and open it through a chooser. Until bind is called, a tap does nothing.
 */
package com.qualaro.robin.kotlin.customWidget.contactforprice

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import com.locdbyjemm.R
import com.qualaro.widget.other.FontButton

/**
 * Shown on a product card in place of its price: a button that lets the customer ask the store
 * for the product's price, through the app of their choice.
 */
class ContactForPriceWidget : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val button = FontButton(context)

    init {
        button.setText(R.string.contact_for_price)
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * A tap opens a price enquiry about this product, ready to send.
     */
    fun bind(context: Context, productName: String?, productId: String?) {
        // Each bind replaces the previous listener, so a reused card enquires about the product it
        // was last bound to.
        button.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.contact_for_price_subject, productName))
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.contact_for_price_message, productName, productId))
            // The chooser lets the customer pick the app, and it is started from the context
            // passed to bind, not the view's own.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.contact_for_price)))
        }
    }
}
