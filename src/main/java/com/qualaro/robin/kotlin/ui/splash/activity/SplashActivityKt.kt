/*
 * The splash starts sign-in from two triggers, loginState turning true or a timer of
 * SPLASH_DURATION_MS, and signInStarted lets only the first one through. The chain then runs in
 * order: loadStoreConfig, loadStorefrontToken, signIn, openHome. Each step goes on to the next on
 * both success and failure, so every path ends on the home screen.
 */
package com.qualaro.robin.kotlin.ui.splash.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.repository.ClientRepositoryImpl
import app.viewmodel.RefreshTokenInterface
import app.viewmodel.SplashViewModel
import app.viewmodel.TokenViewModel
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.ClientApi
import factories.TokenViewModelFactory
import factory.ViewModelFactory
import helpers.PageHelper
import org.json.JSONObject
import prefs.UserPreferences
import request.LoginRequestBody
import storage.LocalStorage

/**
 * The launcher: shows the splash, signs the saved customer in as the store's settings say, then
 * opens HomeActivity whether the sign-in worked or not.
 */
class SplashActivityKt : AppCompatActivity() {

    private lateinit var viewModel: SplashViewModel
    /**
     * Set by the first trigger so the second one does nothing.
     */
    private var signInStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        viewModel = ViewModelProvider(this, ViewModelFactory(this)).get(SplashViewModel::class.java)
        viewModel.showSplash(findViewById(R.id.splashBackground), findViewById(R.id.splashLogo), findViewById(R.id.splashLayout), this)
        viewModel.loginState.observe(this) { ready ->
            if (ready) startSignIn()
        }
        // A static logo and background leave loginState false: the splash then shows for its
        // usual time, which also covers art that fails to load.
        Handler(Looper.getMainLooper()).postDelayed({ startSignIn() }, SPLASH_DURATION_MS)
    }

    private fun startSignIn() {
        // The timer can still fire after the activity has finished, e.g. after the user pressed
        // back.
        if (signInStarted || isFinishing) return
        signInStarted = true
        loadStoreConfig()
    }

    // The store's config decides how the customer signs in; offline, the config of an earlier
    // start is used.
    private fun loadStoreConfig() {
        // The first callback saves the config kept from an earlier start again, and the second
        // parses the response body and saves that; both go on to the token step.
        ClientRepositoryImpl(this, ApiFactory.create(ClientApi::class.java)).getStoreDetails(AppConstants.APP_ID).subscribe({
            // With no config kept from before, nothing is saved here.
            PageHelper.savedConfig()?.let { PageHelper.saveConfig(it, this) }
            loadStorefrontToken()
        }) { body ->
            PageHelper.saveConfig(JSONObject(body.string()), this)
            loadStorefrontToken()
        }
    }

    // The saved storefront token, else a new one from the server; sign-in runs either way.
    private fun loadStorefrontToken() {
        val tokenViewModel = ViewModelProvider(this, TokenViewModelFactory(this)).get(TokenViewModel::class.java)
        // The token is kept under "TOKEN_TEXT"; an empty value means none was saved, so a new one
        // is fetched.
        val savedToken = UserPreferences.getValue("TOKEN_TEXT", AppConstants.EMPTY_STRING).toString()
        if (savedToken.isNotEmpty()) {
            tokenViewModel.saveToken(savedToken)
            signIn()
            return
        }
        tokenViewModel.refreshToken(object : RefreshTokenInterface {
            // Sign-in runs whether the refresh worked or not.
            override fun onTokenRefreshed() = signIn()
            override fun onTokenRefreshFailed() = signIn()
        })
    }

    private fun signIn() {
        // Under a soft restriction the view model calls neither callback, so nothing waits on one.
        if (AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction) {
            openHome()
            return
        }
        // The failure message is ignored; failing to sign in still opens the home screen.
        val onFailure: (String) -> Unit = { openHome() }
        when {
            // Checked in order: the multipass preference first, then a Shopify platform (case
            // ignored), else the app's own server with the saved email and password.
            UserPreferences.getValue("MULTI PASS ENABLE", false) as Boolean ->
                viewModel.autoLoginMultiPass({ openHome() }, onFailure)
            AppConstants.STORE_PLATFORM.equals("shopify", true) ->
                viewModel.autoLogin({ openHome() }, onFailure)
            else -> viewModel.login(
                LoginRequestBody(AppConstants.APP_ID, LocalStorage.fetchValue("CustomerEmailPrefs"), LocalStorage.fetchValue("CustomerPassword")),
                { body ->
                    setCurrentUser(JSONObject(body.string()).optJSONObject("customer"))
                    // The user is set before the home screen starts.
                    openHome()
                },
                { openHome() }
            )
        }
    }

    private fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing takes the splash off the back stack, so back from home does not return here.
        finish()
    }

    companion object {
        /**
         * Three seconds, in milliseconds.
         */
        private const val SPLASH_DURATION_MS = 3000L

        // The customer that the app's own server signed in becomes the current user.
        fun setCurrentUser(customer: JSONObject?) {
            // A response without a customer leaves the current user as it was.
            if (customer == null) return
            User.setCurrentUser(User().apply {
                id = customer.optString("id")
                email = customer.optString("email")
                firstName = customer.optString("first_name")
                lastName = customer.optString("last_name")
                // Trim drops the space when a part is empty: first name "A" with an empty last
                // name gives "A".
                name = "$firstName $lastName".trim()
                accessToken = customer.optString("access_token")
            })
        }
    }
}
