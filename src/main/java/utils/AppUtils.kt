/*
 * Gathers app-wide helpers: id decoding and hashing, saved preferences such as the chosen zipcode,
 * dialogs and toasts, activity launches, and colour, size and drawable builders. Many of them read
 * global state in AppConstants, UserPreferences or Translations, so their results change with the
 * store config. showZipcodeDialog is the one multi-step flow: it checks connectivity, then either
 * hosts ZipcodeValidator in a dialog or shows the no-internet dialog, and it reports back through
 * ZipcodeCallbackListener.
 */
package utils

import analytics.AppHelpers
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Base64
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelStoreOwner
import com.qualaro.robin.kotlin.integration.zipcodevalidator.ZipcodeValidator
import analytics.ColorUtils2
import org.json.JSONArray
import org.json.JSONObject
import strings.AlertStrings
import androidx.core.content.ContextCompat
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import prefs.UserPreferences
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

object AppUtils {

    /**
     * @return the bytes that [hash] digests
     */
    @JvmStatic
    fun prepareHashInput(input: String): ByteArray {
        return input.toByteArray(StandardCharsets.UTF_8)
    }

    /**
     * @return SHA-256 of the input as lowercase hex
     */
    @JvmStatic
    fun hash(input: ByteArray): String {
        // A new MessageDigest is fetched on each call, so no digest state is shared. The 32-byte
        // result becomes 64 hex characters, each byte padded to two digits, so 0x0a prints as 0a.
        val digest = MessageDigest.getInstance("SHA-256").digest(input)
        return digest.joinToString("") { "%02x".format(it) }
    }

    /**
     * @param optionString a variant id: numeric, a gid or the base64 of a gid
     * @return the numeric variant id
     */
    @JvmStatic
    fun getVariantId(optionString: String?): String {
        return numericShopifyId(optionString ?: AppConstants.EMPTY_STRING)
    }

    /**
     * @param customerId a customer id: numeric, "gid://shopify/Customer/123" or the base64 of that
     * @return the numeric customer id
     */
    @JvmStatic
    fun decodeCustomerId(customerId: String): String {
        return numericShopifyId(customerId)
    }

