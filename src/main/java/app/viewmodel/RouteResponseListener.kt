/*
 * Callback pair that DeliveryViewModel.requestRoute uses to deliver either a raw ResponseBody or
 * an error.
 */
package app.viewmodel

import okhttp3.ResponseBody

interface RouteResponseListener {
    fun onSuccess(response: ResponseBody)
    fun onError(error: Throwable)
}
