/*
 * Declares the app-level server calls. Each one returns a CoroutineLauncher that yields the
 * response type named in its signature.
 */
package app.repository

import analytics.CoroutineLauncher
import androidx.lifecycle.LiveData
import com.qualaro.robin.kotlin.data.model.request.PushNotificationRequest
import com.qualaro.robin.kotlin.data.model.response.ClientInfo
import com.qualaro.robin.kotlin.data.model.response.ForceUpdateResponse
import com.qualaro.robin.kotlin.data.model.response.NotificationResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import okhttp3.ResponseBody

interface AppRepository {
    /**
     * The launcher yields a LiveData, so callers observe the client list rather than receiving it
     * once.
     */
    fun getClientList(query: String): CoroutineLauncher<LiveData<List<ClientInfo>>>
    /**
     * Yields the raw response body and leaves parsing to the caller.
     */
    fun getStoreDetails(appId: String): CoroutineLauncher<ResponseBody>
    fun sendPushNotification(pushNotification: PushNotificationRequest): CoroutineLauncher<PushNotificationResponse>
    fun getForceUpdateStatus(): CoroutineLauncher<ForceUpdateResponse>
    fun getInAppPushNotifications(): CoroutineLauncher<NotificationResponse>
}
