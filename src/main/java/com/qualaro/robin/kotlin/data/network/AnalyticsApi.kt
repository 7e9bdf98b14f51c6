/*
 * Retrofit calls for the store analytics screens. Each call returns a Deferred to await in a
 * coroutine.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushAnalyticsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface AnalyticsApi {

  /**
   * Totals, events and top products for one store.
   */
  @GET("/api/v1/analytics/app")
  fun getAppAnalyticsAsync(@Query("appid") appId: String): Deferred<AppAnalyticsResponse>

  /**
   * page is sent as a string; PushAnalyticsResponse starts its page count at 1.
   */
  @GET("/api/v1/analytics/push")
  fun getPushAnalyticsAsync(
      @Query("appid") appId: String,
      @Query("page") page: String
  ): Deferred<PushAnalyticsResponse>
}
