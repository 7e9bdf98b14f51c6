/*
 * Wraps four product-detail network calls, each in an anonymous CoroutineLauncher whose
 * executeOnBackground awaits a deferred result from ProductDetailApi. The request is made only
 * when the launcher calls executeOnBackground, so building a launcher sends nothing. Three of the
 * calls add AppConstants.APP_ID to the caller's arguments, while askQuestion sends only its
 * request body.
 */
package app.repository

import android.content.Context
import analytics.CoroutineLauncher
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.QuestionListResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import request.AskQuestionRequest
import request.VoteAnswerRequest

/**
 * Each method builds a new CoroutineLauncher on every call, using Dispatchers.IO and
 * Dispatchers.Main. Any failure from await() propagates out of executeOnBackground to the
 * launcher.
 */
internal class ProductDetailRepositoryImpl(private val context: Context, private val productDetailApi: ProductDetailApi) :
    ProductDetailRepository {
    override fun getProductRules(email: String, ruleType: String): CoroutineLauncher<RedeemPointsResponse> {
        return object : CoroutineLauncher<RedeemPointsResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): RedeemPointsResponse {
                // Email and rule type go through as given. The app id is read from AppConstants
                // each time the launcher runs and is not stored.
                return productDetailApi.getRedeemEarnPoints(email, ruleType, AppConstants.APP_ID).await()
            }
        }
    }

    override fun voteAnswer(answerId: Int, voteAnswerRequestBody: VoteAnswerRequest): CoroutineLauncher<QuestionListResponse> {
        return object : CoroutineLauncher<QuestionListResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): QuestionListResponse {
                // The argument order differs from getProductRules: the app id comes first, then
                // the answer id, then the body. The reply is typed as a QuestionListResponse, not
                // as a vote status.
                return productDetailApi.postVoteAsync(AppConstants.APP_ID, answerId, voteAnswerRequestBody).await()
            }
        }
    }

    override fun getQuestions(productId: String): CoroutineLauncher<QuestionListResponse> {
        return object : CoroutineLauncher<QuestionListResponse>(Dispatchers.IO, Dispatchers.Main) {

            override suspend fun executeOnBackground(): QuestionListResponse {
                // The question list for productId is fetched in one call, with no page or cursor,
                // unlike the review and reels lists.
                return productDetailApi.getQuestionsListAsync(productId, AppConstants.APP_ID).await()
            }
        }
    }

    override fun askQuestion(askQuestionRequestBody: AskQuestionRequest):  CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // No app id is added here, and the reply stays a raw ResponseBody, so whoever uses
                // the launcher's result must parse it.
                return productDetailApi.postQuestionAsync(askQuestionRequestBody).await()
            }
        }
    }
}
