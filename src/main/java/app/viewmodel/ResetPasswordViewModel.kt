/*
 * Starts a Shopify password reset for an email through ShopifyAuthApi after first checking the
 * network. A failure is logged as an ERROR-level RESET_PASSWORD analytics event carrying the error
 * text, then passed to the caller as a String.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import analytics.Analytics
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.qualaro.robin.kotlin.appHelper
import org.json.JSONObject
import auth.ShopifyAuthApi
import tracking.TrackerType
import events.AnalyticsEventType
import logging.LogLevel

class ResetPasswordViewModel : ViewModel() {
    //Calling Shopify Api for Reset Password
    fun resetPassword(
        email: String,
        onResetPasswordCallSuccess: (GraphResponse<Storefront.Mutation>) -> Unit,
        onResetPasswordCallFailure: (String) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            ShopifyAuthApi.resetPassword(email, {
                onResetPasswordCallSuccess(it)
            }, { error ->
                val eventData = JSONObject()
                eventData.put("error", error)
                // The event is logged before onResetPasswordCallFailure runs, and it uses the same
                // enum value for both name arguments.
                Analytics.logEvent(
                    AnalyticsEventType.RESET_PASSWORD.value,
                    AnalyticsEventType.RESET_PASSWORD.value,
                    eventData,
                    LogLevel.ERROR,
                    trackerType = TrackerType.SHOPIFY_SDK
                )
                onResetPasswordCallFailure(error)
            })
        } else {
            // The failure callback takes a String, so the Throwable is converted with toString(),
            // which gives "java.lang.Throwable: NO INTERNET CONNECTION".
            onResetPasswordCallFailure(Throwable("NO INTERNET CONNECTION").toString())
        }
    }
}
