/*
 * Retrofit interface for the product listing endpoint and two related calls. Four fetch methods
 * hit the same path and differ only in the query parameter that selects products: collectionid,
 * handle, vendor or q. Each also sends page, cursor and sort, plus optional filter, deviceid and
 * market, and Retrofit leaves a null parameter out of the query string. Every method except
 * subscribeProductAsync returns the raw ResponseBody, so parsing is left to the caller.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.MessageResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import request.SubscribeProductRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ProductListApi {

  /**
   * cursor is non-null in every fetch method, so callers must pass a string even for the first
   * page. filter, deviceid and market can be left out by passing null.
   */
  @GET("/api/v3/products?")
  fun fetchProductsByCollectionIdAsync(
      @Query("appid") appId: String,
      @Query("language_code") languageCode: String,
      @Query("collectionid") collectionid: String,
      @Query("page") page: Int,
      @Query("sort") sort: String,
      @Query("filter") filter: String? = null,
      @Query("cursor") cursor: String,
      @Query("deviceid") deviceId: String? = null,
      @Query("market") market: String? = null
  ): Deferred<ResponseBody>

  @GET("/api/v3/products?")
  fun fetchProductsByHandleAsync(
      @Query("appid") appId: String,
      @Query("language_code") languageCode: String,
      @Query("handle") handle: String,
      @Query("page") page: Int,
      @Query("sort") sort: String,
      @Query("filter") filter: String? = null,
      @Query("cursor") cursor: String,
      @Query("deviceid") deviceId: String? = null,
      @Query("market") market: String? = null
  ): Deferred<ResponseBody>

  @GET("/api/v3/products?")
  fun fetchProductsByVendorIdAsync(
      @Query("appid") appId: String,
      @Query("language_code") languageCode: String,
      @Query("vendor") vendor: String,
      @Query("page") page: Int,
      @Query("sort") sort: String,
      @Query("filter") filter: String? = null,
      @Query("cursor") cursor: String,
      @Query("deviceid") deviceId: String? = null,
      @Query("market") market: String? = null
  ): Deferred<ResponseBody>

  /**
   * Only the search variant adds suggestion_call. Leaving it null drops the parameter, so plain
   * searches and suggestion lookups share one method.
   */
  @GET("/api/v3/products?")
  fun fetchProductsSearchStringAsync(
      @Query("appid") appId: String,
      @Query("language_code") languageCode: String,
      @Query("q") searchString: String,
      @Query("page") page: Int,
      @Query("sort") sort: String,
      @Query("filter") filter: String? = null,
      @Query("cursor") cursor: String,
      @Query("deviceid") deviceId: String? = null,
      @Query("suggestion_call") suggestionCall: Boolean? = null,
      @Query("market") market: String? = null
  ): Deferred<ResponseBody>

  /**
   * This uses id instead of collectionid and sends no page, sort or cursor.
   */
  @GET("/api/v3/products?")
  fun getCollectionUrlAsync(
      @Query("appid") appId: String,
      @Query("id") collectionId: String,
      @Query("market") market: String?
  ): Deferred<ResponseBody>

  /**
   * market is nullable but has no default, so callers must pass it explicitly, using null to omit
   * it.
   */
  @GET("/api/shopifyProduct")
  fun getShopifyProductForVariantBottomAsync(
      @Query("appid") appId: String,
      @Query("productid") productId: String,
      @Query("market") market: String?
  ): Deferred<ResponseBody>

  /**
   * The request object goes in the body, while appid and type go in the query string. The reply is
   * converted into a MessageResponse.
   */
  @POST("/api/v4/addkeywords")
  fun subscribeProductAsync(
      @Body subscribeProductRequest: SubscribeProductRequest,
      @Query("appid") appId: String,
      @Query("type") type: String
  ): Deferred<MessageResponse>


}
