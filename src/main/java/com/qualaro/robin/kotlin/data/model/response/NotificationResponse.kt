/*
 * In-app notifications from ClientApi.getInAppPushNotificationsDetails; the list is empty by
 * default.
 */
package com.qualaro.robin.kotlin.data.model.response

data class NotificationResponse(
    val data: List<NotificationItem> = emptyList()
)
