/*
 * One call that applies a discount code to an order and returns the updated Order.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.model.Order
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface DiscountApi {

  /**
   * The body carries appid, discount_code and the order; the answer is the order with the code
   * applied.
   */
  @POST("/api/v1/discount/apply")
  fun applyDiscountCodeAsync(@Body request: Map<String, @JvmSuppressWildcards Any?>): Deferred<Order>

}
