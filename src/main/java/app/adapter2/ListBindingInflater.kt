/*
 * Stateless function object that inflates the simple list widget binding.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.SimpleListWidgetBinding

internal object ListBindingInflater : (LayoutInflater, ViewGroup) -> SimpleListWidgetBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup): SimpleListWidgetBinding {
        // Passing false sizes the root by the container's layout params without attaching it.
        return SimpleListWidgetBinding.inflate(inflater, container, false)
    }
}
