/*
 * Implements the rewards repository over RewardsApi. Every method returns a new CoroutineLauncher
 * whose executeOnBackground makes a single RewardsApi call with the caller's arguments and awaits
 * it. The store-credit methods pass Dispatchers.IO and Dispatchers.Main explicitly, while the
 * rewards methods use the launcher's no-argument constructor.
 */
package app.repository

import android.content.Context

import com.qualaro.robin.kotlin.data.network.RewardsApi

import kotlinx.coroutines.Dispatchers

import analytics.CoroutineLauncher

import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import com.qualaro.robin.kotlin.data.model.response.RewardsResponse

import com.qualaro.robin.kotlin.data.model.request.RewardsRetrieveStoreCreditsRequest

import okhttp3.ResponseBody

internal class RewardsRepositoryImpl(private val context: Context, private val rewardsApi: RewardsApi) :
    RewardsRepository {

    override fun getStoreCredits(appId: String, customerId: String): CoroutineLauncher<StoreCreditsResponse> {

        return object : CoroutineLauncher<StoreCreditsResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): StoreCreditsResponse {
                // appId and customerId are captured here and sent unchanged when the launcher
                // runs.
                return rewardsApi.getStoreCredits(appId, customerId).await()
            }

        }
    }

    override fun retrieveStoreCredit(
        appId: String,
        customerId: String,
        request: RewardsRetrieveStoreCreditsRequest
    ): CoroutineLauncher<ResponseBody> {
        // Same pattern as getStoreCredits: nothing is sent until the launcher runs, and errors
        // from await propagate.
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                return rewardsApi.retriveStoreCredit(appId, customerId, request).await()
            }

        }

    }

    /**
     * This uses an expression body, so the override's return type is
     * CoroutineLauncher<RewardsResponse>. The launcher relies on its default dispatchers.
     */
    override fun getRewards(appId: String, customerId: String) = object : CoroutineLauncher<RewardsResponse>() {
        override suspend fun executeOnBackground() = rewardsApi.getRewardsAsync(appId, customerId).await()
    }

    /**
     * This matches getRewards but also sends ruleId. The call is made only when the launcher runs
     * executeOnBackground.
     */
    override fun redeemReward(appId: String, customerId: String, ruleId: Int) = object : CoroutineLauncher<RewardsResponse>() {
        override suspend fun executeOnBackground() = rewardsApi.redeemRewardAsync(appId, customerId, ruleId).await()
    }
}
