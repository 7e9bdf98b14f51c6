/*
 * Three forms share one screen and one message line, and show() makes exactly one of them visible.
 * Each action picks its path by AppConstants.STORE_PLATFORM: the own server's JSON answer is
 * stored through signedIn, while the Shopify path goes straight on. Every success ends in goOn,
 * which finishes the screen after starting the replay screen if the launch asked for it. Failures
 * go to showError. After a success, reward points and an account sync or tagging are requested
 * from the view models.
 */
package com.qualaro.robin.kotlin.ui.login.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.request.RegisterRequestBody
import app.viewmodel.AuthViewModel
import app.viewmodel.RegistrationViewModel
import app.viewmodel.ResetPasswordViewModel
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenReplayLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment
import country.CountryInfo
import factory.ViewModelFactory
import okhttp3.ResponseBody
import org.json.JSONObject
import prefs.UserPreferences
import request.LoginRequestBody
import requests.SocialLoginRequest
import retrofit2.HttpException
import social.SocialSignIn
import storage.LocalStorage

/**
 * Sign-in, register and reset-password forms. Shopify signs the customer in, or the app's own
 * server when the store's platform is another. Once signed in, the screen goes back to where it
 * was opened from, or on to the replay video that asked for sign-in ("source" and its extras).
 */
class LoginActivityKt : AppCompatActivity() {

