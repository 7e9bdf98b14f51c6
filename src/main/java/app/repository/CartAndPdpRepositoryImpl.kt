/*
 * Implements the cart and product-page repository by wrapping one API call in a CoroutineLauncher
 * that is given Dispatchers.IO and Dispatchers.Main.
 */
package app.repository

import android.content.Context

import com.qualaro.robin.kotlin.data.network.CartAndPdpApiCall

import kotlinx.coroutines.Dispatchers

import analytics.CoroutineLauncher

import com.qualaro.robin.kotlin.data.model.response.ShopFlowResponse

import com.qualaro.robin.kotlin.data.model.request.ShopFloOccRequest

internal class CartAndPdpRepositoryImpl(context: Context,
 private val cartAndPdpApiCall: CartAndPdpApiCall) : CartAndPdpRepository {
    override fun getShopFlowOCC(shopFloOCCRequestBody: ShopFloOccRequest): CoroutineLauncher<ShopFlowResponse> {
        return object : CoroutineLauncher<ShopFlowResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ShopFlowResponse {
                // The launcher captures the request body, which is posted only when
                // executeOnBackground runs. Any failure from await propagates out to the launcher.
                return cartAndPdpApiCall.postShopFlowOCCAsync(shopFloOCCRequestBody).await()
            }
        }
    }
}
