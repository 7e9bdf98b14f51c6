/*
 * Fetches a new storefront token from the repository, installs it in app-wide state and saves it,
 * then reports the result through a RefreshTokenInterface.
 */
package app.viewmodel

import analytics.TokenFormatter
import androidx.lifecycle.ViewModel
import app.repository.RefreshTokenRepository
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.appState
import prefs.UserPreferences

class TokenViewModel(private val repository: RefreshTokenRepository) : ViewModel() {
    /**
     * Counts only refreshes that delivered a token; once it reaches 3, refreshToken reports
     * failure without calling the repository.
     */
    var retryCount: Int = 0

     fun refreshToken(refreshTokenInterface: RefreshTokenInterface){
        if (retryCount < 3){
            repository.getSFToken().subscribe({ refreshTokenInterface.onTokenRefreshFailed() }) {
                if (it.status.equals("success")){
                    // If status is "success" but sfToken is null, neither callback runs.
                    it.sfToken?.let{ token->
                        saveToken(token,true)
                        retryCount++
                        refreshTokenInterface.onTokenRefreshed()
                    }
                }else{
                    refreshTokenInterface.onTokenRefreshFailed()
                }
            }
        }
        else {
            refreshTokenInterface.onTokenRefreshFailed()
        }
    }

    fun saveToken(token: String, save: Boolean = false) {
        val tokenInfo = TokenFormatter().format(token, false)
        // The session is cleared before the newly formatted token is set in AppConstants.
        appState.clearSession(null)
        AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN = tokenInfo
        // The raw token, not the formatted one, is what gets persisted under "TOKEN_TEXT".
        if (save) UserPreferences.PrefsEditor.save("TOKEN_TEXT", token)
    }
}
