package utils

import analytics.AppHelpers
import android.content.Context
import android.graphics.Color
import android.util.Base64
import android.widget.Toast
import com.qualaro.model.AppConstants
import prefs.Analytics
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
        return Analytics.getValue("MULTI_PASS_ACCESS_TOKEN", AppConstants.EMPTY_STRING).toString()
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun isToolbarDark(): Boolean {
        val toolbarColor = AppConstants.TOOLBAR_COLOR ?: return false
        return AppHelpers.isDarkColor(toolbarColor)
    }

    @JvmStatic
    fun dpToPixels(dp: Int): Int {
        return AppHelpers.dpToPx(dp)
    }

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
        if (!gid.startsWith("gid://")) {
            return id
        }
        return gid.substringBefore("?").substringAfterLast("/")
    }

    /**
     * @return whether the colour is dark enough that white text reads best on it
     */
    @JvmStatic
    fun isDarkColor(color: Int): Boolean {
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness >= 0.5
    }
}
