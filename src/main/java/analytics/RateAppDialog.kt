/*
 * Decides whether to show a store-rating prompt, shows it, and keeps launch counts and the user's
 * answer in UserPreferences. checkAndShow returns early once both stop flags are stored; otherwise
 * it counts launches and calls showRatingDialog, which builds a non-cancelable AlertDialog with
 * translated text. The three button handlers in the companion object write the preference keys
 * that the next checkAndShow reads, and the rate button also opens the store listing. Exceptions
 * thrown while checking or building the dialog are printed and swallowed, so the caller never sees
 * them.
 */
package analytics

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import com.locdbyjemm.R

import com.qualaro.model.AppConstants

import utils.Translations

import prefs.UserPreferences

import constants.AppRatingStrings

class RateAppDialog {
    private var message = ""

    /**
     * With canShow true, the dialog appears only after launches are counted. For example, a fresh
     * install goes from 0 to 1 with no dialog, and the next call reaches 2 and shows it. Every
     * later call with canShow true also shows it until a button stores the stop flags. With
     * canShow false the dialog is shown at once.
     */
    fun checkAndShow(canShow: Boolean, context: Context) {
        try {
            // Prompting stops only when both flags hold. Rating and "no thanks" write both
            // "dontshowagain" and "APP VERSION" = "15", so they suppress the dialog until the
            // stored version string no longer matches; "remind later" starts the count again.
            if (UserPreferences.getPreference("dontshowagain", false).toString().toBoolean()
                && hasRatedCurrentVersion()
            ) {
                return
            }
            if (canShow) {
                // Stored values are turned into text and then parsed, so a stored value that is
                // not a number makes toLong throw; the outer catch absorbs that and nothing is
                // shown.
                var launchCount: Long =
                    UserPreferences.getPreference("launch_count", 0)
                    .toString().toLong()
                launchCount++
                UserPreferences.PrefsEditor.save("launch_count", launchCount)

                // Get date of first launch
                val firstLaunchDate: Long =
                    UserPreferences.getPreference("date_firstlaunch", 0)
                    .toString().toLong()
                // The timestamp is written only while the stored value is still 0, so later
                // launches keep the first recorded time.
                if (firstLaunchDate == 0L) {
                    UserPreferences.PrefsEditor.save("date_firstlaunch", System.currentTimeMillis())
                }

                // Wait at least 2 launches
                if (launchCount >= 2) {
                    showRatingDialog(context)
                }
            } else {
                // ignore launch_count
                showRatingDialog(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when the stored string equals "15"; before any button writes the key, the
     * empty default gives false.
     */
    fun hasRatedCurrentVersion(): Boolean {
        val appVersion = UserPreferences.getPreference("APP VERSION", "").toString()
        return (appVersion == "15")
    }

    private fun showRatingDialog(context: Context) {
        try {
            val builder = AlertDialog.Builder(context)
            // An empty translation falls back to the two resource strings with the app name
            // between them. A non-empty one is treated as a template whose {{APP_NAME}}
            // placeholder is filled in.
            message = Translations.fetchTranslation(AppRatingStrings.APP_RATING_MSG)
            if (message.isEmpty()) {
                message = ("${context.getString(R.string.label_rate_msg_1)} $appName ${
                    context.getString(
                        R.string.label_rate_msg_2
                    )
                }")
            } else {
                message = message.replace("{{APP_NAME}}", appName)
            }
            val title = ("${context.getString(R.string.label_rate)} $appName")
            // The resource-built title is passed together with the translation key.
            builder.setTitle(Translations.fetchTranslation(AppRatingStrings.APP_RATING_TITLE, title))
            builder.setMessage(message)
            builder.setIcon(R.mipmap.ic_launcher)
            builder.setPositiveButton(
                Translations.fetchTranslation(
                    AppRatingStrings.APP_RATING_YES,
                    context.getString(R.string.alert_positive_yes)
                )
            )
            { dialog, which -> openStore(context, dialog, which) }
            builder.setNegativeButton(
                Translations.fetchTranslation(
                    AppRatingStrings.APP_RATING_NO_THANKS,
                    context.getString(R.string.alert_no_thanks)
                )
            )
            { dialog, which -> onNoThanksClicked(dialog, which) }
            builder.setNeutralButton(
                Translations.fetchTranslation(
                    AppRatingStrings.APP_RATING_REMIND_LATER,
                    context.getString(R.string.alert_remind_later)
                )
            )
            { dialog, which -> onRemindLaterClicked(dialog, which) }
            val dialog: AlertDialog = builder.create()
            // Back presses and outside taps cannot dismiss the dialog, so it closes only through
            // one of the three buttons, and each of them writes preferences.
            dialog.setCancelable(false)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Read once when the companion object is initialised and shared by every instance.
         */
        private var appName = AppConstants.APP_NAME
        private var packageName = AppConstants.PACKAGE_NAME
        /**
         * The flags are saved before any activity starts, so the prompt stays suppressed even if
         * opening the store throws.
         */
        private fun openStore(context: Context, dialog: DialogInterface, which: Int) {
            UserPreferences.PrefsEditor.save("dontshowagain", true)
            UserPreferences.PrefsEditor.save("rating_completed", true)
            UserPreferences.PrefsEditor.save("APP VERSION", "15")
            try {
                val storeIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${AppConstants.PACKAGE_NAME}")
                )
                context.startActivity(storeIntent)
            } catch (e: ActivityNotFoundException) {
                // This runs when no app handles the market: scheme; the https listing for the same
                // package is opened instead.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        (Uri.parse("https://play.google.com/store/apps/details?id=" + AppConstants.PACKAGE_NAME))
                    )
                )
            }
        }

        /**
         * Writes the same three keys as openStore without opening the store, so the next
         * checkAndShow returns early.
         */
        private fun onNoThanksClicked(dialog: DialogInterface, which: Int) {
            UserPreferences.PrefsEditor.save("rating_completed", true)
            UserPreferences.PrefsEditor.save("dontshowagain", true)
            UserPreferences.PrefsEditor.save("APP VERSION", "15")
        }

        private fun onRemindLaterClicked(dialog: DialogInterface, which: Int) {
            // Unlike the other two buttons, this leaves "rating_completed" and "dontshowagain"
            // unset, and the launches are counted again before the next prompt.
            UserPreferences.PrefsEditor.save("launch_count", 0)
            UserPreferences.PrefsEditor.save("APP VERSION", "15")
        }

    }
}
