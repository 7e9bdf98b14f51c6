/*
 * Supplies the DiffUtil item callback for DelegateItem lists, comparing items by reference only.
 */
package analytics

import androidx.recyclerview.widget.DiffUtil
import app.delegate.DelegateItem

object ListDiffCallbacks {

    /**
     * Rows are the same when they are the same object; a list built anew redraws every row.
     */
    fun create(): DiffUtil.ItemCallback<DelegateItem> = object : DiffUtil.ItemCallback<DelegateItem>() {
        override fun areItemsTheSame(oldItem: DelegateItem, newItem: DelegateItem) = oldItem === newItem

        // Contents are compared by reference too, so a changed field inside the same object never
        // triggers a rebind.
        override fun areContentsTheSame(oldItem: DelegateItem, newItem: DelegateItem) = oldItem === newItem
    }
}
