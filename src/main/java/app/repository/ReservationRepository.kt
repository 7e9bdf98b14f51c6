/*
 * Wraps the reservation API so that each call becomes a CoroutineLauncher. The caller supplies the
 * full url for every call, so the endpoint is chosen outside this class.
 */
package app.repository

import analytics.CoroutineLauncher
import com.qualaro.robin.kotlin.data.network.ReservationApi
import db.ReservationStatusResponse
import db.ZenbefenReservationResponse
import request.ReservationCheckoutRequest
import request.ReservationClaimRequest

/**
 * The cart-hold calls; each launcher sends its request when it runs.
 */
class ReservationRepository(private val api: ReservationApi) {

    /**
     * Looks up the holds for one email within one app id.
     */
    fun getReservation(url: String, appId: String, email: String) = object : CoroutineLauncher<ZenbefenReservationResponse>() {
        override suspend fun executeOnBackground() = api.getReservationAsync(url, appId, email).await()
    }

    /**
     * The url alone identifies which status is read.
     */
    fun getReservationStatus(url: String) = object : CoroutineLauncher<ReservationStatusResponse>() {
        override suspend fun executeOnBackground() = api.getReservationStatusAsync(url).await()
    }

    /**
     * Checkout, status and claim all yield a ReservationStatusResponse, so callers read each
     * outcome the same way.
     */
    fun checkoutReservation(url: String, zenbefenReservationProductCheckoutRequest: ReservationCheckoutRequest) =
        object : CoroutineLauncher<ReservationStatusResponse>() {
            override suspend fun executeOnBackground() =
                api.checkoutReservationAsync(url, zenbefenReservationProductCheckoutRequest).await()
        }

    fun claimReservation(url: String, reservationClaimRequest: ReservationClaimRequest) =
        object : CoroutineLauncher<ReservationStatusResponse>() {
            override suspend fun executeOnBackground() = api.claimReservationAsync(url, reservationClaimRequest).await()
        }
}
