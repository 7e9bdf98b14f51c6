/*
 * Wraps four reservation calls on ReservationRepository. Each checks connectivity, subscribes to
 * the repository result and reports through success and error callbacks passed in by the caller.
 * The fetch, status and claim calls treat a response as successful only when its status is
 * "success", and turn any other status into an error carrying the response message. For HTTP
 * failures they try to read a JSON "message" from the error body, so the caller sees the server's
 * text. checkoutReservation passes its response and failures on without inspecting them.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.repository.ReservationRepository

import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.kotlin.connectivity

import db.ZenbefenReservationResponse
import db.ReservationStatusResponse

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

import request.ReservationCheckoutRequest
import request.ReservationClaimRequest

class ReservationViewModel(private val repository: ReservationRepository) : ViewModel() {

    val reservationData = MutableLiveData<ZenbefenReservationResponse>()
    val quantityData = MutableLiveData<Int>()
    val fetchFailedData = MutableLiveData<Boolean>()

    /**
     * Sends the URL along with the app ID and the current user's email. Exceptions thrown before
     * or during subscription are only printed, and neither callback runs.
     */
    fun fetchReservation(url: String, onReservationSuccessResponse: (ZenbefenReservationResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        try {
            if (connectivity.isNetworkAvailable()) {
                repository.getReservation(
                    url = url,
                    appId = AppConstants.APP_ID,
                    email = User.getCurrentUser().email
                ).subscribe(
                    {
                        // An HTTP error's body is JSON with a "message" field; any other failure
                        // is passed on as it is.
                        val errorResponse = (it as? HttpException)?.response()?.errorBody()
                            ?: return@subscribe onErrorReturn(it)
                        try {
                            // The OkHttp error body can be read only once, so it is parsed
                            // straight away into a JSONObject.
                            val jObjError = JSONObject(errorResponse.string())
                            val message = jObjError.getString("message")
                            onErrorReturn(Throwable(message))
                        } catch (e: JSONException) {
                            // If the error body is not JSON or has no "message", the failure is
                            // passed on as it is.
                            e.printStackTrace()
                            onErrorReturn(it)
                        }
                    }, {
                        // Any status other than exactly "success", including a different letter
                        // case, goes to onErrorReturn with the response message as its text.
                        if (it.status.equals("success")) {
                            onReservationSuccessResponse(it)
                        } else {
                            onErrorReturn(Throwable(it.message.toString()))
                        }
                    }
                )
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same flow as fetchReservation but sends only the URL, with no app ID or email.
     */
    fun fetchReservationStatus(url: String, onSuccessReservationResponse: (ReservationStatusResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        try {
            if (connectivity.isNetworkAvailable()) {
                repository.getReservationStatus(
                    url = url
                ).subscribe(
                    {
                        // Non-HTTP failures, and HTTP failures with no error body, are passed on
                        // unchanged.
                        val errorResponse = (it as? HttpException)?.response()?.errorBody()
                            ?: return@subscribe onErrorReturn(it)
                        try {
                            val jObjError = JSONObject(errorResponse.string())
                            val message = jObjError.getString("message")
                            onErrorReturn(Throwable(message))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            onErrorReturn(it)
                        }
                    }, {
                        if (it.status.equals("success")) {
                            onSuccessReservationResponse(it)
                        } else {
                            onErrorReturn(Throwable(it.message.toString()))
                        }
                    }
                )
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other three calls, the response goes to onSuccessStatusMessage without its status
     * being checked, and failures are passed on without reading an error body. With no network,
     * neither callback is called.
     */
    fun checkoutReservation(url: String, zenbefenReservationProductCheckoutRequest: ReservationCheckoutRequest, onSuccessStatusMessage: (ReservationStatusResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        try {
            if (connectivity.isNetworkAvailable()) {
                repository.checkoutReservation(
                    url = url,
                    zenbefenReservationProductCheckoutRequest = zenbefenReservationProductCheckoutRequest
                ).subscribe(
                    {
                        onErrorReturn(it)
                    }, {
                        onSuccessStatusMessage(it)
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun claimReservation(url: String, reservationClaimRequest: ReservationClaimRequest, onSuccessReservationResponse: (ReservationStatusResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        try {
            if (connectivity.isNetworkAvailable()) {
                repository.claimReservation(
                    url = url,
                    reservationClaimRequest = reservationClaimRequest
                ).subscribe(
                    {
                        // An HTTP error's JSON message is passed on; any other failure is passed
                        // on as it is.
                        if (it is HttpException) {
                            try {
                                // A missing response or a missing error body falls through to the
                                // plain error at the end.
                                val errorResponse = it.response()
                                if (errorResponse != null) {
                                    val errorBody = errorResponse.errorBody()
                                    if (errorBody != null) {
                                        val jObjError = JSONObject(errorBody.string())
                                        val message = jObjError.getString("message")
                                        // Returning here stops the plain error at the end from
                                        // being reported a second time.
                                        return@subscribe onErrorReturn(Throwable(message))
                                    }
                                }
                            } catch (e: JSONException) {
                                // A body that is not JSON, or that has no "message", is logged and
                                // then also falls through to the plain error.
                                e.printStackTrace()
                            }
                        }
                        onErrorReturn(it)
                    }, {
                        if (it.status.equals("success")) {
                            onSuccessReservationResponse(it)
                        } else {
                            onErrorReturn(Throwable(it.message.toString()))
                        }
                    }
                )
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
