package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.TemplateVideoBannerWidgetBinding

/**
 * BannerBindingFactory inflates the binding of the video banner widget
 */
internal object BannerBindingFactory : (LayoutInflater, ViewGroup) -> TemplateVideoBannerWidgetBinding {
    /**
     * Inflates the binding without attaching it to the parent
     *
     * @param layoutInflater is the LayoutInflater instance
     * @param root is the parent view of the new view
     * @return Returns the inflated binding
     */
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): TemplateVideoBannerWidgetBinding {
        // Passes false for attach because RecyclerView adds the item view to the parent itself;
        // attaching here would add it twice.
        return TemplateVideoBannerWidgetBinding.inflate(layoutInflater, root, false)
    }
}
