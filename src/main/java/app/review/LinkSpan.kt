/*
 * Link styling for text spans that sets the text colour to Blue_700. Each subclass supplies its
 * own onClick.
 */
package app.review

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan

import androidx.core.content.ContextCompat

import com.locdbyjemm.R

abstract class LinkSpan(private val context: Context) : ClickableSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = ContextCompat.getColor(context, R.color.Blue_700)
    }

}
