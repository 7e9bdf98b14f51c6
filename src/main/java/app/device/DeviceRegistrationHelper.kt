/*
 * Checks notification permission through AppHelpers and registers the device with a suspending
 * call that awaits the server's reply. Any exception is passed to logException and swallowed, so
 * registerDevice returns normally even when registration fails.
 */
package app.device

import analytics.AppHelpers
import android.content.Context
import app.registration.DeviceRegistration
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.ClientApi

object DeviceRegistrationHelper {

    fun isNotificationEnabled(context: Context): Boolean = AppHelpers.hasNotificationPermission(context)

    /**
     * Registers the device with the app's server; a failure is only logged.
     */
    suspend fun registerDevice(registration: DeviceRegistration) {
        try {
            ApiFactory.create(ClientApi::class.java).registerDeviceAsync(registration).await()
        } catch (e: Exception) {
            MyApplicationKt.logException(e, false)
        }
    }
}
