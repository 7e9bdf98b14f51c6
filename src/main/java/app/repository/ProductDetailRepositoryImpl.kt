package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
 * Each method builds a new CoroutineLauncher on every call, using Dispatchers.a() and
 * Dispatchers.Main. Any failure from await() propagates out of executeOnBackground to the
 * launcher.
 */
internal class ProductDetailRepositoryImpl(private val context: Context, private val productDetailApi: ProductDetailApi) :
    ProductDetailRepository {
    /**
     * AppConstants.APP_ID is always sent with the email and rule type, and the caller cannot
     * override it.
     */
    override fun getProductRules(email: String, ruleType: String): CoroutineLauncher<RedeemPointsResponse> {
        return object : CoroutineLauncher<RedeemPointsResponse>(Dispatchers.a(), Dispatchers.Main) {
            override suspend fun executeOnBackground(): RedeemPointsResponse {
                return productDetailApi.getRedeemEarnPoints(email, ruleType, AppConstants.APP_ID).await()
            }
        }
    }

    override fun voteAnswer(questionId: Int, voteAnswerRequestBody: VoteAnswerRequest): CoroutineLauncher<QuestionListResponse> {
        return object : CoroutineLauncher<QuestionListResponse>(Dispatchers.a(), Dispatchers.Main) {
            override suspend fun executeOnBackground(): QuestionListResponse {
                return productDetailApi.postVoteAsync(AppConstants.APP_ID, questionId, voteAnswerRequestBody).await()
            }
        }
    }

    override fun getQuestionList(productId: String): CoroutineLauncher<LiveData<QuestionListResponse>> {
        return object : CoroutineLauncher<LiveData<QuestionListResponse>>(Dispatchers.a(), Dispatchers.Main) {

            /**
             * There is one LiveData per launcher, so each getQuestionList call hands out its own
             * instance rather than a shared one.
             */
            private val liveData = MutableLiveData<QuestionListResponse>()

            override suspend fun executeOnBackground(): LiveData<QuestionListResponse> {
                val questionList =
                    productDetailApi.getQuestionsListAsync(productId, AppConstants.APP_ID).await()
                // This uses postValue because it may run off the main thread. Observers receive
                // the value in a later main-thread pass, so the value may still be unset when the
                // LiveData is returned.
                liveData.postValue(questionList)
                return liveData
            }
        }
    }

    override fun askQuestion(askQuestionRequestBody: AskQuestionRequest):  CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.a(), Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                return productDetailApi.postQuestionAsync(askQuestionRequestBody).await()
            }
        }
    }
}
