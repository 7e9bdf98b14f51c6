/*
 * Plain holders that nest item, line price, tax and discounts. Item and price fields are mutable
 * and nullable, while tax, discount and coupon values are set once at construction. Discounts are
 * set after the price is built.
 */
package shopflo

// The parts of a one-click checkout request: its line items with their prices, and its coupons

class ShopFloOccItem(
    var id: String? = null,
    var quantity: Int = 0,
    var name: String? = null,
    var images: List<String>? = null,
    var linePrice: ShopFloOccPrice? = null
)

class ShopFloOccPrice(
    var total: String? = null,
    var subTotal: String? = null,
    var tax: ShopFloOccTax? = null
) {
    var discounts: List<ShopFloOccDiscount>? = null
}

class ShopFloOccTax(val amount: String, val isIncluded: Boolean)

class ShopFloOccDiscount(val code: String, val amount: String)

class ShopFloOccCoupon(val type: String, val code: String, val value: String, val amount: String)
