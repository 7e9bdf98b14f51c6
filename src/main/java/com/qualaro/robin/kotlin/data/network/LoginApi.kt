package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import request.LoginRequestBody
import requests.SocialLoginRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginApi {

  @GET("/api/v1/store-credits")
  fun getStoreCreditsApiAsync(
      @Query("appid") appId: String,
      @Query("customer_id") customerId: String
  ): Deferred<ResponseBody>

  @GET("/api/v1/tag-user")
  fun tagShopifyUserAsync(
      @Query("appid") appId: String,
      @Query("customer_id") customerId: String,
      @Query("email") email: String,
      @Query("version") version: String
  ): Deferred<ResponseBody>

  @POST("/api/v1/social-login")
  fun loginWithSocialAsync(
      @Query("appid") appId: String,
      @Body socialLoginRequest: SocialLoginRequest
  ): Deferred<ResponseBody>

  @POST("/api/v1/login")
  fun qualaroLoginAsync(
      @Body loginRequestBody: LoginRequestBody
  ): Deferred<ResponseBody>

  @GET("/api/v1/countries")
  fun getCountryListAsync(
      @Query("appid") appId: String
  ): Deferred<ResponseBody>
}
