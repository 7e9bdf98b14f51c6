// Stand-in for a social sign-in provider's SDK (such as Google sign-in): no provider is asked. The
// account signed in on the device hands the app that provider's token for it.
package social

import java.util.UUID

object SocialSignIn {

    /** The email of the account signed in on the device, or null when there is none. */
    var deviceAccount: String? = null

    /**
     * Gives the provider's token and the account's email, the same token each time for one account
     * and provider; with no account on the device the sign-in is cancelled.
     */
    fun signIn(provider: String, onToken: (token: String, email: String) -> Unit, onCancel: () -> Unit) {
        val email = deviceAccount ?: return onCancel()
        // The token is a name-based UUID of the provider and email, unlike a Google ID token,
        // which is a signed JWT.
        onToken(UUID.nameUUIDFromBytes("$provider:$email".toByteArray()).toString(), email)
    }
}
