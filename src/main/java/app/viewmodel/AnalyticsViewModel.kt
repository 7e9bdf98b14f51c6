/*
 * Fetches app-level and push-notification analytics from the repository and hands the outcome to
 * callbacks the caller supplies. Both methods first check appState's network status. When offline
 * they call errorBlock at once with a "NO INTERNET CONNECTION" Throwable and never call the
 * repository.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.AnalyticsRepository
import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.appState
import com.qualaro.robin.kotlin.data.model.response.PushAnalyticsResponse

class AnalyticsViewModel(private val repository: AnalyticsRepository) : ViewModel() {

    fun fetchAppAnalytics(
        appId: String,
        onAppAnalyticsSuccess: (AppAnalyticsResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (appState.isNetworkAvailable()) {
            // The two lambdas given to subscribe forward what the repository emits to errorBlock
            // and to the success callback.
            repository.getAppAnalytics(appId).subscribe(
                {
                    errorBlock.invoke(
                        it
                    )
                },
                { onAppAnalyticsSuccess.invoke(it) }
            )
        } else {
            errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun fetchPushAnalytics(
        appId: String,
        page: String,
        onAppPushNotificationAnalyticsSuccess: (PushAnalyticsResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (appState.isNetworkAvailable()) {
            // page goes to the repository unchanged, as a string.
            repository.getPushAnalytics(appId, page).subscribe(
                {
                    errorBlock.invoke(
                        it
                    )
                },
                { onAppPushNotificationAnalyticsSuccess.invoke(it) })
        } else {
            errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
