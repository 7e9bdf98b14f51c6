/*
 * Wraps each analytics API call in a CoroutineLauncher whose executeOnBackground makes the call
 * and awaits its deferred result. The call is made only inside executeOnBackground, so building a
 * launcher sends nothing. The appId and page values are passed through exactly as given.
 */
package app.repository

import analytics.CoroutineLauncher
import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushAnalyticsResponse
import com.qualaro.robin.kotlin.data.network.AnalyticsApi

class AnalyticsRepository(private val api: AnalyticsApi) {

    fun getAppAnalytics(appId: String): CoroutineLauncher<AppAnalyticsResponse> =
        object : CoroutineLauncher<AppAnalyticsResponse>() {
            override suspend fun executeOnBackground() = api.getAppAnalyticsAsync(appId).await()
        }

    fun getPushAnalytics(appId: String, page: String): CoroutineLauncher<PushAnalyticsResponse> =
        object : CoroutineLauncher<PushAnalyticsResponse>() {
            override suspend fun executeOnBackground() = api.getPushAnalyticsAsync(appId, page).await()
        }
}
