/*
 * Declares registration-related network operations, each returned as a CoroutineLauncher, and a
 * factory that builds RegisterRepositoryImpl from positional arguments.
 */
package app.repository

import analytics.CoroutineLauncher
import android.content.Context
import com.qualaro.robin.kotlin.data.network.RegisterApi
import okhttp3.ResponseBody
import app.request.RegisterRequestBody
import country.CountriesResponse
import factory.AbstractFactory

interface RegisterRepository {

    fun getStoreCredits(): CoroutineLauncher<ResponseBody>

    fun tagShopifyUser(): CoroutineLauncher<ResponseBody>

    fun getCountryCodes(): CoroutineLauncher<CountriesResponse>

    /**
     * Takes the registration body as a RegisterRequestBody and returns the reply as an unparsed
     * ResponseBody.
     */
    fun postRegister(qualaroRegisterRequestBody: RegisterRequestBody):CoroutineLauncher<ResponseBody>

    object Factory : AbstractFactory<RegisterRepository>() {

        override fun create(vararg args: Any): RegisterRepository {
            return try {
                // args[0] must still be a Context or creation fails, even though only the
                // RegisterApi in args[1] is passed to RegisterRepositoryImpl.
                require(args[0] is Context) { "args[0] must be a Context" }
                val context = args[0] as Context

                require(args[1] is RegisterApi) { "args[1] must be a RegisterRepository" }
                val api = args[1] as RegisterApi
                RegisterRepositoryImpl(api)
            } catch (e: java.lang.Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    companion object {
        val FACTORY = Factory
    }
}
