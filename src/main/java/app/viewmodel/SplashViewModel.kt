/*
 * Drives the splash screen's sign-in and its splash images from one ViewModel. autoLogin,
 * autoLoginMultiPass and login each report back only through the callbacks they are given, and
 * none of them touches loginState. showSplash looks at the resolved file names of the logo and
 * background drawables to spot a GIF, then loads both through Glide. Its image targets set
 * loginState to true once a GIF is ready or the background fails to load. The gifDetected flag
 * read by getIsGif is set only inside showSplash, so it reads false until that call has checked
 * the resources.
 */
package app.viewmodel

import analytics.RuleTypes
import android.app.Activity
import android.graphics.Movie
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.LoginRepository
import auth.ShopifyAuthApi
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.appInstance
import okhttp3.ResponseBody
import prefs.UserPreferences
import request.LoginRequestBody
import storage.LocalStorage
import utils.AppUtils

class SplashViewModel(private val repository: LoginRepository) : ViewModel() {

    /**
     * Starts false and is only ever set to true, by the Glide targets in showSplash and
     * loadBackground; a still logo with a background that loads fine leaves it false.
     */
    val loginState: MutableLiveData<Boolean> = MutableLiveData(false)
    private var gifDetected: Boolean = false

    fun getIsGif(): Boolean {
        return gifDetected
    }

    fun autoLogin(
        onAutoLoginSuccess: () -> Unit,
        onAutoLoginFailure: (String) -> Unit
    ) {
        try {
            // With a soft restriction the method returns without calling either callback, so the
            // caller gets neither a success nor a failure.
            if (AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction) {
                return
            }
            var email: String = ""
            var password: String = ""

            // Credentials saved in the preferences store take precedence
            if (UserPreferences.getValue("USER EMAIL", "").toString().length > 0) {
                email = UserPreferences.getValue("USER EMAIL", "").toString()
                password = UserPreferences.getValue("USER PASSWORD", "").toString()
            } else {
                // Otherwise read them from LocalStorage
                email = LocalStorage.fetchValue("CustomerEmailPrefs")
                password = LocalStorage.fetchValue("CustomerPassword")
            }
            if (AppConfig.accessTokenLoginEnabled) {
                var token: String = UserPreferences.getValue("USER ACCESS TOKEN", AppConstants.EMPTY_STRING).toString()
                // The cast throws if the stored value is not a Long; the outer catch turns that
                // into the "login error" failure.
                val lastTokenTime: Long = UserPreferences.getValue("LAST RETRY TOKEN TIME", 0L) as Long
                if (token.length > 0) {
                    // A last retry time of today routes to autoLoginRetry, and any other day goes
                    // to a fresh token login; for example the default 0L is not today, so
                    // loginWithAccessToken runs.
                    if (!DateUtils.isToday(lastTokenTime)) {
                        ShopifyAuthApi.loginWithAccessToken(token, {
                            onAutoLoginSuccess.invoke()
                        }, { errorMsg ->
                            onAutoLoginFailure.invoke(errorMsg.message.toString())
                        })
                    } else {
                        ShopifyAuthApi.autoLoginRetry(token, {
                            onAutoLoginSuccess.invoke()
                        }, { errorMsg ->
                            onAutoLoginFailure.invoke(errorMsg.message.toString())
                        })
                    }
                } else {
                    onAutoLoginFailure.invoke("No access token")
                }
            } else {

                // This check applies only on the password path; the access-token path above relies
                // on the stored token alone.
                if (email.isEmpty() || password.isEmpty()) {
                    onAutoLoginFailure.invoke("no saved login")
                    return
                }
                // Blank or missing credentials and a missing storefront token each fail with their
                // own message before any network call.
                if (AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN == null || AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN.isEmpty()) {
                    onAutoLoginFailure.invoke("Invalid Access token")
                    return
                }
                ShopifyAuthApi.loginWithPassword(
                    email,
                    password,
                    {
                        onAutoLoginSuccess.invoke()
                    },
                    { error ->
                        onAutoLoginFailure.invoke(error.message.toString())
                    }
                )

            }
        } catch (e: Exception) {
            appInstance.logException(e, true)
            e.printStackTrace()
            onAutoLoginFailure.invoke("login error")
        }
    }

    fun login(
        loginRequestBody: LoginRequestBody,
        onLoginSuccess: (ResponseBody) -> Unit,
        errorBlock: (Throwable) -> Unit,
    ) {
        // Without a network the repository is not called at all, and errorBlock receives a
        // Throwable whose message is "NO INTERNET CONNECTION".
        if (appInstance.isNetworkAvailable()) {
            repository.qualaroLogin(loginRequestBody).subscribe(
                { error -> errorBlock.invoke(error) },
                { result ->

                    onLoginSuccess.invoke(result)
                }
            )
        } else {
            errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
        }

    }

