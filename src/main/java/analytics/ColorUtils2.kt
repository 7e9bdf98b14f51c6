/*
 * Checks colour strings before they are parsed. isValidColor tries Color.parseColor and turns its
 * IllegalArgumentException into false. isDark asks AppHelpers only after that check passes, so its
 * non-null assertion cannot fail.
 */
package analytics

import android.graphics.Color

class ColorUtils2 {

    companion object {

        /**
         * @return whether the value is a valid colour that reads as dark
         */
        @JvmStatic
        fun isDark(color: String?): Boolean = isValidColor(color) && AppHelpers.isDarkColor(color!!)

        /**
         * @return whether Color.parseColor accepts the value, e.g. "#RRGGBB", "#AARRGGBB" or "red"
         */
        @JvmStatic
        fun isValidColor(color: String?): Boolean {
            if (color.isNullOrEmpty()) return false
            return try {
                Color.parseColor(color)
                true
            } catch (e: IllegalArgumentException) {
                false
            }
        }
    }
}
