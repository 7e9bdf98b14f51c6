/*
 * Adds products to the local cart for callers that need a JSON reply, and holds the cart page's
 * banner arrays. ProductLoadCallback receives a loaded product, copies hidden attributes from the
 * request, hides the loader and calls addToCart. Its onResult gets a JSON string built by
 * buildSuccessResponse or buildErrorResponse, plus an empty second value. The banner arrays live
 * in the companion, so they are shared process-wide until clearCheckout replaces them.
 */
package product

import analytics.AppHelpers
import android.content.Context
import callback.Callback
import com.locdbyjemm.R
import com.qualaro.model.Product
import org.json.JSONArray
import org.json.JSONObject
import storage.ProductStore
import storage.LocalDatabase

class CartArrays {

    class ProductLoadCallback(
        private val jsonObject: JSONObject,
        private val cartArrays: CartArrays,
        private val context: Context,
        private val onResult: (String?, String?) -> Unit,
        private val actionId: String
    ) : Callback<Product> {

        override fun onSuccess(product: Product) {
            // hideCustomAttributes is set only for a non-empty array, so an empty or missing key
            // leaves the product's own value.
            if (jsonObject.has("hiddenCustomAttributes") && jsonObject.getJSONArray("hiddenCustomAttributes").length() > 0) {
                product.hideCustomAttributes = jsonObject.getJSONArray("hiddenCustomAttributes")
            }
            cartArrays.showLoading(context, false)
            // Any error from addToCart is reported with the same 1001 title and message resources,
            // not the code or text it returned.
            cartArrays.addToCart(product, jsonObject, context) { errorCode, message ->
                if (errorCode == null) {
                    onResult(buildSuccessResponse(context, message, actionId), "")
                } else {
                    onResult(buildErrorResponse(R.string.error_1001, R.string.error_1001_msg, actionId, context), "")
                }
            }
        }

        /**
         * A load failure gives the same error reply as a failed add; errorMessage is not passed
         * on.
         */
        override fun onFailure(errorMessage: String) {
            cartArrays.showLoading(context, false)
            onResult(buildErrorResponse(R.string.error_1001, R.string.error_1001_msg, actionId, context), "")
        }
    }

    /**
     * Shows or hides the app's progress loader.
     */
    fun showLoading(context: Context, show: Boolean) {
        if (show) {
            AppHelpers.showProgressLoader(context)
        } else {
            AppHelpers.dismissProgressDialog()
        }
    }

    /**
     * Puts the product in the local cart with the quantity the request names (1 when it names
     * none). onResult gets (null, message) when added, or (error code, error text) when not.
     */
    fun addToCart(product: Product, jsonObject: JSONObject, context: Context, onResult: (String?, String?) -> Unit) {
        // optInt returns 1 when the key is missing or not a number, e.g. quantity 3 in the request
        // gives 3 and an empty request gives 1.
        product.quantity = jsonObject.optInt("quantity", 1)
        val db = LocalDatabase(context)
        // The database is opened per call and closed in finally, also on failure. onResult runs
        // exactly once, with the exception message on error or the added-to-cart string on
        // success.
        try {
            db.open()
            ProductStore.addToCart(product, db)
        } catch (e: Exception) {
            onResult(ADD_TO_CART_ERROR, e.message)
            return
        } finally {
            db.close()
        }
        onResult(null, context.getString(R.string.toast_cart_product_added))
    }

    companion object {
        private const val ADD_TO_CART_ERROR = "1001"

        // Web view banners of the cart page, by position
        @JvmStatic
        var aboveCartItems = JSONArray()
        @JvmStatic
        var belowCartItems = JSONArray()
        @JvmStatic
        var belowAddMoreItems = JSONArray()
        @JvmStatic
        var abovePriceDetailsItems = JSONArray()
        @JvmStatic
        var belowPriceDetailsItems = JSONArray()
        @JvmStatic
        var belowClearCartItems = JSONArray()
        @JvmStatic
        var hiddenItems = JSONArray()

        /**
         * Empties the cart page's banner positions.
         */
        @JvmStatic
        fun clearCheckout() {
            aboveCartItems = JSONArray()
            belowCartItems = JSONArray()
            belowAddMoreItems = JSONArray()
            abovePriceDetailsItems = JSONArray()
            belowPriceDetailsItems = JSONArray()
            belowClearCartItems = JSONArray()
            hiddenItems = JSONArray()
        }

        /**
         * @return the JSON answer to a cart action that succeeded
         */
        @JvmStatic
        fun buildSuccessResponse(context: Context, message: String?, actionId: String): String {
            // A null message becomes an empty string, so the reply always carries a message key.
            return JSONObject()
                .put("actionId", actionId)
                .put("status", "success")
                .put("message", message ?: "")
                .toString()
        }

        /**
         * @return the JSON answer to a cart action that failed, with the title and message texts
         */
        @JvmStatic
        fun buildErrorResponse(titleRes: Int, messageRes: Int, actionId: String, context: Context): String {
            return JSONObject()
                .put("actionId", actionId)
                .put("status", "error")
                .put("title", context.getString(titleRes))
                .put("message", context.getString(messageRes))
                .toString()
        }
    }
}
