/*
 * Every call takes its full address through @Url, so ReservationManager decides each endpoint.
 * Fetching answers with ZenbefenReservationResponse, while status, checkout and claim all answer
 * with ReservationStatusResponse.
 */
package com.qualaro.robin.kotlin.data.network

import db.ReservationStatusResponse
import db.ZenbefenReservationResponse
import kotlinx.coroutines.Deferred
import request.ReservationCheckoutRequest
import request.ReservationClaimRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The cart-hold service, at the addresses that ReservationManager gives.
 */
interface ReservationApi {

  /**
   * The reservation for the store and email at the address given.
   */
  @GET
  fun getReservationAsync(
      @Url url: String,
      @Query("appid") appId: String,
      @Query("email") email: String
  ): Deferred<ZenbefenReservationResponse>

  /**
   * The status call needs only the address, with no queries.
   */
  @GET
  fun getReservationStatusAsync(@Url url: String): Deferred<ReservationStatusResponse>

  /**
   * Checkout and claim each post a body and answer with the resulting status.
   */
  @POST
  fun checkoutReservationAsync(@Url url: String, @Body request: ReservationCheckoutRequest): Deferred<ReservationStatusResponse>

  @POST
  fun claimReservationAsync(@Url url: String, @Body request: ReservationClaimRequest): Deferred<ReservationStatusResponse>
}
