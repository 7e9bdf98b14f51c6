/*
 * Pairs a keyword with the email that subscribes to it.
 */
package request

data class SubscribeProductRequest(
    val keyword: String,
    val email: String
)
