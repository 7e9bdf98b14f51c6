/*
 * Declares the single cart and product-page request repository and a companion factory that builds
 * it from untyped arguments. Callers get a CoroutineLauncher back instead of a response.
 */
package app.repository

import android.content.Context

import com.qualaro.robin.kotlin.data.network.CartAndPdpApiCall

import factory.AbstractFactory as RepositoryFactory

import analytics.CoroutineLauncher

import com.qualaro.robin.kotlin.data.model.response.ShopFlowResponse

import com.qualaro.robin.kotlin.data.model.request.ShopFloOccRequest

interface CartAndPdpRepository {
    fun getShopFlowOCC(shopFloOCCRequestBody: ShopFloOccRequest): CoroutineLauncher<ShopFlowResponse>

    // Builds the repository from (Context, CartAndPdpApiCall) arguments
    companion object : RepositoryFactory<CartAndPdpRepository>() {
        // Argument order is checked strictly. For example, create(context, api) succeeds, while
        // create(api, context) fails the Context check.
        override fun create(vararg args: Any): CartAndPdpRepository {
            try {
                if (args[0] is Context) {
                    if (args[1] is CartAndPdpApiCall) {
                        return CartAndPdpRepositoryImpl(args[0] as Context,args[1] as CartAndPdpApiCall)
                    } else {
                        throw IllegalArgumentException("args[1] must be a ClientRepository")
                    }
                } else {
                    throw IllegalArgumentException("args[0] must be a Context")
                }
            } catch (exception: Exception) {
                // Each failure leaves as a RuntimeException that carries only the message text.
                // This covers the type checks above and the index error raised when fewer than two
                // arguments are passed.
                throw RuntimeException(exception.message.toString())
            }
        }
    }
}
