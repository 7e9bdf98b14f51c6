/*
 * Two request bodies: one lists the cart lines to hold, the other names the customer only by store
 * id and email.
 */
package request

/**
 * The cart's lines to hold for the customer: the holds then match them.
 */
data class ReservationClaimRequest(
    val appid: String,
    val email: String,
    val items: List<Item>
) {
    data class Item(val productId: String, val variantId: String, val title: String, val quantity: Int)
}

data class ReservationCheckoutRequest(
    val appid: String,
    val email: String
)
