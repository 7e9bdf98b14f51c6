/*
 * Calls for store credits and loyalty rewards: reading credits, turning a code back into credits,
 * reading rewards and redeeming one. Every call is scoped by appid and customer_id. The rule_id
 * that redeemRewardAsync sends is a RewardItem.ruleId from getRewardsAsync.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.request.RewardsRetrieveStoreCreditsRequest
import com.qualaro.robin.kotlin.data.model.response.RewardsResponse
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RewardsApi {

  /**
   * Answer parsed into StoreCreditsResponse; LoginApi reads the same endpoint as a raw body.
   */
  @GET("/api/v1/store-credits")
  fun getStoreCredits(
      @Query("appid") appId: String,
      @Query("customer_id") customerId: String
  ): Deferred<StoreCreditsResponse>

  /**
   * Turns an unused discount code back into store credits.
   */
  @POST("/api/v1/store-credits/retrieve")
  fun retriveStoreCredit(
      @Query("appid") appId: String,
      @Query("customer_id") customerId: String,
      @Body request: RewardsRetrieveStoreCreditsRequest
  ): Deferred<ResponseBody>

  /**
   * Points, rewards and ways to earn, parsed into RewardsResponse.
   */
  @GET("/api/v1/rewards")
  fun getRewardsAsync(
      @Query("appid") appId: String,
      @Query("customer_id") customerId: String
  ): Deferred<RewardsResponse>

  /**
   * Takes the reward's points for a new discount code; answers the customer's rewards after it.
   */
  @POST("/api/v1/rewards/redeem")
  fun redeemRewardAsync(
      @Query("appid") appId: String,
      @Query("customer_id") customerId: String,
      @Query("rule_id") ruleId: Int
  ): Deferred<RewardsResponse>
}
