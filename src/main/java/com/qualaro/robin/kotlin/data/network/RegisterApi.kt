package com.qualaro.robin.kotlin.data.network

import app.request.RegisterRequestBody
import country.CountriesResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RegisterApi {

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

  // The countries the store ships to, with their dialling codes
  @GET("/api/v1/countries")
  fun getMobileCountryCodeApiAsync(
      @Query("appid") appId: String
  ): Deferred<CountriesResponse>

  @POST("/api/v1/register")
  fun qualaroRegisterAsync(
      @Body registerRequestBody: RegisterRequestBody
  ): Deferred<ResponseBody>
}
