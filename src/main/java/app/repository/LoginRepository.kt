/*
 * Declares the login data operations, each returning a CoroutineLauncher that yields a raw
 * ResponseBody, together with a Factory companion that builds a LoginRepositoryImpl from an
 * untyped argument list after checking the type of each of the first two arguments.
 */
package app.repository

import analytics.CoroutineLauncher
import android.content.Context
import com.qualaro.robin.kotlin.data.network.LoginApi
import factory.AbstractFactory
import okhttp3.ResponseBody
import requests.SocialLoginRequest
import request.LoginRequestBody

interface LoginRepository {
    // Builds the repository from a Context (args[0]) and a LoginApi (args[1]).
    companion object Factory : AbstractFactory<LoginRepository>() {
        /**
         * Any failure, including fewer than two arguments, which throws an index exception, is
         * rethrown as a RuntimeException that keeps only the original message.
         */
        override fun create(vararg args: Any): LoginRepository {
            try {
                if (args[0] !is Context)
                    throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context

                if (args[1] !is LoginApi)
                    throw IllegalArgumentException("args[1] must be a LoginRepository")
                val api = args[1] as LoginApi

                return LoginRepositoryImpl(context, api)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun getStoreCredits() : CoroutineLauncher<ResponseBody>
    fun tagShopifyUser() : CoroutineLauncher<ResponseBody>
    fun loginWithSocial(request : SocialLoginRequest) : CoroutineLauncher<ResponseBody>
    fun qualaroLogin(qualaroLoginRequestBody: LoginRequestBody) : CoroutineLauncher<ResponseBody>
    fun getCountryList() : CoroutineLauncher<ResponseBody>
}
