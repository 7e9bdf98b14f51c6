package session

/**
 * Session details of the current device and user.
 */
data class SessionInfo(
    val platform: String,
    val osVersion: String,
    val appVersion: String,
    val qualaroVersion: String,
    val customerId: String,
    val deviceId: String,
    val previewMode: String,
    val sessionId: String,
    val appId: String,
    val userToken: String
)
