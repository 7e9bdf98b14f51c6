/*
 * Calls behind the product page: the product itself, its questions and answer votes, and the
 * points earned by a loyalty rule.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.QuestionListResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import request.AskQuestionRequest
import request.VoteAnswerRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * productid and handle are both nullable, and Retrofit leaves a null query out of the URL, so one
 * of them can be sent alone.
 */
interface ProductDetailApi {

  /**
   * One product, by its id or its handle, with the details its page lists.
   */
  @GET("/api/v1/product/details")
  fun getProductAsync(
      @Query("appid") appId: String,
      @Query("productid") productId: String?,
      @Query("handle") handle: String?
  ): Deferred<ResponseBody>

  /**
   * productid is the first parameter here, ahead of appid.
   */
  @GET("/api/v1/product/questions")
  fun getQuestionsListAsync(
      @Query("productid") productId: String,
      @Query("appid") appId: String
  ): Deferred<QuestionListResponse>

  /**
   * Answers a raw body, not the refreshed question list.
   */
  @POST("/api/v1/product/questions")
  fun postQuestionAsync(@Body askQuestionRequest: AskQuestionRequest): Deferred<ResponseBody>

  /**
   * @return the questions of the answer's product, with the answer's new counts
   */
  @POST("/api/v1/product/answers/vote")
  fun postVoteAsync(
      @Query("appid") appId: String,
      @Query("answerid") answerId: Int,
      @Body voteAnswerRequest: VoteAnswerRequest
  ): Deferred<QuestionListResponse>

  /**
   * Same earn-points endpoint and shape as ProductReviewApi.getRedeemEarnPoints.
   */
  @GET("/api/v1/rewards/earn-points")
  fun getRedeemEarnPoints(
      @Query("email") email: String,
      @Query("rule_type") ruleType: String,
      @Query("appid") appId: String
  ): Deferred<RedeemPointsResponse>
}
