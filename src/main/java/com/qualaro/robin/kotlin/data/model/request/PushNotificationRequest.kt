/*
 * Body sent to push a notification: the store, its text, and which platforms get it.
 */
package com.qualaro.robin.kotlin.data.model.request

data class PushNotificationRequest(
    val appid: String = "",
    val title: String = "",
    val message: String = "",
    val android: Boolean = false,
    val ios: Boolean = false
)
