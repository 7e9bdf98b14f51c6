/*
 * Runs the home screen's start-up work in call order: the optional rating prompt, a push token
 * request that registers the device, and a force-update check whose failures are ignored. A force
 * update shows a dialog that cannot be dismissed and sends the user to the store listing.
 */
package app.services

import analytics.RateAppDialog
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.device.DeviceRegistrationCallback
import app.viewmodel.HomeViewModel
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import factory.ViewModelFactory
import push.PushService
import utils.Translations

/**
 * What the app does each time its home screen starts: the rating prompt, the device's push
 * registration and the force-update check.
 */
object AppServices {

    fun start(activity: AppCompatActivity) {
        if (AppConfig.rateAppEnabled) RateAppDialog().checkAndShow(true, activity)
        // The device id is the Android ID, or an empty string when the system returns none.
        PushService.getToken(activity, DeviceRegistrationCallback(
            Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            Build.MANUFACTURER, Translations.currentLanguage(), null, Build.MODEL,
            Build.VERSION.RELEASE, "", activity.applicationContext
        ))
        // The view model is scoped to the given activity, and the empty error block means a failed
        // check shows nothing.
        ViewModelProvider(activity, ViewModelFactory(activity)).get(HomeViewModel::class.java)
            .fetchForceUpdate({ if (it.forceUpdate) showForceUpdate(activity, it.message) }, {})
    }

    // A version the server no longer supports can only go to the store listing
    private fun showForceUpdate(activity: Activity, message: String) {
        // No dialog is shown once the activity is finishing.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.force_update_title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.force_update_button) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${AppConstants.PACKAGE_NAME}")))
                // finishAffinity closes this activity and the ones below it in the task, so the
                // app is not left open behind the store.
                activity.finishAffinity()
            }
            .show()
    }
}
