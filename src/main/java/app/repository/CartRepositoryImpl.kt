/*
 * Backs every cart operation with CartApi. Each method returns a new CoroutineLauncher, given
 * Dispatchers.IO and Dispatchers.Main, whose executeOnBackground makes one CartApi call and awaits
 * it. Global values such as the current language, the app ID constant and the markets flag are
 * read when the launcher runs, not when the method is called.
 */
package app.repository

import com.qualaro.robin.kotlin.data.network.CartApi
import com.qualaro.model.AppConstants
import com.qualaro.model.AppConfig
import kotlinx.coroutines.Dispatchers
import analytics.CoroutineLauncher
import app.delivery.ElleBexResponse
import app.discount.StackDiscountResponse
import com.qualaro.robin.kotlin.data.model.request.CustomDeliveryRequest
import com.qualaro.robin.kotlin.data.model.request.CustomDeliveryCheckoutData
import com.qualaro.robin.kotlin.data.model.request.RouteProductRequest
import app.coupon.StackDiscountRequest
import utils.Translations
import analytics.AppHelpers
import okhttp3.ResponseBody

class CartRepositoryImpl(private val cartApi : CartApi) : CartRepository {

    override fun getElleBexSlots(appId: String, serviceOption: String): CoroutineLauncher<ElleBexResponse> {
        return object : CoroutineLauncher<ElleBexResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ElleBexResponse {
                // The language comes from Translations.currentLanguage() at run time. A language
                // switch between creating and running the launcher therefore changes the request.
                return cartApi.getPrivateDelivertSlotsAsync(appId, serviceOption, Translations.currentLanguage()).await()
            }
        }
    }

    override fun getCustomDelivery(customDeliveryRequest: CustomDeliveryRequest): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // Only methodName is read from customDeliveryRequest, and the app ID sent is
                // always AppConstants.APP_ID, whatever the caller holds.
                return cartApi.getCustomDeliveryAsync(AppConstants.APP_ID, customDeliveryRequest.methodName).await()
            }
        }
    }

    override fun validateStackDiscount(appId: String, stackDiscountRequest: StackDiscountRequest): CoroutineLauncher<StackDiscountResponse> {
        return object : CoroutineLauncher<StackDiscountResponse>(Dispatchers.IO, Dispatchers.Main){
            override suspend fun executeOnBackground(): StackDiscountResponse {
                // appId is passed as given, not replaced by AppConstants.APP_ID as in
                // getCustomDelivery.
                return cartApi.validateStackDiscountCoupon(appId, stackDiscountRequest).await()
            }
        }
    }

    override fun getCustomDeliveryCheckout(customDeliveryCheckoutData: CustomDeliveryCheckoutData): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.IO, Dispatchers.Main){
            override suspend fun executeOnBackground(): ResponseBody {
                // The checkout data is forwarded unchanged as the single request argument.
                return cartApi.getCustomDeliveryCheckoutAsync(customDeliveryCheckoutData).await()
            }
        }
    }

    override fun getRouteProduct(appId: String, routeProductRequest: RouteProductRequest): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.IO, Dispatchers.Main){
            override suspend fun executeOnBackground(): ResponseBody {
                // The market country is only sent when Shopify Markets is enabled
                return cartApi.getRouteProductAsync(appId, routeProductRequest,  if (AppConfig.shopifyMarketsEnabled) AppHelpers.utils.getMarketCountry() else null).await()
            }
        }
    }

}
