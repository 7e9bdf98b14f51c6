/*
 * Stateless function object that inflates the template slider widget binding.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.TemplateSliderWidgetBinding

internal object SliderBindingInflater : (LayoutInflater, ViewGroup) -> TemplateSliderWidgetBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup): TemplateSliderWidgetBinding {
        // With false, the container lends layout params but the view is not added.
        return TemplateSliderWidgetBinding.inflate(inflater, container, false)
    }
}
