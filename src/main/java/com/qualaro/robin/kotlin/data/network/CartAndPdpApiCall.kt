/*
 * Retrofit interface with one POST. It sends a ShopFloOccRequest as the body to the checkout
 * endpoint and returns a Deferred that a coroutine awaits for the ShopFlowResponse.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.ShopFlowResponse
import kotlinx.coroutines.Deferred
import com.qualaro.robin.kotlin.data.model.request.ShopFloOccRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface CartAndPdpApiCall {

  @POST("/api/shop-flo-checkoutv2")
  fun postShopFlowOCCAsync(@Body shopFloOCCRequestBody: ShopFloOccRequest): Deferred<ShopFlowResponse>

}