    /**
     * @return the multipass token the app saved, or an empty string
     */
    @JvmStatic
    fun getMultiPassAccessToken(): String {
        return UserPreferences.getValue("MULTI_PASS_ACCESS_TOKEN", AppConstants.EMPTY_STRING).toString()
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the message in a dialog with an OK button.
     */
    @JvmStatic
    fun showAlert(context: Context?, message: String) {
        context ?: return
        // The OK button has no listener, so a tap only closes the dialog. Its label comes from the
        // translation table and falls back to the ok_button_title string.
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(Translations.fetchTranslation(AlertStrings.okText, context.getString(R.string.ok_button_title)), null)
            .show()
    }

    /**
     * Keeps the zipcode that the customer's check accepted; "" forgets it.
     */
    @JvmStatic
    fun setZipcode(context: Context?, zipcode: String) {
        // Saved under SELECTED_ZIPCODE, the key that isZipcodeSelected reads back.
        UserPreferences.PrefsEditor.save("SELECTED_ZIPCODE", zipcode)
    }

    @JvmStatic
    fun isZipcodeSelected(context: Context?): Boolean = UserPreferences.getValue("SELECTED_ZIPCODE", "").toString().isNotEmpty()

    /**
     * Shows the title in the toolbar of the activity's own layout (text_view_toolbar_title).
     */
    @JvmStatic
    fun setToolbarTitle(activity: Activity, title: String) {
        activity.findViewById<android.widget.TextView>(R.id.text_view_toolbar_title)?.text = title
    }

    @JvmStatic
    fun isToolbarDark(): Boolean {
        val toolbarColor = AppConstants.TOOLBAR_COLOR ?: return false
        return AppHelpers.isDarkColor(toolbarColor)
    }

    /**
     * Accepts three forms. A gid is used as it is; anything else is tried as base64 and used if it
     * decodes to a gid; otherwise the input comes back unchanged. The id is the last path segment
     * with any query removed, so a gid ending in /ProductVariant/456?x=1 gives 456.
     */
    private fun numericShopifyId(id: String): String {
        var gid = id
        if (!gid.startsWith("gid://")) {
            val decoded = try {
                String(Base64.decode(gid, Base64.DEFAULT), StandardCharsets.UTF_8)
            } catch (e: IllegalArgumentException) {
                AppConstants.EMPTY_STRING
            }
            if (decoded.startsWith("gid://")) {
                gid = decoded
            }
        }
        // Reached with a plain numeric id such as 123, or with base64 that decodes to something
        // else. In both cases the original string is returned, not the decoded one.
        if (!gid.startsWith("gid://")) {
            return id
        }
        return gid.substringBefore("?").substringAfterLast("/")
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * Offline, the no-internet dialog: its retry button hands the action back to the listener.
     * Online, a dialog holding the zipcode checker: once a zipcode is accepted, it closes and hands
     * the zipcode to onZipcodeSelected.
     */
    @JvmStatic
    fun showZipcodeDialog(activity: Activity?, listener: ZipcodeCallbackListener, action: String) {
        activity ?: return
        if (isNetworkAvailable(activity)) {
            // The validator view needs a view model bound to the activity, so the activity must
            // also be a ViewModelStoreOwner, or the cast throws.
            val validator = ZipcodeValidator(activity, null)
            validator.initViewModel(activity as ViewModelStoreOwner)
            // The dialog is shown before the listener is attached and is captured by it, so a
            // success closes this exact dialog.
            val dialog = AlertDialog.Builder(activity).setView(validator).show()
            validator.setZipcodeValidatorListener(object : ZipcodeValidator.ZipcodeValidatorListener {
                override fun onLoadingChanged(isLoading: Boolean) {}
                override fun onSuccessChanged(isSuccess: Boolean) {
                    if (isSuccess) {
                        dialog.dismiss()
                        // The zipcode is read from the validator's text field and trimmed of
                        // surrounding spaces. A change to false success is ignored.
                        listener.onZipcodeSelected(validator.binding.zipTextEditView.text.toString().trim())
                    }
                }
            })
            // Returning here keeps the online path from also showing the no-internet dialog.
            return
        }
        // On retry the action goes to onError, onRefreshRequested and onRetryValidation in that
        // order. The action is not passed back through this method, so connectivity is not checked
        // again here.
        AppHelpers.showNoInternetDialog(activity) {
            listener.onError(action)
            listener.onRefreshRequested(action)
            listener.onRetryValidation(action)
        }
    }

    @JvmStatic
    fun dpToPx(dp: Number): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 2.625 gives
        // 3.125, so 3 px. The system display metrics are used, not a context's.
        return (dp.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Hears the zipcode dialog: the retry of its no-internet form, or the zipcode chosen. Each
     * implementer overrides the one method it listens with; the others do nothing.
     */
    interface ZipcodeCallbackListener {
        fun onError(message: String) {}
        fun onZipcodeSelected(zipcode: String) {}
        fun onRefreshRequested(action: String) {}
        fun onRetryValidation(contextType: String?) {}
    }

    /**
     * @return a transparent background with a thin grey border
     */
    @JvmStatic
    fun borderBackground(context: Context): Drawable {
        val border = GradientDrawable()
        border.setColor(Color.TRANSPARENT)
        border.setStroke(dpToPx(1), ContextCompat.getColor(context, R.color.dark_grey))
        return border
    }

    /** A text of the store's data, "" when it has none. */
    @JvmStatic
    fun getDisplayText(text: String?): String = text ?: ""

    /** Buttons take the store's accent colour when it has one, else its primary colour. */
    @JvmStatic
    fun useAccentColor(): Boolean = !AppConstants.ACCENT_COLOR.isNullOrEmpty()

    /**
     * The slide transition applies only when the context is an Activity, and it must follow
     * startActivity to affect that launch. Other contexts start the activity with the default
     * animation.
     */
    @JvmStatic
    fun startActivityWithSlide(intent: Intent, context: Context) {
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * @return whether the app has no storefront token, so what needs one is loaded again
     */
    @JvmStatic
    fun shouldReloadApp(): Boolean = AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN.isNullOrEmpty()

    /**
     * @return a 1 px border of the first colour around a fill of the second; an invalid colour is
     * left out
     */
    @JvmStatic
    fun buildBorderDrawable(borderColor: String?, fillColor: String?): Drawable {
        // The stroke width is in raw pixels, unlike the dp stroke of borderBackground. A colour
        // that fails ColorUtils2.isValidColor never reaches parseColor, so a drawable with both
        // colours invalid has neither fill nor border.
        val drawable = GradientDrawable()
        if (ColorUtils2.isValidColor(fillColor)) drawable.setColor(Color.parseColor(fillColor))
        if (ColorUtils2.isValidColor(borderColor)) drawable.setStroke(1, Color.parseColor(borderColor))
        return drawable
    }

    /**
     * @return what an image shows while it loads: nothing, or the grey placeholder
     */
    @JvmStatic
    fun getPlaceholderDrawable(context: Context, hideColor: Boolean): Drawable? =
        if (hideColor) ColorDrawable(Color.TRANSPARENT) else ContextCompat.getDrawable(context, R.drawable.image_placeholder)

    /**
     * Shows the activity's cart count anew (its menu is built again).
     */
    @JvmStatic
    fun refreshCartCount(context: Context?, activity: Activity) {
        activity.invalidateOptionsMenu()
    }

    @JvmStatic
    fun showMessage(context: Context?, message: String?) {
        // The return inside let exits showMessage itself, so a null message, like a null context,
        // shows no toast.
        context?.let { showToast(it, message ?: return) }
    }

    /**
     * Makes the view as tall as the screen's width divided by the ratio (width / height).
     */
    @JvmStatic
    fun setAspectRatio(activity: Activity?, view: View, ratio: Float) {
        // A null activity, or a ratio of zero or less, leaves the view unchanged. For a 1080 px
        // wide screen and a ratio of 16/9, the height becomes 607 px.
        if (activity == null || ratio <= 0f) return
        view.layoutParams.height = (activity.resources.displayMetrics.widthPixels / ratio).toInt()
        view.requestLayout()
    }

    /**
     * @param styles the overlay's text styles, each {color, fontSize, align}
     * @return a page that shows the overlay text over a transparent background
     */
    @JvmStatic
    fun buildOverlayHtml(styles: JSONArray?, text: String): String {
        // Only the first style entry is used. Missing keys fall back to white text, 18 px and
        // centred alignment, and a null array gets all three.
        val style = styles?.optJSONObject(0) ?: JSONObject()
        return "<html><body style=\"background:transparent;margin:0;color:${style.optString("color", "#FFFFFF")};" +
            "font-size:${style.optInt("fontSize", 18)}px;text-align:${style.optString("align", "center")}\">$text</body></html>"
    }

    @JvmStatic
    fun isDarkColor(color: Int): Boolean {
        // Weights the channels by perceived brightness and inverts the result. Mid grey (128, 128,
        // 128) gives 0.498 and counts as light, while pure red gives 0.701 and counts as dark.
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness >= 0.5
    }

    @JvmStatic
    fun isValidEmail(email: String): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

    // Shown while an image loads
    @JvmStatic
    fun placeholderImage(): Int = R.drawable.image_placeholder

    @JvmStatic
    fun isLightToolbar(): Boolean = !isToolbarDark()

    @JvmStatic
    fun launchActivity(intent: Intent, context: Context) = context.startActivity(intent)
}
