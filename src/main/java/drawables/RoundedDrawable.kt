/*
 * A GradientDrawable that styles itself when built, so it can be set as a background at once.
 */
package drawables

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import utils.AppUtils

/**
 * A white card with rounded corners and a border of the colour, strokeWidth pixels wide.
 */
class RoundedDrawable(context: Context, color: Int, strokeWidth: Int) : GradientDrawable() {
    init {
        setColor(Color.WHITE)
        setStroke(strokeWidth, color)
        // The corner radius is always 4 dp in pixels, whatever strokeWidth is.
        cornerRadius = AppUtils.dpToPx(4).toFloat()
    }
}
