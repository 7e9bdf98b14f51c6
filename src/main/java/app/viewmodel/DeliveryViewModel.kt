/*
 * Exposes CartRepository's delivery, route, checkout and stack-discount requests to the UI, each
 * guarded by appHelper.isNetworkAvailable(). Every method has the same shape. When online, the
 * repository result is subscribed with the error handler first and the success handler second.
 * When offline, the error path receives a Throwable with the message "NO INTERNET CONNECTION" and
 * the repository is not touched. requestRoute differs only in reporting through a
 * RouteResponseListener object instead of two lambdas, and the view model keeps no state between
 * calls.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.CartRepository
import com.qualaro.robin.kotlin.appHelper
import app.delivery.ElleBexResponse
import okhttp3.ResponseBody
import com.qualaro.robin.kotlin.data.model.request.CustomDeliveryCheckoutData
import com.qualaro.robin.kotlin.data.model.request.CustomDeliveryRequest
import com.qualaro.robin.kotlin.data.model.request.RouteProductRequest
import app.discount.StackDiscountResponse
import app.coupon.StackDiscountRequest

class DeliveryViewModel(private val repository: CartRepository) : ViewModel() {

    fun requestCustomDelivery(
        customDeliveryRequest: CustomDeliveryRequest,
        onGetCustomDeliverySuccess: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            // The raw ResponseBody is handed on unparsed, so reading the body is left to the
            // success callback.
            repository.getCustomDelivery(customDeliveryRequest)
                .subscribe({ error -> onErrorReturn.invoke(error) },
                    { result ->
                        onGetCustomDeliverySuccess.invoke(result)
                    })
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun requestElleBex(
        appId: String, serviceOption: String,
        onElleBexSuccess: (ElleBexResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            // appId and serviceOption are passed through unchanged, and the slots come back
            // already typed as an ElleBexResponse.
            repository.getElleBexSlots(appId, serviceOption)
                .subscribe({ error -> onErrorReturn.invoke(error) },
                    { result ->
                        onElleBexSuccess.invoke(result)
                    })
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun requestRoute(
        appId: String, routeProductRequest: RouteProductRequest,
        routeResponse: RouteResponseListener
    ) {
        if (appHelper.isNetworkAvailable()) {
            // Both outcomes go through the listener, whose onError receives repository failures
            // and the offline Throwable alike.
            repository.getRouteProduct(appId, routeProductRequest)
                .subscribe({ error -> routeResponse.onError(error) },
                    { result ->
                        routeResponse.onSuccess(result)
                    })
        } else {
            routeResponse.onError(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun requestCustomDeliveryCheckout(
        customDeliveryCheckoutData: CustomDeliveryCheckoutData,
        onCheckoutSuccess: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            // As in requestCustomDelivery, the checkout result stays a raw ResponseBody.
            repository.getCustomDeliveryCheckout(customDeliveryCheckoutData)
                .subscribe({ error -> onErrorReturn.invoke(error) },
                    { result ->
                        onCheckoutSuccess.invoke(result)
                    })
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /*
    * Stack Discount call
    * */
    fun requestStackDiscount(
        appId: String, stackDiscountRequest: StackDiscountRequest,
        onStackDiscountSuccess: (StackDiscountResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (appHelper.isNetworkAvailable()) {
            // Only a successful validation reaches onStackDiscountSuccess; any failure from the
            // repository goes to onErrorReturn.
            repository.validateStackDiscount(appId, stackDiscountRequest)
                .subscribe({ error -> onErrorReturn.invoke(error) },
                    { result ->
                        onStackDiscountSuccess.invoke(result)
                    })
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
