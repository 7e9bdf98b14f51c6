/*
 * reserveLabelKey returns the same constant key on every call and holds no state.
 */
package labels

/**
 * Translation keys of cart-hold reservation texts.
 */
object ReservationLabels {
    fun reserveLabelKey() = "reservation_reserve"
}
