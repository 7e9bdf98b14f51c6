package app.registration

/**
 * What the app's server keeps of a device to send it push notifications.
 */
data class DeviceRegistration(
    val deviceId: String,
    val deviceName: String,
    val fToken: String,
    val appId: String,
    val packageName: String,
    val devicePlatform: String,
    val language: String,
    val latitude: String?,
    val longitude: String?,
    val deviceModel: String,
    val osVersion: String,
    val city: String?,
    val email: String?,
    val name: String?,
    val isNotificationAccepted: Boolean
)
