/*
 * Declares product-page operations for rules, questions and answer votes, each exposed as a
 * CoroutineLauncher. A companion factory builds ProductDetailRepositoryImpl from untyped
 * arguments.
 */
package app.repository

import android.content.Context

import com.qualaro.robin.kotlin.data.network.ProductDetailApi

import factory.AbstractFactory as RepositoryFactory

import analytics.CoroutineLauncher

import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse

import com.qualaro.robin.kotlin.data.model.response.QuestionListResponse

import request.VoteAnswerRequest

import request.AskQuestionRequest

import okhttp3.ResponseBody

interface ProductDetailRepository {

    fun getProductRules(email: String, ruleType: String): CoroutineLauncher<RedeemPointsResponse>
    fun voteAnswer(answerId: Int, voteAnswerRequestBody: VoteAnswerRequest): CoroutineLauncher<QuestionListResponse>
    fun getQuestions(productId: String): CoroutineLauncher<QuestionListResponse>
    fun askQuestion(askQuestionRequestBody: AskQuestionRequest): CoroutineLauncher<ResponseBody>

    // Builds the repository from (Context, ProductDetailApi) arguments
    companion object : RepositoryFactory<ProductDetailRepository>() {
        // Arguments must arrive as (Context, ProductDetailApi) in that order. A wrong type at
        // either index raises IllegalArgumentException, which the catch below wraps again.
        override fun create(vararg args: Any): ProductDetailRepository {
            try {
                if (args[0] is Context) {
                    if (args[1] is ProductDetailApi) {
                        return ProductDetailRepositoryImpl(
                            args[0] as Context,
                            args[1] as ProductDetailApi
                        )
                    } else {
                        throw IllegalArgumentException("args[1] must be a ClientRepository")
                    }
                } else {
                    throw IllegalArgumentException("args[0] must be a Context")
                }
            } catch (exception: Exception) {
                // Any exception is rethrown as a RuntimeException carrying only the original
                // message. This includes the index error raised when fewer than two arguments are
                // passed.
                throw RuntimeException(exception.message.toString())
            }
        }
    }
}