    fun autoLoginMultiPass(
        onAutoLoginSuccess: () -> Unit,
        onAutoLoginFailure: (String) -> Unit
    ) {
        try {
            if (AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction) {
                return
            }
            if (AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN == null || AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN.isEmpty()) {
                onAutoLoginFailure.invoke("Invalid Access token")
                return
            }
            // The token is built on the spot by AppUtils and is not checked for emptiness before
            // it is sent.
            val multiPassToken: String = AppUtils.getMultiPassAccessToken()
            ShopifyAuthApi.loginWithMultiPass(
                multiPassToken,
                {
                    onAutoLoginSuccess.invoke()
                },
                { error ->
                    onAutoLoginFailure.invoke(error.message.toString())
                }
            )
        } catch (e: Exception) {
            appInstance.logException(e, true)
            e.printStackTrace()
            onAutoLoginFailure.invoke("login error")
        }
    }

    fun showSplash(
        bgImageView: ImageView,
        logoImageView: ImageView,
        layout: RelativeLayout,
        activity: Activity

    ) {
        try {
            /**
             * Check whether the logo or the background is a GIF and report its duration when longer than 3 seconds
             */
            try {
                val typedValueLogo = TypedValue()
                // Passing true resolves references, so TypedValue.string holds the drawable's file
                // path, which is what the ".gif" tests below look at.
                activity.resources.getValue(R.drawable.ic_splash, typedValueLogo, true)
                val typedValueBg = TypedValue()
                activity.resources.getValue(R.drawable.bg_splash, typedValueBg, true)
                // The logo is checked first; when the logo is a GIF the background is never
                // checked, so at most one duration is tracked.
                if (typedValueLogo.string.toString().contains(".gif")) {
                    gifDetected = true
                    val inputStream = activity.resources.openRawResource(R.drawable.ic_splash)
                    val movie = Movie.decodeStream(inputStream)
                    // Movie reports the duration in milliseconds, so 4500 is tracked and 2000 or
                    // exactly 3000 is not.
                    val gifDuration = movie.duration()
                    if (gifDuration > 3000) {
                        RuleTypes.instance.trackGifDuration(gifDuration)
                    }
                } else if (typedValueBg.string.toString().contains(".gif")) {
                    gifDetected = true
                    val inputStream = activity.resources.openRawResource(R.drawable.bg_splash)
                    val movie = Movie.decodeStream(inputStream)
                    val gifDuration = movie.duration()
                    if (gifDuration > 3000) {
                        RuleTypes.instance.trackGifDuration(gifDuration)
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
            /**
             * Load the background only if its view is visible
             */
            if (bgImageView.visibility == View.VISIBLE) {
                // Glide's into and the LiveData value setter both need the main thread, so the
                // background load is posted to it.
                activity.runOnUiThread {
                    loadBackground(activity, bgImageView)
                }
            }
            /**
             * Load the logo; a GIF logo is shown centred at its natural size
             */
            Glide.with(activity)
                .load(R.drawable.ic_splash)
                .into(object : DrawableImageViewTarget(logoImageView) {
                    override fun onResourceReady(
                        drawable: Drawable,
                        transition: Transition<in Drawable>?
                    ) {

                        // Only an animated logo changes the layout; a still image keeps the view's
                        // original layout params.
                        if (drawable is GifDrawable) {
                            loginState.value = true
                            // New WRAP_CONTENT params replace the old ones along with any
                            // alignment rules they held, so the logo sits at its natural size and
                            // is centred by the parent's vertical gravity instead.
                            val params = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                            layout.setVerticalGravity(Gravity.CENTER)
                            logoImageView.setLayoutParams(params)
                        }
                        // The superclass call puts the drawable into the view after the layout
                        // change, so the GIF is drawn with the new size.
                        super.onResourceReady(drawable, transition)
                    }
                })

        } catch (e: Exception) {
            appInstance.logException(e, true)
            e.printStackTrace()
        }

    }

    private fun loadBackground(activity: Activity, bgImageView: ImageView) {
        Glide.with(activity)
            .load(R.drawable.bg_splash)
            .into(object : DrawableImageViewTarget(bgImageView) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // The superclass call sets the drawable on the view first, and the loop count
                    // is then set on that same GIF instance.
                    super.onResourceReady(resource, transition)
                    if (resource is GifDrawable) {
                        /**
                         * Loop the GIF only once
                         */
                        resource.setLoopCount(1)
                        loginState.value = true
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // A failed background still sets loginState to true, so a missing or broken
                    // background does not keep it false.
                    loginState.value = true
                }
            })
    }
}
