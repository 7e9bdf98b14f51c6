/*
 * Bundles a store id with the email and password to sign in.
 */
package request

data class LoginRequestBody(
    val appid: String,
    val email: String,
    val password: String
)
