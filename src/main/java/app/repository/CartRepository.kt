/*
 * Declares the cart-side network operations, each returned as a CoroutineLauncher so the caller
 * decides when the request runs. A companion factory builds the implementation from untyped
 * arguments.
 */
package app.repository

import com.qualaro.robin.kotlin.data.network.CartApi
import factory.AbstractFactory as RepositoryFactory
import analytics.CoroutineLauncher
import app.delivery.ElleBexResponse
import app.discount.StackDiscountResponse
import com.qualaro.robin.kotlin.data.model.request.CustomDeliveryRequest
import com.qualaro.robin.kotlin.data.model.request.CustomDeliveryCheckoutData
import com.qualaro.robin.kotlin.data.model.request.RouteProductRequest
import app.coupon.StackDiscountRequest
import okhttp3.ResponseBody

interface CartRepository {
    fun getElleBexSlots(appId: String, serviceOption: String): CoroutineLauncher<ElleBexResponse>
    fun getCustomDelivery(customDeliveryRequest: CustomDeliveryRequest): CoroutineLauncher<ResponseBody>
    fun validateStackDiscount(appId: String, stackDiscountRequest: StackDiscountRequest): CoroutineLauncher<StackDiscountResponse>
    fun getCustomDeliveryCheckout(customDeliveryCheckoutData: CustomDeliveryCheckoutData):
            CoroutineLauncher<ResponseBody>
    fun getRouteProduct(appId: String, routeProductRequest: RouteProductRequest): CoroutineLauncher<ResponseBody>

    // Builds the repository from the CartApi passed as the second argument
    companion object : RepositoryFactory<CartRepository>() {
        // Only index 1 is inspected, yet at least two arguments are required. create(context,
        // cartApi) works, while create(cartApi) hits an index error that the catch turns into a
        // RuntimeException with just the message.
        override fun create(vararg args: Any): CartRepository {
            try {
                if (args[1] is CartApi) {
                    return CartRepositoryImpl(args[1] as CartApi)
                } else {
                    throw IllegalArgumentException("args[1] must be a CartRepository")
                }
            } catch (exception: Exception) {
                throw RuntimeException(exception.message.toString())
            }
        }
    }
}
