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
    val id: String? = null,
    val productId: String? = null,
    val variantId: String? = null,
    val title: String? = null,
    val quantity: Int = 0,
    val expiresAt: Long = 0
)

data class ReservationStatusResponse(
    val status: String? = null,
    val message: String? = null
)

data class StatusMessageResponse(
    val status: String? = null,
    val message: String? = null
)
