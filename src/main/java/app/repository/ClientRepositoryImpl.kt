/*
 * Implements the app-level repository over ClientApi, covering client lookup, store configuration
 * and notification endpoints. Each method returns a new CoroutineLauncher whose
 * executeOnBackground issues one ClientApi call and awaits it. Some methods pass Dispatchers.IO
 * and Dispatchers.Main, and the rest rely on the launcher's defaults. Developer mode, language,
 * environment name and market country are read when the launcher runs.
 */
package app.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.qualaro.robin.kotlin.data.network.ClientApi

import com.qualaro.model.AppConstants

import com.qualaro.model.AppConfig

import utils.Translations

import analytics.AppHelpers

import kotlinx.coroutines.Dispatchers

import analytics.CoroutineLauncher

import com.qualaro.robin.kotlin.data.model.response.ClientInfo

import com.qualaro.robin.kotlin.data.model.response.ForceUpdateResponse

import com.qualaro.robin.kotlin.data.model.response.NotificationResponse

import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse

import com.qualaro.robin.kotlin.data.model.request.PushNotificationRequest

import okhttp3.ResponseBody

internal class ClientRepositoryImpl(private val context: Context, private val clientApi: ClientApi) :
    AppRepository {

    override fun getClientList(query: String): CoroutineLauncher<LiveData<List<ClientInfo>>> {

        return object : CoroutineLauncher<LiveData<List<ClientInfo>>>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {

            /**
             * This is created together with each launcher returned by getClientList, so separate
             * calls never share a LiveData.
             */
            private val liveData = MutableLiveData<List<ClientInfo>>()

            override suspend fun executeOnBackground(): LiveData<List<ClientInfo>> {
                val clientListResponse = clientApi.getClientListAsync(query).await()
                // postValue hands the list to the main thread asynchronously, so the returned
                // LiveData may not hold it yet. Observers receive the list once the posted update
                // is delivered.
                liveData.postValue(clientListResponse.apps)
                return liveData

            }
        }
    }

    override fun getStoreDetails(appId: String): CoroutineLauncher<ResponseBody> {

        return object : CoroutineLauncher<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // Developer mode loads the store details from the dev endpoint
                if (AppConfig.developerModeEnabled) {
                    // Sends a true flag and no AppConstants.QUALARO_VERSION; the other arguments
                    // match the normal call.
                    return clientApi.getDevStoreDetailsAsync(appId, Translations.currentLanguage(), true, AppHelpers.utils.getEnvironmentName(), AppHelpers.utils.getMarketCountry()).await()
                }
                // The normal path sends the app version constant, current language, environment
                // name and market country alongside appId.
                return clientApi.getStoreDetailsAsync(appId, AppConstants.QUALARO_VERSION, Translations.currentLanguage(), AppHelpers.utils.getEnvironmentName(), AppHelpers.utils.getMarketCountry()).await()
            }
        }
    }

    override fun sendPushNotification(pushNotification: PushNotificationRequest): CoroutineLauncher<PushNotificationResponse> {
        return object :
            CoroutineLauncher<PushNotificationResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): PushNotificationResponse {
                // The request object is sent as given, and the response is returned unchanged.
                return clientApi.sendPushNotificationAsync(pushNotification).await()
            }
        }
    }

    override fun getForceUpdateStatus(): CoroutineLauncher<ForceUpdateResponse> {
        return object : CoroutineLauncher<ForceUpdateResponse>() {
            override suspend fun executeOnBackground(): ForceUpdateResponse {
                // This takes no caller input. The argument is a fixed string literal, so every
                // call sends the same request.
                return clientApi.getForceUpdateStatus("2.4").await()
            }
        }
    }

    override fun getInAppPushNotifications(): CoroutineLauncher<NotificationResponse> {
        return object : CoroutineLauncher<NotificationResponse>() {
            override suspend fun executeOnBackground(): NotificationResponse {
                // Always queries AppConstants.APP_ID and, like getForceUpdateStatus, uses the
                // launcher's default dispatchers.
                return clientApi.getInAppPushNotificationsDetails(AppConstants.APP_ID).await()
            }
        }
    }


}
