/*
 * Wraps RewardsRepository calls for store credits and rewards behind a network check, turning each
 * call into a pair of success and error callbacks. When the device is offline, no repository call
 * is made and the error callback receives a Throwable with the message "NO INTERNET CONNECTION".
 * fetchRewards and redeemReward share this logic through whenOnline, while the two store-credit
 * methods spell it out inline.
 */
package app.viewmodel

import analytics.CoroutineLauncher
import androidx.lifecycle.ViewModel
import app.repository.RewardsRepository
import com.qualaro.robin.kotlin.appHelper
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import com.qualaro.robin.kotlin.data.model.response.RewardsResponse
import okhttp3.ResponseBody
import com.qualaro.robin.kotlin.data.model.request.RewardsRetrieveStoreCreditsRequest

class CustomerViewModel(private val repository: RewardsRepository) : ViewModel() {

    fun fetchStoreCredits(
        appId: String, customerID: String,
        onSuccess: (StoreCreditsResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            // The result arrives as a parsed StoreCreditsResponse, while retrieveStoreCredits hands
            // the raw ResponseBody to the caller.
            repository.getStoreCredits(appId, customerID).subscribe(
                {
                    // subscribe takes the error handler first and the success handler second, so
                    // this lambda receives the failure Throwable.
                    onErrorReturn.invoke(it)
                },
                {
                    onSuccess.invoke(it)
                }
            )
        } else {
            // Offline failures are reported synchronously, before this method returns.
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun retrieveStoreCredits(
        appId: String, customerID: String,
        request: RewardsRetrieveStoreCreditsRequest,
        onSuccess: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            repository.retrieveStoreCredit(appId, customerID, request).subscribe(
                {
                    onErrorReturn.invoke(it)
                },
                {
                    onSuccess.invoke(it)
                }
            )
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun fetchRewards(appId: String, customerID: String, onSuccess: (RewardsResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) =
        whenOnline({ repository.getRewards(appId, customerID) }, onSuccess, onErrorReturn)

    fun redeemReward(appId: String, customerID: String, ruleId: Int, onSuccess: (RewardsResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) =
        whenOnline({ repository.redeemReward(appId, customerID, ruleId) }, onSuccess, onErrorReturn)

    /**
     * The call is passed as a lambda so the repository request is only built when the network
     * check passes; when offline, onErrorReturn runs and call is never invoked.
     */
    private fun <T> whenOnline(call: () -> CoroutineLauncher<T>, onSuccess: (T) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (appHelper.isNetworkAvailable()) call().subscribe(onErrorReturn, onSuccess) else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }
}
