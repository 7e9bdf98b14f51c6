/*
 * Holds the visibility toggle used by the widget delegates, callable from Java as a static method.
 */
package analytics

import android.view.View

object ViewVisibilityUtils {

    /**
     * Shows the view, or hides it without keeping its space.
     */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
