/*
 * A one-call wrapper around AppHelpers.dismissProgressDialog that returns whatever that call
 * returns.
 */
package loading

import analytics.AppHelpers
import android.content.Context

object LoadingHelper {

    /**
     * Closes the progress loader that is showing, if any.
     */
    fun dismiss(context: Context?) = AppHelpers.dismissProgressDialog()
}
