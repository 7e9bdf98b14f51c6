/*
 * An immutable sign-up payload. Data class equality compares every field, including the password.
 */
package app.request

data class RegisterRequestBody(
    val appid: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    val phone: String
)
