/*
 * Callback contract through which a token refresh reports success or failure.
 */
package app.viewmodel

interface RefreshTokenInterface{
    fun onTokenRefreshed()
    fun onTokenRefreshFailed()
}
