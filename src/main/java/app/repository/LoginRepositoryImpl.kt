/*
 * Implements LoginRepository by wrapping each LoginApi call in a new CoroutineLauncher whose
 * suspending executeOnBackground awaits the deferred result and returns it. Calling one of these
 * methods only builds the launcher; the request is made when executeOnBackground runs, and the
 * current user is read at that moment.
 */
package app.repository

import analytics.CoroutineLauncher
import android.content.Context
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.kotlin.data.network.LoginApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import requests.SocialLoginRequest
import request.LoginRequestBody
import utils.AppUtils

class LoginRepositoryImpl(private val context: Context, private val loginApi: LoginApi) : LoginRepository {

    override fun getStoreCredits(): CoroutineLauncher<ResponseBody> {

        return object : CoroutineLauncher<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // The stored customer id goes through AppUtils.decodeCustomerId here, while
                // tagShopifyUser sends the id as it is.
                val decodedCustId = AppUtils.decodeCustomerId(User.getCurrentUser().id)
                return loginApi
                    .getStoreCreditsApiAsync(AppConstants.APP_ID, decodedCustId).await()
            }
        }
    }

    override fun tagShopifyUser(): CoroutineLauncher<ResponseBody> {

        return object : CoroutineLauncher<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // Reads the current user twice, once for the id and once for the email, and sends
                // both with the app id and version constants.
                return loginApi
                    .tagShopifyUserAsync(AppConstants.APP_ID, User.getCurrentUser().id, User.getCurrentUser().email, AppConstants.QUALARO_VERSION).await()
            }
        }
    }

    override fun loginWithSocial(request: SocialLoginRequest): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            /**
             * The request object captured when loginWithSocial was called is sent unchanged,
             * together with the app id.
             */
            override suspend fun executeOnBackground(): ResponseBody {
                return loginApi
                    .loginWithSocialAsync(AppConstants.APP_ID, request).await()
            }
        }
    }

    override fun qualaroLogin(qualaroLoginRequestBody: LoginRequestBody): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // Only the request body is sent; unlike the other calls, no app id is passed.
                return loginApi
                    .qualaroLoginAsync(qualaroLoginRequestBody).await()
            }
        }
    }

    override fun getCountryList(): CoroutineLauncher<ResponseBody> {
        return object : CoroutineLauncher<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // Needs only the app id, so the result does not depend on who is logged in.
                return loginApi.getCountryListAsync(AppConstants.APP_ID).await()
            }
        }
    }

}
