/*
 * Retrofit interface for Yotpo credit, redemption and coupon calls, with the address passed per
 * call through @Url. The two GET methods return Call objects, which the caller must execute or
 * enqueue.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.YotpoCreditPointsResponse
import apimodel.RedeemCouponRequest
import apimodel.RedeemCouponResponse
import apimodel.YotpoRedemptionResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface OrderSummaryApi {

  @GET
  fun getYotpoUserCreditPoints(
      @Url url: String,
      @Query("appid") appId: String,
      @Query("email") email: String
  ): Call<YotpoCreditPointsResponse>

  @GET
  fun getYotpoRedemptionOptions(
      @Url url: String,
      @Query("appid") appId: String
  ): Call<YotpoRedemptionResponse>

  /**
   * A suspend function that returns the raw Response, so the caller can check the status and error
   * body before reading RedeemCouponResponse.
   */
  @POST
  suspend fun getCouponWithTheRedemptionId(
      @Url url: String,
      @Body redeemCouponRequest: RedeemCouponRequest
  ): Response<RedeemCouponResponse>

}
