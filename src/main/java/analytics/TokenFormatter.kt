/*
 * format returns the same token it is given, whatever the encrypted flag says.
 */
package analytics

/**
 * Turns the storefront token the app's server sends into the one the Shopify client uses. The
 * server sends it ready to use, so it is passed on as it is.
 */
class TokenFormatter {
    fun format(token: String, encrypted: Boolean): String = token
}
