/*
 * Order calls: a stock check and a reorder lookup, both answering raw bodies.
 */
package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface OrderApi {

  /**
   * Whether each of the variants sent ({"variant_ids": [...]}) can be bought now.
   */
  @POST
  fun checkAvailabilityAsync(@Url url: String, @Body variants: RequestBody): Deferred<ResponseBody>

  /**
   * A past order of the customer with its line items, to buy them again.
   */
  @GET("/api/v1/orders/reorder")
  fun reOrderAsync(
      @Query("appid") appId: String,
      @Query("customer_id") customerId: String,
      @Query("order_id") orderId: String
  ): Deferred<ResponseBody>
}
