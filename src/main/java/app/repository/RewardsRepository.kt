/*
 * Declares store-credit and rewards operations keyed by appId and customerId, each returned as a
 * CoroutineLauncher. A companion factory builds RewardsRepositoryImpl from untyped arguments.
 */
package app.repository

import android.content.Context

import com.qualaro.robin.kotlin.data.network.RewardsApi

import okhttp3.ResponseBody

import factory.AbstractFactory

import analytics.CoroutineLauncher

import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import com.qualaro.robin.kotlin.data.model.response.RewardsResponse

import com.qualaro.robin.kotlin.data.model.request.RewardsRetrieveStoreCreditsRequest

interface RewardsRepository {

    fun getStoreCredits(appId: String, customerId: String): CoroutineLauncher<StoreCreditsResponse>
    fun retrieveStoreCredit(
        appId: String, customerId: String,
        request: RewardsRetrieveStoreCreditsRequest
    ): CoroutineLauncher<ResponseBody>
    fun getRewards(appId: String, customerId: String): CoroutineLauncher<RewardsResponse>
    /**
     * This returns the same RewardsResponse type as getRewards, with ruleId as the extra input.
     */
    fun redeemReward(appId: String, customerId: String, ruleId: Int): CoroutineLauncher<RewardsResponse>

    // Builds the repository from (Context, RewardsApi) arguments
    companion object : AbstractFactory<RewardsRepository>() {
        // Requires (Context, RewardsApi) in that order, for example create(context, rewardsApi). A
        // mismatched type throws IllegalArgumentException and a short argument list throws an
        // index error. The catch below wraps both as a RuntimeException holding only the message.
        override fun create(vararg args: Any): RewardsRepository {
            try {
                if (args[0] is Context) {
                        if (args[1] is RewardsApi) {
                            return RewardsRepositoryImpl(args[0] as Context, args[1] as RewardsApi)
                        } else {
                            throw IllegalArgumentException("args[1] must be a RewardsRepository")
                        }
                } else {
                    throw IllegalArgumentException("args[0] must be a Context")
                }
            } catch (exception: Exception) {
                throw RuntimeException(exception.message.toString())
            }
        }
    }
}
