/*
 * Mutable product record whose class is open to subclasses. Every field starts null except
 * adapterPosition, which starts at -1, meaning no list row.
 */
package catalog

/**
 * A product shown under a replay video, with its variants and the moment of the video it appears
 * at (productStartTime).
 */
open class ProductItem {
    var id: Long? = null
    var title: String? = null
    var handle: String? = null
    var vendor: String? = null
    var image: ProductImage? = null
    var productStartTime: String? = null
    var variants: List<ProductVariant?>? = null

    // Row of the list the product is bound at
    var adapterPosition: Int = -1
}
