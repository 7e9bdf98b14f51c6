/*
 * Implements ProductReviewRepository over ProductReviewApi. Four methods each wrap one awaited API
 * call in an anonymous launcher. getReviewList instead builds a ReviewListLauncher and hands it
 * this repository, whose productReviewApi is internal rather than private.
 */
package app.repository

import android.content.Context
import analytics.CoroutineLauncher
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewListResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import com.qualaro.robin.kotlin.data.network.ProductReviewApi
import kotlinx.coroutines.Dispatchers
import request.ProductReviewRequest
import request.VoteAnswerRequest

/**
 * Every call builds its own launcher on Dispatchers.IO and Dispatchers.Main. Errors thrown by
 * await() propagate to that launcher.
 */
internal class ProductReviewRepositoryImpl(private val context: Context, internal val productReviewApi: ProductReviewApi) :
    ProductReviewRepository {

    override fun getRedeemEarnPoints(email: String, ruleType: String): CoroutineLauncher<RedeemPointsResponse> {
        return object : CoroutineLauncher<RedeemPointsResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): RedeemPointsResponse {
                // Same argument shape as ProductDetailRepositoryImpl.getProductRules: email, then
                // rule type, then the app id.
                return productReviewApi.getRedeemEarnPoints(email, ruleType, AppConstants.APP_ID).await()
            }
        }
    }

    override fun getReviewDetail(productId: String, reviewId: String): CoroutineLauncher<ReviewResponse> {
        return object : CoroutineLauncher<ReviewResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ReviewResponse {
                // The app id comes first, then productId and reviewId. The trailing true is fixed
                // on every call, so callers cannot change it.
                return productReviewApi.getReviewDetailAsync(AppConstants.APP_ID, productId, reviewId, true).await()
            }
        }
    }

    override fun postReviewVote(
        reviewId: String,
        voteAnswerRequestBody: VoteAnswerRequest,
    ): CoroutineLauncher<ReviewListResponse> {
        return object : CoroutineLauncher<ReviewListResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ReviewListResponse {
                // Here reviewId is a String, while ProductDetailRepositoryImpl.voteAnswer takes an
                // Int questionId and returns a QuestionListResponse instead.
                return productReviewApi.postVoteAsync(AppConstants.APP_ID, reviewId, voteAnswerRequestBody)
                    .await()
            }
        }
    }

    override fun getReviewList(productId: String, page: Int, cursor: String): CoroutineLauncher<ReviewListResponse> {
        // ReviewListLauncher takes cursor first and this second, unlike ProductPageLauncher, which
        // takes the request first. Both then take the id, the page number and the IO and Main
        // dispatchers.
        return ReviewListLauncher(cursor, this, productId, page, Dispatchers.IO, Dispatchers.Main)
    }

    override fun postReview(reviewRequest: ProductReviewRequest): CoroutineLauncher<ReviewListResponse> {
        return object : CoroutineLauncher<ReviewListResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ReviewListResponse {
                // The review request is sent alone, with no app id added here, and the reply is
                // typed as a ReviewListResponse.
                return productReviewApi.productReviewAsync(reviewRequest).await()
            }
        }
    }

}
