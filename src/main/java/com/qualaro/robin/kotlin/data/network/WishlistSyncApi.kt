/*
 * One call that posts the local wishlist to the server and answers a raw body.
 */
package com.qualaro.robin.kotlin.data.network

import growave.WishlistRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface WishlistSyncApi {

  /**
   * Sends the customer's local wishlist (appid, email, products) to be stored with the account.
   */
  @POST("/api/v1/wishlist/sync")
  fun syncWishlistAsync(@Body wishlistRequest: WishlistRequest): Deferred<ResponseBody>

}
