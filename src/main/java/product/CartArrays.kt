package product

import android.content.Context
import callback.Callback
import com.locdbyjemm.R
import com.qualaro.model.Product
import org.json.JSONObject

class CartArrays {

    class ProductLoadCallback(
        private val jsonObject: JSONObject,
        private val cartArrays: CartArrays,
        private val context: Context,
        private val onResult: (String?, String?) -> Unit,
        private val actionId: String
    ) : Callback<Product> {

        override fun onSuccess(product: Product) {
            // Hidden attributes are copied only when the key holds a non-empty array; otherwise
            // the product keeps its own.
            if (jsonObject.has("hiddenCustomAttributes") && jsonObject.getJSONArray("hiddenCustomAttributes").length() > 0) {
                product.hideCustomAttributes = jsonObject.getJSONArray("hiddenCustomAttributes")
            }
            // The loader is hidden before adding to the cart, on both success and failure.
            cartArrays.showLoading(context, false)
            cartArrays.addToCart(product, jsonObject, context) { qty, message ->
                // A null code means no error was reported
                if (qty == null) {
                    onResult(buildSuccessResponse(context, message, actionId), "")
                } else {
                    // Any reported code gives the same error 1001 response as a failed product
                    // load.
                    onResult(buildErrorResponse(R.string.error_1001, R.string.error_1001_msg, actionId, context), "")
                }
            }
        }

        override fun onFailure(errorMessage: String) {
            cartArrays.showLoading(context, false)
            // The failure message is not passed on; callers always get error 1001.
            onResult(buildErrorResponse(R.string.error_1001, R.string.error_1001_msg, actionId, context), "")
        }
    }
}
