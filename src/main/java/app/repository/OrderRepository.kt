/*
 * Declares the order calls, each a CoroutineLauncher that yields a raw response body for the
 * caller to parse.
 */
package app.repository

import analytics.CoroutineLauncher
import okhttp3.ResponseBody
import org.json.JSONObject

interface OrderRepository {
    fun checkAvailability(url: String, variants: JSONObject): CoroutineLauncher<ResponseBody>

    fun reOrder(orderId: String): CoroutineLauncher<ResponseBody>
}
