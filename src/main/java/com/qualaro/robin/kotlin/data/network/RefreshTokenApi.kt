/*
 * Requests a fresh SF token for the given app id. The caller awaits the Deferred to get the
 * SfTokenResponse.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.SfTokenResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface RefreshTokenApi {

  @GET("/api/refresh/sf-token?")
  fun getSFToken(
      @Query("appid") appId: String
  ): Deferred<SfTokenResponse>

}