    private lateinit var authViewModel: AuthViewModel
    private lateinit var registrationViewModel: RegistrationViewModel
    private lateinit var resetPasswordViewModel: ResetPasswordViewModel
    private lateinit var message: TextView
    /**
     * Empty until the register form is first shown. It is also the list that the phone spinner's
     * positions index into.
     */
    private var phoneCodes: List<CountryInfo> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_kt)
        setTitle(R.string.sign_in_title)
        val provider = ViewModelProvider(this, ViewModelFactory(this))
        authViewModel = provider.get(AuthViewModel::class.java)
        registrationViewModel = provider.get(RegistrationViewModel::class.java)
        resetPasswordViewModel = provider.get(ResetPasswordViewModel::class.java)
        message = findViewById(R.id.tvLoginMessage)
        findViewById<View>(R.id.btnSignIn).setOnClickListener { signIn() }
        findViewById<View>(R.id.btnRegister).setOnClickListener { register() }
        findViewById<View>(R.id.btnSendReset).setOnClickListener { resetPassword() }
        findViewById<View>(R.id.tvCreateAccount).setOnClickListener { show(R.id.registerForm) }
        findViewById<View>(R.id.tvForgotPassword).setOnClickListener { show(R.id.resetForm) }
        findViewById<View>(R.id.tvHaveAccount).setOnClickListener { show(R.id.signInForm) }
        findViewById<View>(R.id.tvBackToSignIn).setOnClickListener { show(R.id.signInForm) }
        // The store's preferences say whether customers may sign in with Google
        findViewById<View>(R.id.btnSocialSignIn).apply {
            visibility = if (UserPreferences.getValue("GOOGLE SOCIAL LOGIN", false) == true) View.VISIBLE else View.GONE
            setOnClickListener { socialSignIn() }
        }
    }

    private fun show(form: Int) {
        for (id in listOf(R.id.signInForm, R.id.registerForm, R.id.resetForm)) {
            findViewById<View>(id).visibility = if (id == form) View.VISIBLE else View.GONE
        }
        message.text = ""
        // The codes are fetched only while the list is empty. The failure callback does nothing,
        // so the list stays empty and the next visit to the form tries again.
        if (form == R.id.registerForm && phoneCodes.isEmpty()) {
            registrationViewModel.fetchRegisterCountryCodes({ response ->
                phoneCodes = response.countries.orEmpty()
                findViewById<Spinner>(R.id.spPhoneCode).adapter = ArrayAdapter(
                    this, android.R.layout.simple_spinner_dropdown_item, phoneCodes.map { "${it.code} ${it.phone}" }
                )
            }, {})
        }
    }

    /**
     * The comparison ignores case, so any platform name other than shopify uses the app's own
     * server.
     */
    private fun ownServer() = !AppConstants.STORE_PLATFORM.equals("shopify", true)

    /**
     * The value is trimmed, so surrounding spaces never reach the server.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun signIn() {
        val email = text(R.id.etLoginEmail)
        val password = text(R.id.etLoginPassword)
        if (ownServer()) {
            // Only this path and registration store credentials, because signedIn receives the
            // typed email and password.
            authViewModel.loginWithQualaro(LoginRequestBody(AppConstants.APP_ID, email, password), { body ->
                signedIn(body, email, password)
                onSignedIn()
            }, ::showError)
        } else {
            authViewModel.loginWithShopify(email, password, { onSignedIn() }, ::showError)
        }
    }

    private fun socialSignIn() {
        // The second callback is empty, so that outcome leaves the screen unchanged.
        SocialSignIn.signIn(GOOGLE, { token, email ->
            authViewModel.loginWithSocial(SocialLoginRequest(GOOGLE, token, email), { body ->
                signedIn(body, null, null)
                onSignedIn()
            }, ::showError)
        }, {})
    }

    private fun register() {
        val email = text(R.id.etRegisterEmail)
        val password = text(R.id.etRegisterPassword)
        // An empty number stays empty. Otherwise the chosen entry's phone code is put in front:
        // code 44 and number 7700 give 447700. If the codes never loaded, getOrNull yields null
        // and the number goes without a prefix.
        val phone = text(R.id.etPhone).let { number ->
            if (number.isEmpty()) number else phoneCodes.getOrNull(findViewById<Spinner>(R.id.spPhoneCode).selectedItemPosition)?.phone.orEmpty() + number
        }
        if (ownServer()) {
            val body = RegisterRequestBody(AppConstants.APP_ID, text(R.id.etFirstName), text(R.id.etLastName), email, password, phone)
            registrationViewModel.registerUser(body, { response ->
                signedIn(response, email, password)
                onRegistered()
            }, ::showError)
        } else {
            // Shopify registration stores nothing here, and onRegistered follows directly.
            registrationViewModel.registerShopifyUser(
                text(R.id.etFirstName), text(R.id.etLastName), email, password, phone, { onRegistered() }, ::showError
            )
        }
    }

    private fun resetPassword() {
        // Both outcomes only change the message line, and the reset form stays open.
        resetPasswordViewModel.resetPassword(text(R.id.etResetEmail), {
            message.setText(R.string.reset_password_sent)
        }, {
            message.setText(R.string.reset_password_failed)
        })
    }

    // The own server's customer; its email and password sign it in again at the next start.
    private fun signedIn(body: ResponseBody, email: String?, password: String?) {
        // body.string() consumes the response body, so it is read only once here. A body without a
        // customer object passes null.
        SplashActivityKt.setCurrentUser(JSONObject(body.string()).optJSONObject("customer"))
        if (email != null && password != null) {
            LocalStorage.storeValue("CustomerEmailPrefs", email)
            LocalStorage.storeValue("CustomerPassword", password)
        }
    }

    private fun onSignedIn() {
        // Runs after every successful sign-in, whether through the own server, Shopify or Google,
        // before the screen closes.
        authViewModel.fetchRewardPoints()
        authViewModel.syncAccount()
        goOn()
    }

    private fun onRegistered() {
        registrationViewModel.fetchRewardPoints()
        registrationViewModel.tagShopifyUser()
        goOn()
    }

    private fun goOn() {
        // For a replay that asked for sign-in, the video's id and viewer count go into the
        // fragment's static fields before its activity starts. A missing extra becomes an empty
        // string.
        if (intent.getStringExtra("source") == AppConstants.REWYND) {
            ZenbefenReplayLiveVideoFragment.videoId = intent.extras?.get(AppConstants.VIDEO_ID)?.toString() ?: ""
            ZenbefenReplayLiveVideoFragment.viewerCount = intent.extras?.get(AppConstants.VIDEO_VIEWERS)?.toString() ?: ""
            startActivity(Intent(this, ZenbefenReplayLiveVideoActivity::class.java)
                .putExtra(AppConstants.SALE_NAME, intent.extras?.get(AppConstants.SALE_NAME)?.toString()))
        }
        // Finishes in every case, returning to the screen that opened sign-in.
        finish()
    }

    // A refusal of the app's own server carries its message in the body.
    private fun showError(error: Throwable) {
        // Only an HTTP error with a body yields a server message. optString gives an empty string
        // when the body has no message key, and any other error shows its own message.
        val body = (error as? HttpException)?.response()?.errorBody()?.string()
        message.text = body?.let { JSONObject(it).optString("message") } ?: error.message
    }

    companion object {
        private const val GOOGLE = "google"
    }
}
