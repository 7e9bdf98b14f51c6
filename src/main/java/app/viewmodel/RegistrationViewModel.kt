/*
 * Fetches country codes, registers a user with the backend or with Shopify, tags the Shopify
 * customer and loads reward points. Each call first checks the application's network state, then
 * subscribes to a repository call or calls ShopifyAuthApi, and routes results to caller callbacks.
 * Reward points skip callbacks: failures go to an integration log, and the parsed balance is
 * written onto the current user.
 */
package app.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import analytics.Analytics
import analytics.AppHelpers
import analytics.RuleTypes
import auth.ShopifyAuthApi
import country.CountriesResponse
import app.repository.RegisterRepository
import app.request.RegisterRequestBody
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.kotlin.application
import events.AnalyticsEventType
import logging.LogEvent
import logging.LogLevel
import okhttp3.ResponseBody
import org.json.JSONObject
import tracking.TrackerType

class RegistrationViewModel(private val repository: RegisterRepository) : ViewModel() {
    /*
    *Function to fetch register country codes*/
    @SuppressLint("CheckResult")
    fun fetchRegisterCountryCodes(onQualaroRegisterCountryCodeSuccess: (CountriesResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        // Without network nothing happens and neither callback runs. Exceptions thrown while
        // setting up the call are only printed.
        try {
            if (application.isNetworkAvailable()) {
                repository.getCountryCodes().subscribe({
                    // Failures are reported to Analytics under the register event before the
                    // caller's error callback sees them.
                    Analytics.trackError(AnalyticsEventType.REGISTER.value, LogEvent.REGISTER_PHONE_CODE.value(), it)
                    onErrorReturn(it)
                }) { response -> onQualaroRegisterCountryCodeSuccess(response) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
    *Tags the registered customer without handling the result*/
    @SuppressLint("CheckResult")
    fun tagShopifyUser() {
        if (application.isNetworkAvailable()) {
            // Both handlers are empty, so the outcome of tagging is dropped.
            repository.tagShopifyUser().subscribe({
                //IGNORE
            }) {
                //IGNORE
            }

        }
    }

    @SuppressLint("CheckResult")
    fun fetchRewardPoints() {
        try {
            if (application.isNetworkAvailable()) {
                // Unlike the other calls, results go to the two private objects below rather than
                // to callbacks, so the caller learns nothing of the outcome.
                repository.getStoreCredits().subscribe(RewardsErrorLogger, RewardPointsParser)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    fun registerUser(qualaroRegisterRequestBody: RegisterRequestBody, onQualaroRegisterSuccess: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (application.isNetworkAvailable()) {
            repository.postRegister(qualaroRegisterRequestBody).subscribe({
                // Reported the same way as the country-code fetch, but under the register log
                // event.
                Analytics.trackError(AnalyticsEventType.REGISTER.value, LogEvent.REGISTER.value(), it)
                onErrorReturn(it)
            }) { response -> onQualaroRegisterSuccess(response) }
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

    @SuppressLint("CheckResult")
    fun registerShopifyUser(
            firstName: String,
            lastName: String,
            email: String,
            password: String,
            phone: String,
            onShopifyRegisterSuccess: (User) -> Unit,
            onErrorReturn: (Throwable) -> Unit
    ) {
        // An exception thrown synchronously by registerCustomer is printed and does not reach
        // onErrorReturn.
        try {
            if (application.isNetworkAvailable()) {
                ShopifyAuthApi.registerCustomer(firstName,
                        lastName,
                        email,
                        password,
                        phone,
                        { user -> onShopifyRegisterSuccess(user) },
                        { throwable -> onErrorReturn(throwable) })
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Logs an error-level rewards integration event carrying the failure message, with the
     * empty-string constant in the other text fields and 0 as the number. A throwable with no
     * message is not logged at all.
     */
    private object RewardsErrorLogger : (Throwable) -> Unit {
        override operator fun invoke(throwable: Throwable) {
            val message = throwable.message
            if (message != null) {
                AppHelpers.utils.logIntegrationEvent(
                        RuleTypes.RewardsEventType.REWARDS.value(),
                        AppConstants.EMPTY_STRING,
                        0,
                        true,
                        message,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        LogLevel.ERROR,
                        TrackerType.ERROR_TRACKER
                )
            }
        }
    }

    private object RewardPointsParser : (ResponseBody) -> Unit {
        override operator fun invoke(response: ResponseBody) {
            // string() reads the whole body, and JSONObject throws if the text is not a JSON
            // object.
            val obj = response.string()
            val rewardObj = JSONObject(obj)
            // getString throws when current_points is missing, and toFloat throws on non-numeric
            // text. For example, "12.5" stores 12.5f as the current user's reward points.
            User.getCurrentUser().currentRewardPoints = rewardObj.getString("current_points").toFloat()
        }
    }

}
