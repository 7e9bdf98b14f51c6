/*
 * Implements RegisterRepository over RegisterApi. Each method returns a fresh CoroutineLauncher
 * whose suspending executeOnBackground awaits one deferred API call and returns its result. Store
 * credits and tagging read the current user, while the country codes and registration calls need
 * only the app id or the request body.
 */
package app.repository

import analytics.CoroutineLauncher
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.kotlin.data.network.RegisterApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import app.request.RegisterRequestBody
import country.CountriesResponse
import utils.AppUtils

class RegisterRepositoryImpl(private val registerApi: RegisterApi) : RegisterRepository {

    /**
     * Each call builds a new launcher. The current user is read only when executeOnBackground runs, so
     * whichever user is current at that moment is used.
     */
    override fun getStoreCredits(): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // The id is decoded with AppUtils.decodeCustomerId before it is sent, whereas
                // tagShopifyUser below passes the id undecoded.
                val decodedCustomerId = AppUtils.decodeCustomerId(User.getCurrentUser().id)
                return registerApi.getStoreCreditsApiAsync(AppConstants.APP_ID, decodedCustomerId).await()
            }
        }
    }

    override fun tagShopifyUser(): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // A failure of the deferred request is rethrown by await and leaves executeOnBackground.
                return registerApi.tagShopifyUserAsync(
                    AppConstants.APP_ID,
                    User.getCurrentUser().id,
                    User.getCurrentUser().email,
                    AppConstants.QUALARO_VERSION
                ).await()
            }
        }
    }

    /**
     * Unlike the other methods here, the result is typed as CountriesResponse rather than a raw
     * ResponseBody.
     */
    override fun getCountryCodes(): CoroutineLauncher<CountriesResponse> {
        return object : CoroutineLauncher<CountriesResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): CountriesResponse {
                return registerApi.getMobileCountryCodeApiAsync(AppConstants.APP_ID).await()
            }
        }
    }

    /**
     * The request body is sent exactly as given, with no app id added.
     */
    override fun postRegister(qualaroRegisterRequestBody: RegisterRequestBody): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                return registerApi.qualaroRegisterAsync(qualaroRegisterRequestBody).await()
            }
        }
    }

}
