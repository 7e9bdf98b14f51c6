/*
 * Compares an old and a new product list for DiffUtil, so a RecyclerView adds, moves and redraws
 * only the product cards that changed.
 */
package app.productgrid

import androidx.recyclerview.widget.DiffUtil
import com.qualaro.model.Product

/**
 * Cards are the same product by id; a product is redrawn unless it is the same object.
 */
class ProductDiffCallback(private val oldList: List<Product>, private val newList: List<Product>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].productID == newList[newItemPosition].productID

    /**
     * A new object with equal data, such as one from a refetch, still counts as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] === newList[newItemPosition]
}
