/*
 * Mutable variant record. Every field starts null, so an inventoryQuantity that was never set
 * reads as null, not zero.
 */
package catalog

/**
 * A variant of a ProductItem. Prices are numeric strings; inventoryManagement is "shopify" when
 * Shopify tracks the stock, and inventoryPolicy "continue" when it may be oversold.
 */
class ProductVariant {
    var id: String? = null
    var title: String? = null
    var sku: String? = null
    var barcode: String? = null
    var price: String? = null
    var compareAtPrice: String? = null
    var inventoryQuantity: Int? = null
    var inventoryManagement: String? = null
    var inventoryPolicy: String? = null
}
