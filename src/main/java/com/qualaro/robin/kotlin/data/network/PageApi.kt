/*
 * Calls for store content: a page's widgets, fetched page by page, and a blog's articles. Both
 * return raw JSON.
 */
package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * For the widgets, keep asking for page + 1 while the answer's hasNextPage is true.
 */
interface PageApi {

  /**
   * A page's widgets after those in the store's config, in pages from 1: {status, page,
   * hasNextPage, widgets}. The storefront token goes with it; a stale one gets HTTP 401.
   */
  @GET("/api/v1/page/widgets")
  fun getPageWidgetsAsync(
      @Header("X-Shopify-Storefront-Access-Token") token: String,
      @Query("appid") appId: String,
      @Query("handle") handle: String,
      @Query("page") page: Int
  ): Deferred<ResponseBody>

  /**
   * The articles of a blog of the store: {status, articles}.
   */
  @GET("/api/v1/blogs")
  fun getBlogArticlesAsync(
      @Query("appid") appId: String,
      @Query("handle") handle: String
  ): Deferred<ResponseBody>
}
