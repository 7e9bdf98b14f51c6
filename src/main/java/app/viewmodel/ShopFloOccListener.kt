/*
 * Callers implement both methods, so a result and a failure arrive through separate methods.
 */
package app.viewmodel

import com.qualaro.robin.kotlin.data.model.response.ShopFlowResponse

/**
 * Success and error callback pair for a ShopFlowResponse request.
 */
interface ShopFloOccListener {
    fun onSuccess(response: ShopFlowResponse)
    fun onError(error: Throwable)
}
