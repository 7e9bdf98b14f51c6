/*
 * Keeps app-wide reservation helpers in a companion object. submitCartUpdate fetches the cart
 * through a ReservationViewModel, stores the response and the combined waitlisted-plus-reserved
 * count in it, and reports the outcome through an optional callback. reservationCount is shared
 * mutable state that keeps its last value when a response lacks either list. isReservationActive
 * and pickHanger both need the global reservation flag and the caller's flag to be true, and the
 * endpoint URLs are built from RESERVATION_BASE_URL when the companion initialises.
 */
package reservation

import android.app.Activity
import android.view.View
import analytics.AppHelpers
import com.qualaro.model.AppConfig
import com.qualaro.model.ProductUpdate.UpdateStatus
import db.ZenbefenReservationResponse as ReservationResponse
import app.viewmodel.ReservationViewModel

class ReservationManager {

    companion object ReservationActions {

        /**
         * Shared by all callers; in this code only updateReservationCount writes it, starting from
         * 0.
         */
        var reservationCount: Int = 0

        // The count is only updated when both the waitlisted and reserved lists are present
        private fun updateReservationCount(
            response: ReservationResponse,
            reservationViewModel: ReservationViewModel
        ): Int {
            try {
                response.data?.let { data ->
                    data.waitlisted?.size?.let { waitlistedCount ->
                        data.reserved?.size?.let { reservedCount ->
                            reservationCount = waitlistedCount + reservedCount
                        }
                    }
                }
                // The view model receives the count even when it was not recomputed, so a partial
                // response republishes the previous total.
                reservationViewModel.quantityData.value = reservationCount
            } catch (e: Exception) { e.printStackTrace() }
            return reservationCount
        }

        /**
         * The outcome is reported only when productAdded is non-null: true gives ADDED and false
         * gives REMOVED. A failed fetch always reports ERROR, shows an alert and sets fetchFailedData to
         * true.
         */
        fun submitCartUpdate(
            activity: Activity,
            reservationViewModel: ReservationViewModel,
            productAdded: Boolean? = null,
            onUpdateStatus: ((UpdateStatus) -> Unit)? = null
        ) {
            // On success the raw response is stored before the count is updated, so
            // reservationData is set before quantityData changes.
            reservationViewModel.fetchReservation(
                CART_URL,
                { response ->
                    reservationViewModel.reservationData.value = response
                    updateReservationCount(response, reservationViewModel)

                    productAdded?.let { added ->
                        onUpdateStatus?.invoke(
                            if (added)
                                UpdateStatus.ADDED
                            else
                                UpdateStatus.REMOVED
                        )
                    }

                },
                {
                    // The status callback fires before the alert is shown and before
                    // fetchFailedData is set; a null message appears in the alert as the text
                    // "null".
                    onUpdateStatus?.invoke(UpdateStatus.ERROR)
                    AppHelpers.utils.showSimpleAlert(
                        activity,
                        it.message.toString(),
                        "ok"
                    ) {}
                    reservationViewModel.fetchFailedData.value = true
                }
            )
        }

        fun isReservationActive(isReservationEnable: Boolean): Boolean {
            return AppConfig.common_reservation_enable && isReservationEnable
        }

        /**
         * Same condition as isReservationActive; e.g. global flag true and caller flag false
         * returns cartHanger.
         */
        fun pickHanger(cartHanger: View, reservationHanger: View, isReservationEnable: Boolean): View {
            return if (AppConfig.common_reservation_enable && isReservationEnable) {
                reservationHanger } else { cartHanger }
        }

        private val CLAIM_VARIANT_URL = "${AppConfig.RESERVATION_BASE_URL}/api/v1/mobile/claim/variant"
        private val CART_URL = "${AppConfig.RESERVATION_BASE_URL}/api/v1/mobile/dashboard/cart"
        /**
         * Unlike the other endpoints, REMOVE_URL ends with a slash.
         */
        private val REMOVE_URL = "${AppConfig.RESERVATION_BASE_URL}/api/v1/mobile/remove/"
        private val CHECKOUT_URL = "${AppConfig.RESERVATION_BASE_URL}/api/v1/mobile/checkout"

        fun getClaimVariantUrl(): String {
            return CLAIM_VARIANT_URL
        }

        fun getRemoveUrl(): String {
            return REMOVE_URL
        }

        fun getCheckoutUrl(): String {
            return CHECKOUT_URL
        }
    }
}
