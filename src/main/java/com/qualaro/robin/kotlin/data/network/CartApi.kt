/*
 * Retrofit calls for the cart and delivery. They cover delivery slots, custom delivery methods and
 * their checkout, stacked discount checks, route quotes and pickup stores.
 */
package com.qualaro.robin.kotlin.data.network

import app.coupon.StackDiscountRequest
import app.delivery.ElleBexResponse
import app.discount.StackDiscountResponse
import com.qualaro.robin.kotlin.data.model.request.CustomDeliveryCheckoutData
import com.qualaro.robin.kotlin.data.model.request.RouteProductRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import store.Store

interface CartApi {

  /**
   * Delivery slots for one service option, in the language given.
   */
  @GET("/api/v1/delivery/slots")
  fun getPrivateDelivertSlotsAsync(
      @Query("appid") appId: String,
      @Query("service_option") serviceOption: String,
      @Query("lang") languageCode: String
  ): Deferred<ElleBexResponse>

  /**
   * Answers a raw body, so the caller parses the custom method's JSON.
   */
  @GET("/api/v1/delivery/custom")
  fun getCustomDeliveryAsync(
      @Query("appid") appId: String,
      @Query("method") methodName: String
  ): Deferred<ResponseBody>

  /**
   * The name lacks Async, but the call still returns a Deferred to await.
   */
  @POST("/api/v1/discount/stack")
  fun validateStackDiscountCoupon(
      @Query("appid") appId: String,
      @Body stackDiscountRequest: StackDiscountRequest
  ): Deferred<StackDiscountResponse>

  /**
   * Unlike the other calls here, appid is not sent as a query.
   */
  @POST("/api/v1/delivery/custom/checkout")
  fun getCustomDeliveryCheckoutAsync(@Body customDeliveryCheckoutData: CustomDeliveryCheckoutData): Deferred<ResponseBody>

  /**
   * @param market the Shopify market's country, or null to send none
   */
  @POST("/api/v1/route/quote")
  fun getRouteProductAsync(
      @Query("appid") appId: String,
      @Body routeProductRequest: RouteProductRequest,
      @Query("market") market: String?
  ): Deferred<ResponseBody>

  /**
   * The answer is parsed straight into a list of Store.
   */
  @GET("/api/v1/pickup/stores")
  fun getPickupStoresAsync(@Query("appid") appId: String): Deferred<List<Store>>
}
