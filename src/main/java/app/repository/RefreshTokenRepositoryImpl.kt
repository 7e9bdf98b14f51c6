package app.repository

import analytics.CoroutineLauncher
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.SfTokenResponse
import com.qualaro.robin.kotlin.data.network.RefreshTokenApi
import kotlinx.coroutines.Dispatchers

class RefreshTokenRepositoryImpl(private val refreshTokenApi: RefreshTokenApi) :
    RefreshTokenRepository {

    override fun getSFToken(): CoroutineLauncher<SfTokenResponse> {
        // This runs on Dispatchers.IO, like the product list calls. Its only input is
        // AppConstants.APP_ID, and nothing here caches the returned token.
        return object : CoroutineLauncher<SfTokenResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): SfTokenResponse {
                return refreshTokenApi.getSFToken(AppConstants.APP_ID).await()
            }
        }
    }

}
