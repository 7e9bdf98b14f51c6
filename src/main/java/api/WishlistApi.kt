/*
 * add and remove share send. send posts one product under the action's path, with the app id and
 * the current user's email, and turns the result into success or failure. The response body is not
 * read, so any success counts.
 */
package api

import callback.Callback
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import network.ApiClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * The signed-in customer's wishlist kept on the app's server. The callback runs on the main thread.
 */
object WishlistApi {

    interface WishlistCallback {
        fun success()
        fun failure()
    }

    fun addToWishlist(productId: String, variantId: String?, callback: WishlistCallback) =
        send("add", productId, variantId, callback)

    fun removeFromWishlist(productId: String, variantId: String?, callback: WishlistCallback) =
        send("remove", productId, variantId, callback)

    private fun send(action: String, productId: String, variantId: String?, callback: WishlistCallback) {
        // A null variantId is left out of the product object, since JSONObject.put drops null
        // values.
        val product = JSONObject().put("productId", productId).put("variantId", variantId)
        val body = JSONObject()
            .put("appid", AppConstants.APP_ID)
            .put("email", User.getCurrentUser().email)
            .put("products", JSONArray().put(product))
        val headers = JSONObject().put("Content-Type", "application/json")
        // For example, action "add" posts to BASE_API_URL followed by "api/v1/wishlist/add".
        ApiClient.post(AppConstants.BASE_API_URL + "api/v1/wishlist/" + action, headers, body, object : Callback<JSONObject> {
            override fun onSuccess(result: JSONObject) = callback.success()

            override fun onFailure(errorMessage: String) = callback.failure()
        })
    }
}
