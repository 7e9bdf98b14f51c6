/*
 * A callback that takes a token string and builds a DeviceRegistration from the device details
 * fixed at construction. It adds the current user's email, name and fallback city, then sends the
 * result through DeviceRegistrationHelper.registerDevice on the IO dispatcher.
 */
package app.device

import android.content.Context
import android.location.Location
import app.registration.DeviceRegistration
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceRegistrationCallback(
    private val deviceId:String,
    private val deviceName:String,
    private val language:String,
    private val location:Location?,
    private val deviceModel:String,
    private val osVersion:String,
    private val city:String?,
    private val context : Context,
) : (String) -> Unit {
    override fun invoke(fToken: String) {
        // Latitude and longitude are null when no location was given.
        val latitude = location?.latitude?.toString()
        val longitude = location?.longitude?.toString()
        // Only an empty city falls back to the current user's default address city, and a null
        // city stays null. Example: "" becomes that address city, while null is sent as null.
        val city = if (city?.isEmpty() == true) {
            User.getCurrentUser()?.defaultAddress?.city
        } else city
        val email = User.getCurrentUser()?.email
        val customerName = User.getCurrentUser()?.name
        val isNotificationAccepted = DeviceRegistrationHelper.isNotificationEnabled(context)

        val deviceRegistration = DeviceRegistration(
            deviceId = deviceId,
            deviceName = deviceName,
            fToken = fToken,
            appId = AppConstants.APP_ID,
            packageName = context.packageName,
            devicePlatform = "ANDROID",
            language = language,
            latitude = latitude,
            longitude = longitude,
            deviceModel = deviceModel,
            osVersion = osVersion,
            city = city,
            email = email,
            name = customerName,
            isNotificationAccepted = isNotificationAccepted,
        )
        // The new scope is tied to no lifecycle, so invoke returns at once and the outcome of the
        // registration is not reported back.
        CoroutineScope(Dispatchers.IO).launch {
            DeviceRegistrationHelper.registerDevice(deviceRegistration)
        }
    }
}
