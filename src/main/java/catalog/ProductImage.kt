/*
 * Holds the address of one product image, null until set.
 */
package catalog

class ProductImage {
    var src: String? = null
}
