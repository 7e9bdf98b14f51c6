/*
 * Skips dismissing when the activity is already finishing. Otherwise AppHelpers closes the shared
 * dialog.
 */
package analytics

import android.app.Activity

/**
 * Closes the progress popup that AppHelpers.showProgressPopup opened.
 */
object ProgressDialogHelper {

    @JvmStatic
    fun hideProgress(activity: Activity) {
        if (!activity.isFinishing) AppHelpers.dismissProgressDialog()
    }
}
