/*
 * Declares the product-review operations, each returned as a CoroutineLauncher, and a factory that
 * builds ProductReviewRepositoryImpl from a Context and a ProductReviewApi passed by position.
 */
package app.repository

import analytics.CoroutineLauncher
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewListResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import com.qualaro.robin.kotlin.data.network.ProductReviewApi
import android.content.Context
import request.ProductReviewRequest
import request.VoteAnswerRequest
import factory.AbstractFactory

interface ProductReviewRepository {

    fun getRedeemEarnPoints(
        email: String,
        ruleType: String,
    ): CoroutineLauncher<RedeemPointsResponse>

    fun getReviewDetail(
        productId: String,
        reviewId: String
    ): CoroutineLauncher<ReviewResponse>

    fun postReviewVote(
        reviewId: String,
        voteAnswerRequestBody: VoteAnswerRequest,
    ): CoroutineLauncher<ReviewListResponse>

    /**
     * Paging takes both a page number and a cursor, and the implementation forwards both
     * unchanged.
     */
    fun getReviewList(
        productId: String,
        page: Int,
        cursor:String
    ): CoroutineLauncher<ReviewListResponse>

    fun postReview(reviewRequest: ProductReviewRequest): CoroutineLauncher<ReviewListResponse>

    object Factory : AbstractFactory<ProductReviewRepository>() {

        override fun create(vararg args: Any): ProductReviewRepository {
            // Order matters: args[0] must be the Context and args[1] the API. Passing fewer than
            // two args, or putting either in the wrong slot, ends in a RuntimeException that holds
            // only the original message.
            return try {
                require(args[0] is Context) { "args[0] must be a Context" }
                val context = args[0] as Context
                require(args[1] is ProductReviewApi) { "args[1] must be a LoginRepository" }
                val api = args[1] as ProductReviewApi
                ProductReviewRepositoryImpl( context, api)
            } catch (e: java.lang.Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    companion object {
        val FACTORY = Factory
    }
}
