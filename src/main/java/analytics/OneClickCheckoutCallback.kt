/*
 * On success, reads "checkout_url" and opens it with an ACTION_VIEW intent. On failure, shows the
 * error message as a toast.
 */
package analytics

import android.content.Context
import android.content.Intent
import android.net.Uri
import callback.Callback
import org.json.JSONObject

/**
 * Opens the checkout that the one-click checkout request returns.
 */
class OneClickCheckoutCallback(private val context: Context) : Callback<JSONObject> {

    override fun onSuccess(result: JSONObject) {
        val checkoutUrl = result.optString("checkout_url")
        // optString gives an empty string when the key is missing, and then nothing opens.
        if (checkoutUrl.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(checkoutUrl))
            // NEW_TASK lets startActivity work from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onFailure(errorMessage: String) {
        AppHelpers.showToast(context, errorMessage)
    }
}
