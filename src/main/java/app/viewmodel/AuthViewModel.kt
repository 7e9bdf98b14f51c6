/*
 * Wraps the login, country list, reward points and account sync requests behind a network check
 * and passes results to caller callbacks. Each method first asks connectivity whether the network
 * is up. When it is not, methods with an error callback report a "NO INTERNET CONNECTION"
 * Throwable without making a request, while fetchRewardPoints and syncAccount do nothing.
 * Repository calls take the failure handler first and the success handler second, and login
 * failures go to Analytics before the caller is told.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import analytics.AppHelpers
import analytics.Analytics
import analytics.RuleTypes
import app.repository.LoginRepository
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.kotlin.connectivity
import okhttp3.ResponseBody
import org.json.JSONObject
import requests.SocialLoginRequest
import request.LoginRequestBody
import auth.ShopifyAuthApi
import tracking.TrackerType
import events.AnalyticsEventType
import logging.LogEvent
import logging.LogLevel

class AuthViewModel(private val repository: LoginRepository) : ViewModel() {

    fun loadCountries(
        onCountryList: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (connectivity.isNetworkAvailable()) {
            // The first lambda receives the Throwable and the second the ResponseBody, so failures
            // are tracked under the country log event before reaching onErrorReturn.
            repository.getCountryList().subscribe({
                Analytics.trackError(AnalyticsEventType.LOGIN.value, LogEvent.LOGIN_COUNTRY.value(), it)
                onErrorReturn(it)
            }, {
                onCountryList(it)
            })
        }else{
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }

    }

    fun fetchRewardPoints() {
        if (connectivity.isNetworkAvailable()) {
            // A failure is logged as a rewards integration error only when it carries a message;
            // this method has no callback, so no caller is told of it.
            repository.getStoreCredits().subscribe({
                it.message?.let { errorMessage ->
                    AppHelpers.logIntegrationEvent(RuleTypes.RewardsEventType.REWARDS.value(), AppConstants.EMPTY_STRING, 0, true, errorMessage, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, TrackerType.ERROR_TRACKER)
                }
            }, {
                // The body holds current_points as a string, so {"current_points":"120"} sets the
                // current user's points to 120.0; a missing key or non-numeric text throws here.
                val storeCredit: String = JSONObject(it.string()).getString("current_points")
                User.getCurrentUser().currentRewardPoints = storeCredit.toFloat()
            })
        }

    }
    fun loginWithShopify(
        email: String,
        password: String,
        onLoginWithShopifySuccess: (User) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (connectivity.isNetworkAvailable()) {
            // Unlike the repository calls, ShopifyAuthApi takes the success callback first and the
            // error callback second.
            ShopifyAuthApi.loginWithPassword(email, password, {
                onLoginWithShopifySuccess(it)
            }, {
                Analytics.trackError(AnalyticsEventType.LOGIN.value, LogEvent.LOGIN.value(), it)
                onErrorReturn(it)
            })
        }else{
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }

    }

    fun loginWithSocial(
        request: SocialLoginRequest,
        onLoginWithSocialSuccess: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (connectivity.isNetworkAvailable()) {
            // Failures are tracked under the general login event, not the country one, before
            // being passed on.
            repository.loginWithSocial(request).subscribe(
                {
                    Analytics.trackError(AnalyticsEventType.LOGIN.value, LogEvent.LOGIN.value(), it)
                    onErrorReturn(it)
                },
                {
                    onLoginWithSocialSuccess(it)
                },
            )
        }else{
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun syncAccount() {
        if (connectivity.isNetworkAvailable()) {
            // Both outcomes are discarded, so a failed tag is neither logged nor reported.
            repository.tagShopifyUser().subscribe(
                { _ -> },
                { _ -> }
            )
        }
    }

    fun loginWithQualaro(
        qualaroLoginRequestBody: LoginRequestBody,
        onQualaroLoginSuccess: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (connectivity.isNetworkAvailable()) {
            // Uses the same error-first order as loginWithSocial, and the raw ResponseBody is
            // handed on unparsed.
            repository.qualaroLogin(qualaroLoginRequestBody).subscribe(
                {
                    Analytics.trackError(AnalyticsEventType.LOGIN.value, LogEvent.LOGIN.value(), it)
                    onErrorReturn(it)
                },
                {
                    onQualaroLoginSuccess(it)
                },
            )
        }else{
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }

    }

}
