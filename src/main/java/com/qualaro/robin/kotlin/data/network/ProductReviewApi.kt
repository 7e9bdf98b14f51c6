/*
 * Calls behind product reviews: paged listing, posting, a single review, votes and earned points.
 * Listing, posting and voting all answer with ReviewListResponse.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewListResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import kotlinx.coroutines.Deferred
import request.ProductReviewRequest
import request.VoteAnswerRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * These methods answer parsed models, unlike the raw bodies returned by most other interfaces
 * here.
 */
interface ProductReviewApi {

  /**
   * A page of the product's reviews: the first by page number, the next ones after the cursor
   * that the previous page gave.
   */
  @GET("/api/v1/product/reviews")
  fun getReviewListAsync(
      @Query("appid") appId: String,
      @Query("productid") productId: String,
      @Query("page") page: Int,
      @Query("cursor") cursor: String
  ): Deferred<ReviewListResponse>

  /**
   * Posting answers with ReviewListResponse, whose status, message and message_translate_key
   * report the result.
   */
  @POST("/api/v1/product/reviews")
  fun productReviewAsync(@Body productReviewRequest: ProductReviewRequest): Deferred<ReviewListResponse>

  /**
   * @param full whether the text and store reply come whole rather than cut short
   */
  @GET("/api/v1/product/review")
  fun getReviewDetailAsync(
      @Query("appid") appId: String,
      @Query("productid") productId: String,
      @Query("reviewid") reviewId: String,
      @Query("full") full: Boolean
  ): Deferred<ReviewResponse>

  /**
   * reviewid is a string; the answer carries the voted review with its new counts.
   */
  @POST("/api/v1/product/reviews/vote")
  fun postVoteAsync(
      @Query("appid") appId: String,
      @Query("reviewid") reviewId: String,
      @Body voteAnswerRequest: VoteAnswerRequest
  ): Deferred<ReviewListResponse>

  /**
   * Same earn-points endpoint as ProductDetailApi.getRedeemEarnPoints; email and rule_type pick
   * the rule.
   */
  @GET("/api/v1/rewards/earn-points")
  fun getRedeemEarnPoints(
      @Query("email") email: String,
      @Query("rule_type") ruleType: String,
      @Query("appid") appId: String
  ): Deferred<RedeemPointsResponse>
}
