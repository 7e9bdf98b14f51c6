/*
 * Carries a provider name, its token and the customer's email.
 */
package requests

data class SocialLoginRequest(
    val provider: String,
    val token: String,
    val email: String
)
