/*
 * A callback pair for the in-app notification fetch: onSuccess receives the parsed response and
 * onError receives a failure.
 */
package app.viewmodel

import com.qualaro.robin.kotlin.data.model.response.NotificationResponse

interface InAppPushNotificationResponse {
    fun onSuccess(response: NotificationResponse)
    fun onError(error: Throwable)
}
