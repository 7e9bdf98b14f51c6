/*
 * Retrofit calls for sign-in and registration, also used under the name RegisterApi. Most calls
 * answer a raw ResponseBody that the caller parses; only the dialling-code call is parsed, into
 * CountriesResponse.
 */
package com.qualaro.robin.kotlin.data.network

import app.request.RegisterRequestBody
import country.CountriesResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import request.LoginRequestBody
import requests.SocialLoginRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// The register repository's name for the same calls
typealias RegisterApi = LoginApi

interface LoginApi {

  /**
   * Same store-credits endpoint as RewardsApi.getStoreCredits, but the answer is left as a raw
   * body.
   */
  @GET("/api/v1/store-credits")
  fun getStoreCreditsApiAsync(
      @Query("appid") appId: String,
      @Query("customer_id") customerId: String
  ): Deferred<ResponseBody>

  /**
   * Sends the customer's id, email and app version to the tag-user endpoint.
   */
  @GET("/api/v1/tag-user")
  fun tagShopifyUserAsync(
      @Query("appid") appId: String,
      @Query("customer_id") customerId: String,
      @Query("email") email: String,
      @Query("version") version: String
  ): Deferred<ResponseBody>

  /**
   * appid goes as a query, and the social provider's data goes in the body.
   */
  @POST("/api/v1/social-login")
  fun loginWithSocialAsync(
      @Query("appid") appId: String,
      @Body socialLoginRequest: SocialLoginRequest
  ): Deferred<ResponseBody>

  /**
   * No appid query; the body carries the login.
   */
  @POST("/api/v1/login")
  fun qualaroLoginAsync(
      @Body loginRequestBody: LoginRequestBody
  ): Deferred<ResponseBody>

  /**
   * Same endpoint as getMobileCountryCodeApiAsync, with the answer left unparsed.
   */
  @GET("/api/v1/countries")
  fun getCountryListAsync(
      @Query("appid") appId: String
  ): Deferred<ResponseBody>

  // The countries the store ships to, with their dialling codes
  @GET("/api/v1/countries")
  fun getMobileCountryCodeApiAsync(
      @Query("appid") appId: String
  ): Deferred<CountriesResponse>

  /**
   * Sends only the registration body and leaves the answer raw.
   */
  @POST("/api/v1/register")
  fun qualaroRegisterAsync(
      @Body registerRequestBody: RegisterRequestBody
  ): Deferred<ResponseBody>
}
