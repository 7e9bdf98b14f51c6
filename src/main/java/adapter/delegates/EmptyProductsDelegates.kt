/*
 * Supplies a delegate that renders EmptyProductsItem entries as an empty-state row. Binding fills
 * the title and subtitle from translation keys, passing the bundled string resources as the second
 * argument, and loads the search-results empty-state image into the icon.
 */
package adapter.delegates

import android.content.Context
import analytics.AppHelpers
import app.databinding.TemplateEmptyStateBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import items.EmptyProductsItem
import app.delegate.DelegateItem
import localization.EmptyStateStrings
import utils.Translations.fetchTranslation

fun emptyProductsAdapterDelegate(
    context: Context
): AdapterDelegate<List<DelegateItem>> {
    return adapterDelegateViewBinding<EmptyProductsItem, DelegateItem, TemplateEmptyStateBinding>(
        viewBinding = { layoutInflater, root ->
            TemplateEmptyStateBinding.inflate(layoutInflater, root, false)
        },
        on = { item, _, _ -> item is EmptyProductsItem }
    ) {
        bind {
            // Text comes from the context handed to the factory, not from the bound item, so every
            // matching row shows the same title, subtitle and image.
            binding.title.text = fetchTranslation(
                EmptyStateStrings.titleKey(),
                context.resources.getString(R.string.empty_products_found_title)
            )
            binding.subtitle.text = fetchTranslation(
                EmptyStateStrings.descriptionKey(),
                context.resources.getString(R.string.empty_products_found_description)
            )
            AppHelpers.loadImageFromObject(AppConstants.EMPTY_STATE_SEARCH_RESULTS_PAGE, binding.icon)
        }
    }
}
