package app.repository

import android.content.Context

import com.qualaro.robin.kotlin.data.network.ZipcodeValidatorApi

import analytics.CoroutineLauncher

import com.qualaro.robin.kotlin.data.model.request.ZipcodeRequest

import okhttp3.ResponseBody

class ZipcodeValidatorRepositoryImpl(private val context: Context, private val zipcodeValidatorApi: ZipcodeValidatorApi) :
    ZipcodeValidatorRepository {

    override fun validateZipcode(zipcodeValidatorRequest: ZipcodeRequest): CoroutineLauncher<ResponseBody> {
        // Uses CoroutineLauncher's no-argument constructor, so it runs on its default dispatchers
        // rather than the Dispatchers.IO/Main pair the other repositories pass.
        return object : CoroutineLauncher<ResponseBody>() {

            override suspend fun executeOnBackground(): ResponseBody {
                return zipcodeValidatorApi.validateZipcode(zipcodeValidatorRequest).await()
            }
        }
    }
}
