/*
 * Inflates the product grid row binding under parent without attaching it, leaving attachment to
 * the RecyclerView.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ProductGridWidgetBinding

object ProductGridInflater : (LayoutInflater, ViewGroup) -> ProductGridWidgetBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ProductGridWidgetBinding {
        return ProductGridWidgetBinding.inflate(
            layoutInflater, parent, false
        )
    }
}
