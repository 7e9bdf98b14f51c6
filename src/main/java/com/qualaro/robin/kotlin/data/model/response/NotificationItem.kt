package com.qualaro.robin.kotlin.data.model.response

/**
 * An in-app notification: its text and image, whether it goes to Android, and what a tap opens.
 */
data class NotificationItem(
    val title: String? = null,
    val message: String? = null,
    val imageurl: String? = null,
    val isAndroid: Boolean? = null,
    val type: String? = null,
    val value: String? = null
)
