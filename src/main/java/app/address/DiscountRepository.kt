/*
 * A single shared object holds one API client, built lazily, and runs each discount request on a
 * coroutine, passing the outcome to the caller's callback.
 */
package app.address

import analytics.CoroutineLauncher
import callback.Callback
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.DiscountApi

/**
 * Applies discount codes to the order being placed, through the app's server.
 */
object DiscountRepository {

    /**
     * Built on the first call to applyDiscountCode, then reused by every later call.
     */
    private val discountApi: DiscountApi by lazy { ApiFactory.create(DiscountApi::class.java) }

    /**
     * The callback gets the updated order, or the error text; it runs on the main thread.
     */
    fun applyDiscountCode(discountCode: String, order: Order?, callback: Callback<Order>) {
        // The order may be null and is put into the map unchanged. The app id is read when the
        // call is made.
        val request = mapOf(
            "appid" to AppConstants.APP_ID,
            "discount_code" to discountCode,
            "order" to order
        )
        object : CoroutineLauncher<Order>() {
            // The first lambda given to subscribe reports errors and falls back to toString when
            // the message is null. The second passes the returned order on.
            override suspend fun executeOnBackground(): Order = discountApi.applyDiscountCodeAsync(request).await()
        }.subscribe({ e -> callback.onFailure(e.message ?: e.toString()) }) { callback.onSuccess(it) }
    }
}
