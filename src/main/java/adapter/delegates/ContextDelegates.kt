/*
 * Supplies a list adapter delegate that claims ContextItem entries from a mixed DelegateItem list
 * and gives each one a row inflated from CollectionImageWidgetBinding.
 */
package adapter.delegates

import android.content.Context
import app.databinding.CollectionImageWidgetBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import items.ContextItem
import app.delegate.DelegateItem

fun contextAdapterDelegate(
    context: Context
): AdapterDelegate<List<DelegateItem>> {
    return adapterDelegateViewBinding<ContextItem, DelegateItem, CollectionImageWidgetBinding>(
        viewBinding = { layoutInflater, root ->
            CollectionImageWidgetBinding.inflate(layoutInflater, root, false)
        },
        on = { item, _, _ -> item is ContextItem }
    ) {
        bind {
        }
    }
}
