/*
 * Backs the home screen with AppRepository calls for client search, force-update status, in-app
 * pushes, store details and push sending, plus Intercom registration, app-info logging and
 * push-form validation. The network calls share one pattern: check appHelper.isNetworkAvailable(),
 * then subscribe with the error handler first and the success handler second, or report a
 * Throwable "NO INTERNET CONNECTION" when offline. The only state is searchResults, which each
 * successful client search replaces. Intercom setup depends on a developer-mode flag in
 * LocalStorage and on the store platform.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.AppRepository
import com.google.android.material.textfield.TextInputEditText
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.appHelper
import com.qualaro.robin.kotlin.data.model.response.ClientInfo
import com.qualaro.robin.kotlin.data.model.response.ForceUpdateResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration
import app.logging.AppInfoLogger
import storage.LocalStorage
import okhttp3.ResponseBody
import com.qualaro.robin.kotlin.data.model.request.PushNotificationRequest

class HomeViewModel(private val repository: AppRepository) : ViewModel() {

    /**
     * Null until searchClients first succeeds; each later success overwrites it with the newest
     * LiveData.
     */
    private var searchResults: LiveData<List<ClientInfo>>? = null


    fun searchClients(
        query: String,
        successBlock: (LiveData<List<ClientInfo>>) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            repository.getClientList(query)
                .subscribe(
                    {
                        errorBlock.invoke(it)
                    },
                    {
                        // Stored before successBlock runs, so the field already holds this result
                        // while the callback executes.
                        searchResults = it
                        successBlock.invoke(it)
                    }
                )
        } else {
            errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun fetchForceUpdate(
        onForceUpdateResponse: (ForceUpdateResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            repository.getForceUpdateStatus().subscribe(
                {
                    errorBlock.invoke(it)
                },
                {
                    onForceUpdateResponse.invoke(it)
                }
            )
        } else {
            errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun sendInAppPush(inAppPushNotificationResponse: InAppPushNotificationResponse) {
        if (appHelper.isNetworkAvailable()) {
            // Reports through an InAppPushNotificationResponse object rather than lambdas, and its
            // onError also receives the offline Throwable.
            repository.getInAppPushNotifications().subscribe(
                {
                    inAppPushNotificationResponse.onError(it)
                },
                {
                    inAppPushNotificationResponse.onSuccess(it)
                }
            )
        } else {
            inAppPushNotificationResponse.onError(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun fetchStoreInfo(
        appId: String,
        successBlock: (ResponseBody) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            repository.getStoreDetails(appId)
                .subscribe(
                    {
                        errorBlock.invoke(it)
                    },
                    {
                        successBlock.invoke(it)
                    }
                )
        } else {
            errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun sendPushNotification(
        pushNotification: PushNotificationRequest,
        pushNotificationSuccess: (PushNotificationResponse) -> Unit, onErrorReturn: (Throwable) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            repository.sendPushNotification(pushNotification)
                .subscribe(
                    {
                        onErrorReturn.invoke(it)
                    },
                    PushNotificationSuccessCallback(pushNotificationSuccess)
                )
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    @SuppressLint("DefaultLocale")
    fun registerIntercomUser(platform: String, email: String) {
        try {
            // Developer mode skips Intercom entirely, so no registration, event or launcher change
            // happens.
            if (!LocalStorage.fetchFlag("developer_mode_enabled")) {
                // Both sides are lowercased, so "shopify", "SHOPIFY" and "Shopify" all take the
                // registration branch.
                if (platform.lowercase() == "Shopify".lowercase()) {
                    val registration = Registration.create().withEmail(email)
                    //Registering Android App to Intercom as Shopify customer
                    Intercom.client().registerIdentifiedUser(registration)
                    // This inner try logs a failing logEvent without skipping the launcher and
                    // push steps below it.
                    try {
                        val map: Map<String, String> = mapOf(
                            "os" to "android",
                            "platform" to AppConstants.STORE_PLATFORM,
                            "appid" to AppConstants.APP_ID
                        )
                        Intercom.client().logEvent("Preview Seen", map)
                    } catch (e: Exception) {
                        appHelper.logException(e, true)
                        e.printStackTrace()
                    }
                    // The launcher is made VISIBLE only after the user is registered, and any
                    // other platform gets GONE.
                    Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
                    Intercom.client().handlePushMessage()
                } else {
                    Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
                }
            }
        } catch (e: Exception) {
            // Any exception from the Intercom calls is logged and swallowed, so callers never see
            // it.
            appHelper.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Utility method to store the client app info
     */
    fun logAppDetails(client: ClientInfo) {
        // Each field is stored under a fixed key, and the platform value goes under "APCP_ID".
        AppInfoLogger.put("APP ID", client.appid)
        AppInfoLogger.put("APP NAME", client.name)
        AppInfoLogger.put("CODE", client.code)
        AppInfoLogger.put("CUSTOMER NAME", client.customer_name)
        AppInfoLogger.put("DESC", client.desc)
        AppInfoLogger.put("EMAIL", client.email)
        AppInfoLogger.put("LOGO", client.logo)
        AppInfoLogger.put("APCP_ID", client.platform)
        AppInfoLogger.put("WEBSITE", client.website)
        AppInfoLogger.put("PLAY STORE LINK", client.links.android)
    }

    fun validatePushInputs(
        etTitle: TextInputEditText,
        etMessage: TextInputEditText,
        isAndroid: Boolean,
        isIos: Boolean,
        context: Context,
    ): Boolean {
        // The checks run in order and stop at the first failure. For example, a title "Sale" with
        // an empty message focuses the message field, shows its error and returns false without
        // checking the platforms.
        if (etTitle.text.toString().isEmpty()) {
            etTitle.requestFocus()
            etTitle.error = context.getString(R.string.error_enter_title)
            return false
        } else if (etMessage.text.toString().isEmpty()) {
            etMessage.requestFocus()
            etMessage.error = context.getString(R.string.error_enter_message)
            return false
        } else if (!isAndroid && !isIos) {
            // Reached only when both texts are non-empty but neither platform is selected.
            Toast.makeText(
                context,
                "Please select which platform to send notification?",
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        // True only when title and message are non-empty and at least one of isAndroid or isIos is
        // set.
        return true
    }

}
