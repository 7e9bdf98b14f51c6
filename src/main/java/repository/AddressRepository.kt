/*
 * Builds a one-shot coroutine task that, when its background step runs, awaits the country list
 * call for this store and parses the response body into CountriesResponse with Gson. Nothing is
 * fetched when countries() returns. The body is closed by use after parsing, even if parsing
 * throws.
 */
package repository

import analytics.CoroutineLauncher
import com.google.gson.Gson
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.LoginApi
import country.CountriesResponse

/**
 * The address page's data from the app's own server.
 */
class AddressRepository(private val loginApi: LoginApi = ApiFactory.create(LoginApi::class.java)) {

    fun countries(): CoroutineLauncher<CountriesResponse> {
        return object : CoroutineLauncher<CountriesResponse>() {
            override suspend fun executeOnBackground(): CountriesResponse {
                return loginApi.getCountryListAsync(AppConstants.APP_ID).await().use {
                    Gson().fromJson(it.charStream(), CountriesResponse::class.java)
                }
            }
        }
    }
}
