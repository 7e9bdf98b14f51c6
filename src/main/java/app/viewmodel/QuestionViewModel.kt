/*
 * Connects question and answer calls to ProductDetailRepository through caller-supplied callbacks,
 * and keeps no state between calls. Each method first asks networkMonitor whether a network is
 * available, then subscribes to one repository request. When offline, the request is never made
 * and errorBlock gets a Throwable with the message "NO INTERNET CONNECTION".
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.ProductDetailRepository
import request.AskQuestionRequest
import request.VoteAnswerRequest
import com.qualaro.robin.kotlin.data.model.response.QuestionListResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import com.qualaro.robin.kotlin.networkMonitor
import okhttp3.ResponseBody

class QuestionViewModel(private val repository: ProductDetailRepository) : ViewModel() {

    /**
     * Loads the questions for productId. The repository's subscribe takes the failure handler
     * first and the success handler second, so the lambdas appear in that order.
     */
    fun fetchQuestions(
        productId: String,
        successBlock: (QuestionListResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (networkMonitor.isNetworkAvailable()) {
            repository.getQuestions(productId)
                .subscribe({ errorBlock(it) },
                    { successBlock(it) })
        } else {
            // Offline, errorBlock runs at once on the caller's thread instead of through a
            // subscription.
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun askQuestion(
        askQuestionRequestBody: AskQuestionRequest,
        successBlock: (ResponseBody) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (networkMonitor.isNetworkAvailable()) {
            repository.askQuestion(askQuestionRequestBody)
                .subscribe({ errorBlock(it) },
                    { successBlock(it) })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * Sends a vote for the answer with this id; success yields a whole QuestionListResponse rather
     * than a single answer.
     */
    fun voteAnswer(
        id: Int,
        voteAnswerRequestBody: VoteAnswerRequest,
        successBlock: (QuestionListResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (networkMonitor.isNetworkAvailable()) {
            repository.voteAnswer(id, voteAnswerRequestBody)
                .subscribe({ errorBlock(it) },
                    { successBlock(it) })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * Calls repository.getProductRules with email and ruleType and passes the RedeemPointsResponse
     * to onRedeemEarnPointsSuccess.
     */
    fun redeemEarnPoints(
        email: String,
        ruleType: String,
        onRedeemEarnPointsSuccess: (RedeemPointsResponse) -> Unit,
        errorBlock: (Throwable) -> Unit,
    ) {
        if (networkMonitor.isNetworkAvailable()) {
            repository.getProductRules(email, ruleType).subscribe(
                { errorBlock(it) },
                { onRedeemEarnPointsSuccess(it) }
            )
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
