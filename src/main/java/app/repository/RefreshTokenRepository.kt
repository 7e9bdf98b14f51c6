/*
 * Declares fetching a token as a CoroutineLauncher, and a factory that builds
 * RefreshTokenRepositoryImpl.
 */
package app.repository

import analytics.CoroutineLauncher
import com.qualaro.robin.kotlin.data.model.response.SfTokenResponse
import com.qualaro.robin.kotlin.data.network.RefreshTokenApi
import factory.AbstractFactory

interface RefreshTokenRepository {

    fun getSFToken(): CoroutineLauncher<SfTokenResponse>

    object Factory : AbstractFactory<RefreshTokenRepository>() {

        override fun create(vararg args: Any): RefreshTokenRepository {
            return try {
                // Only args[1] is read, so callers must pass at least two arguments with the
                // RefreshTokenApi second. Whatever sits in args[0] is ignored.
                require(args[1] is RefreshTokenApi) { "args[1] must be a RefreshTokenRepository" }
                val api = args[1] as RefreshTokenApi
                RefreshTokenRepositoryImpl(api)
            } catch (e: java.lang.Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    companion object {
        val FACTORY = Factory
    }
}
