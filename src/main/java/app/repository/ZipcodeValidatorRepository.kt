/*
 * Declares the zipcode validation call, returned as a CoroutineLauncher over the raw ResponseBody.
 * A companion factory builds ZipcodeValidatorRepositoryImpl.
 */
package app.repository

import android.content.Context

import com.qualaro.robin.kotlin.data.network.ZipcodeValidatorApi

import factory.AbstractFactory as RepositoryFactory

import analytics.CoroutineLauncher

import com.qualaro.robin.kotlin.data.model.request.ZipcodeRequest

import okhttp3.ResponseBody

interface ZipcodeValidatorRepository {
    fun validateZipcode(zipcodeValidatorRequest: ZipcodeRequest): CoroutineLauncher<ResponseBody>

    // Builds the repository from (Context, ZipcodeValidatorApi) arguments
    companion object : RepositoryFactory<ZipcodeValidatorRepository>() {
        // Expects (Context, ZipcodeValidatorApi) in that order. A wrong type throws
        // IllegalArgumentException and a missing second argument throws an index error. The catch
        // rethrows either one as a RuntimeException holding only the message.
        override fun create(vararg args: Any): ZipcodeValidatorRepository {
            try {
                if (args[0] is Context) {
                        if (args[1] is ZipcodeValidatorApi) {
                            return ZipcodeValidatorRepositoryImpl(args[0] as Context, args[1] as ZipcodeValidatorApi)
                        } else {
                            throw IllegalArgumentException("args[1] must be a ZipcodeValidatorRepository")
                        }
                } else {
                    throw IllegalArgumentException("args[0] must be a Context")
                }
            } catch (exception: Exception) {
                throw RuntimeException(exception.message.toString())
            }
        }
    }
}
