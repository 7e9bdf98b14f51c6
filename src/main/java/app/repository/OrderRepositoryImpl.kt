/*
 * Implements the order calls by making each OrderApi request inside executeOnBackground and
 * awaiting its deferred result, so nothing is sent until a launcher runs.
 */
package app.repository

import analytics.CoroutineLauncher
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.kotlin.data.network.OrderApi
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import utils.AppUtils

class OrderRepositoryImpl(private val orderApi: OrderApi) : OrderRepository {

    override fun checkAvailability(url: String, variants: JSONObject) = object : CoroutineLauncher<ResponseBody>() {
        // The variants object is serialized with toString and sent as a JSON body to the given
        // url.
        override suspend fun executeOnBackground() =
            orderApi.checkAvailabilityAsync(url, RequestBody.create(MediaType.parse("application/json"), variants.toString())).await()
    }

    // The order of the signed-in customer
    override fun reOrder(orderId: String) = object : CoroutineLauncher<ResponseBody>() {
        // The current user is read when the launcher runs, not when it is built, and AppUtils
        // decodes the user's id before the request is sent.
        override suspend fun executeOnBackground() = orderApi.reOrderAsync(
            AppConstants.APP_ID, AppUtils.decodeCustomerId(User.getCurrentUser().id), orderId
        ).await()
    }
}
