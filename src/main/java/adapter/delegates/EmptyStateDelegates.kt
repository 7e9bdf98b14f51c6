/*
 * Supplies a delegate that claims EmptyStateItem entries and inflates a
 * CollectionDescriptionWidgetBinding row for each.
 */
package adapter.delegates

import app.databinding.CollectionDescriptionWidgetBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import items.EmptyStateItem
import app.delegate.DelegateItem

fun emptyStateAdapterDelegate(): AdapterDelegate<List<DelegateItem>> {
    return adapterDelegateViewBinding<EmptyStateItem, DelegateItem, CollectionDescriptionWidgetBinding>(
        viewBinding = { layoutInflater, root ->
            CollectionDescriptionWidgetBinding.inflate(layoutInflater, root, false)
        },
        on = { item, _, _ -> item is EmptyStateItem }
    ) {
    }
}
