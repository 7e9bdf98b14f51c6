/*
 * Turns an Order into a one-click-checkout request, sends it through the repository and reports
 * the outcome to a ShopFloOccListener. placeOrder first checks connectivity. It then walks the
 * ordered products, splitting each into single-unit free items, each discounted by its full price,
 * and one paid item for the remaining units. It wraps these items with the checkout ID and a fixed
 * coupon into a ShopFloOccRequest. The repository's failure goes to the listener's onError and its
 * result to onSuccess.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import app.repository.CartAndPdpRepository

import com.qualaro.model.Order
import com.qualaro.robin.kotlin.connectivity

import shopflo.ShopFloOccCoupon
import shopflo.ShopFloOccDiscount
import shopflo.ShopFloOccItem
import shopflo.ShopFloOccPrice
import com.qualaro.robin.kotlin.data.model.request.ShopFloOccRequest
import shopflo.ShopFloOccTax

class OrderCheckoutViewModel(private val repository: CartAndPdpRepository) : ViewModel() {

    /**
     * Items keep the order of the ordered products, and each product's free units come before its
     * paid line. An exception while building or subscribing is only printed, and the listener is
     * not called in that case.
     */
    fun placeOrder(order: Order, shopFloOCCInterface: ShopFloOccListener) {
        try {
            if (connectivity.isNetworkAvailable()) {
                val orderItemsList = ArrayList<ShopFloOccItem>()
                val checkoutID: String = order.checkoutID

                order.orderedItems.forEach { product ->
                    val productItem = ShopFloOccItem()
                    productItem.name = product.name
                    productItem.id = product.optionString
                    // The paid line counts only the units that are not free, so quantity 5 with
                    // freeQuantity 2 gives 3.
                    productItem.quantity = product.quantity - product.freeQuantity
                    val imagesList = ArrayList<String>()
                    imagesList.add(product.imageUrl)
                    productItem.images = imagesList
                    val productItemPrice = ShopFloOccPrice()
                    // Total and subtotal both hold the undiscounted unit price, and any reduction
                    // is carried in the discounts list instead.
                    productItemPrice.total = product.original_unit_price.toString()
                    productItemPrice.subTotal = product.original_unit_price.toString()
                    productItemPrice.tax = ShopFloOccTax(isIncluded = false, amount = "00.00")

                    // Example: quantity 5, freeQuantity 2, original_unit_price 100 and
                    // sellingPrice 80 give two items of quantity 1, each discounted by 100,
                    // followed by one item of quantity 3 discounted by 20.
                    if (product.freeQuantity > 0) {
                        // Each free unit is sent as its own item, discounted by its full price
                        for (freeUnit in 0 until product.freeQuantity) {
                            val productItemFree = ShopFloOccItem(
                                id = product.optionString,
                                quantity = 1,
                                name = product.name,
                                images = imagesList,
                                linePrice = ShopFloOccPrice(
                                    total = product.original_unit_price.toString(),
                                    subTotal = product.original_unit_price.toString(),
                                    tax = ShopFloOccTax("00.00", false)
                                )
                            )
                            // A free unit with a zero price gets no discount entry, since there is
                            // nothing to take off.
                            if (product.original_unit_price > 0) {
                                val occDiscount = ShopFloOccDiscount(
                                    code = "Cart_discount",
                                    amount = product.original_unit_price.toString()
                                )
                                productItemFree.linePrice?.discounts = arrayListOf(occDiscount)
                                productItem.linePrice = productItemPrice
                            }
                            orderItemsList.add(productItemFree)
                        }
                    } else {
                        // For a product with no free units the discount is the gap between
                        // original and selling price, so 120 and 90 give 30. A selling price at or
                        // above the original leaves the line without a discount.
                        if (product.original_unit_price > product.sellingPrice) {
                            val discountTotal = product.original_unit_price - product.sellingPrice
                            if (discountTotal > 0) {
                                val occDiscount = ShopFloOccDiscount(
                                    code = "Cart_discount",
                                    amount = discountTotal.toString()
                                )
                                productItemPrice.discounts = arrayListOf(occDiscount)
                            }

                            productItem.linePrice = productItemPrice
                        }
                    }
                    // This is skipped when every unit is free, for example quantity 2 with
                    // freeQuantity 2, so no zero-quantity paid line is sent. The discount is
                    // worked out again here so that the paid line also gets it when the product
                    // has free units.
                    if (product.quantity > product.freeQuantity) {
                        if (product.original_unit_price > product.sellingPrice) {
                            val discountTotal = product.original_unit_price - product.sellingPrice
                            if (discountTotal > 0) {
                                val occDiscount = ShopFloOccDiscount(
                                    code = "Cart_discount",
                                    amount = discountTotal.toString()
                                )
                                productItemPrice.discounts = arrayListOf(occDiscount)
                            }
                        }
                        productItem.linePrice = productItemPrice
                        orderItemsList.add(productItem)
                    }
                }

                // One coupon is always attached, and it uses the same "Cart_discount" code as the
                // per-item discounts.
                val coupon = arrayListOf(ShopFloOccCoupon(
                    type = "discount",
                    code = "Cart_discount",
                    value = "test",
                    amount = "00"
                ))
                val occRequest = ShopFloOccRequest(
                    checkoutID = checkoutID,
                    items = orderItemsList,
                    coupons = coupon
                )
                repository.getShopFlowOCC(occRequest).subscribe(
                    { e -> shopFloOCCInterface.onError(e) },
                    { r -> shopFloOCCInterface.onSuccess(r) }
                )
            } else {
                // Without a network no request is built, and the listener gets this error straight
                // away.
                shopFloOCCInterface.onError(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
