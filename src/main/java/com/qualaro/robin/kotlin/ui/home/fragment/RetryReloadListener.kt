/*
 * Links a token refresh to HomeFragment: on success it repeats showRetryDialog, and on failure it
 * shows an alert on the UI thread whose button restarts the app.
 */
package com.qualaro.robin.kotlin.ui.home.fragment

import analytics.AppHelpers
import app.viewmodel.RefreshTokenInterface
import com.locdbyjemm.R
import utils.Translations
import strings.AlertStrings

class RetryReloadListener(private val fragment: HomeFragment) : RefreshTokenInterface {
    override fun onTokenRefreshed() {
        fragment.showRetryDialog()
    }

    /**
     * With no attached activity no alert is shown, and the restart needs a context when the button
     * is pressed.
     */
    override fun onTokenRefreshFailed() {
        fragment.activity?.let { activity ->
            activity.runOnUiThread {
                val message = Translations.fetchTranslation(AlertStrings.titleKey, fragment.resources.getString(R.string.reload_app_message))
                val buttonText = Translations.fetchTranslation(AlertStrings.okText, fragment.resources.getString(R.string.ok_button_title))
                AppHelpers.utils.showSimpleAlert(activity, message, buttonText) {
                    fragment.context?.let { AppHelpers.utils.restartApp(it) }
                }
            }
        }
    }
}
