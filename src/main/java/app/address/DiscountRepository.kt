package app.address

import callback.Callback
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.DiscountApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Applies discount codes to the order being placed, through the app's server.
 */
object DiscountRepository {

    private val discountApi: DiscountApi by lazy { ApiFactory.create(DiscountApi::class.java) }

    /**
     * The callback gets the updated order, or the error text; it runs on the main thread.
     */
    fun applyDiscountCode(discountCode: String, order: Order?, callback: Callback<Order>) {
        val request = mapOf(
            "appid" to AppConstants.APP_ID,
            "discount_code" to discountCode,
            "order" to order
        )
        CoroutineScope(Dispatchers.Main).launch {
            val updatedOrder = try {
                discountApi.applyDiscountCodeAsync(request).await()
            } catch (e: Exception) {
                callback.onFailure(e.message ?: e.toString())
                return@launch
            }
            callback.onSuccess(updatedOrder)
        }
    }
}
