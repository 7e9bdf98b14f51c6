/*
 * Answer of ClientApi.sendPushNotificationAsync: the send's status and a message.
 */
package com.qualaro.robin.kotlin.data.model.response

data class PushNotificationResponse(
    val status: String = "",
    val message: String = ""
)
