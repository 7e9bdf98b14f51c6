/*
 * Posts a ZipcodeRequest to the zipcode validator and returns the unparsed ResponseBody as a
 * Deferred, so the caller decodes the result.
 */
package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import com.qualaro.robin.kotlin.data.model.request.ZipcodeRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ZipcodeValidatorApi {
    @POST("/zipcode_validator")
    fun validateZipcode(
        @Body zipcodeValidatorRequest: ZipcodeRequest
    ): Deferred<ResponseBody>
}
