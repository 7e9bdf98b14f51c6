/*
 * Plain data classes: ZenbefenReservationResponse wraps a ReservationData of three ReservationItem
 * lists, and ReservationStatusResponse carries only a status and a message. Every property has a
 * default, so any may be absent: strings and lists then stay null and quantity is 0.
 */
package db

/**
 * A customer's cart holds: reserved until their expiry, waitlisted, and those past their expiry.
 */
data class ZenbefenReservationResponse(
    val status: String? = null,
    val message: String? = null,
    val data: ReservationData? = null
)

data class ReservationData(
    val reserved: List<ReservationItem>? = null,
    val waitlisted: List<ReservationItem>? = null,
    val expired: List<ReservationItem>? = null
)

data class ReservationItem(
    val title: String? = null,
    val quantity: Int = 0
)

data class ReservationStatusResponse(
    val status: String? = null,
    val message: String? = null
)
