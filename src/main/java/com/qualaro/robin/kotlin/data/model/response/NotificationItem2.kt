package com.qualaro.robin.kotlin.data.model.response

/**
 * An in-app notification: its text, whether it goes to Android, and what a tap opens.
 */
data class NotificationItem2(
    val title: String? = null,
    val content: String? = null,
    val isAndroid: Boolean? = null,
    val data: Target? = null
) {
    data class Target(
        val name: String? = null,
        val type: String? = null,
        val value: String? = null
    )
}
