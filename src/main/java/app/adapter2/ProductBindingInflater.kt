/*
 * Stateless function object inflating the product widget binding into a given parent.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ProductWidgetBinding

internal object ProductBindingInflater : (LayoutInflater, ViewGroup) -> ProductWidgetBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup): ProductWidgetBinding {
        // The root stays unattached; the container only supplies layout params.
        return ProductWidgetBinding.inflate(inflater, container, false)
    }
}
