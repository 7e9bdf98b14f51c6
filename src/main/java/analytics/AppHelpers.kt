/*
 * Gathers the app's static helpers in the companion of AppHelpers: session and device identity for
 * API calls, local notifications, cart banner and integration analytics, logout cleanup, discount
 * and membership price display, one-click checkout requests, dialogs, a shared progress loader,
 * date and number formatting, and Glide image loading. Most helpers read global state from
 * AppConfig, AppConstants, CartArrays, UserPreferences and LocalStorage, and several write back to
 * it, such as clearUserData, resetCartArrays and the market-country helpers. One progressDialog
 * reference is shared by showProgressLoader, showProgressPopup and dismissProgressDialog. The two
 * SimpleDateFormat fields are shared as well, and formatDateLabel and formatDateShort change the
 * time zone of TIMESTAMP_FORMAT, which later parseTimeToSeconds and currentTimeSeconds calls
 * inherit. Most methods catch and print exceptions rather than throw, so a failure usually shows
 * up to the caller as a no-op.
 */
package analytics

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.facebook.login.LoginManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.locdbyjemm.R
import com.shopify.buy3.Storefront
import com.qualaro.image.QualaroImageView
import com.qualaro.model.Address
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.BannerConfig
import com.qualaro.model.DynamicObject
import com.qualaro.model.OptionValue
import com.qualaro.model.Product
import com.qualaro.model.User
import com.qualaro.model.Variant
import com.qualaro.robin.activity.OrderSummaryActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.data.model.response.NotificationItem
import com.qualaro.robin.kotlin.data.model.response.NotificationResponse
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt
import com.qualaro.widget.other.FontTextView
import com.qualaro.widget.verticallist.cart.CartListView

import address.ShopifyAddress
import country.CountryInfo
import growave.WishlistProduct
import growave.WishlistRequest
import events.AnalyticsEventType
import logging.LogLevel
import network.ApiClient
import prefs.UserPreferences
import product.CartArrays
import app.address.DiscountRepository
import session.SessionInfo
import storage.ProductStore
import storage.LocalDatabase
import storage.LocalStorage
import strings.AlertStrings
import strings.DiscountLabels
import strings.DiscountNames
import strings.OptionStrings
import theme.ThemeDefaults
import timer.Countdown
import tracking.TrackerType
import app.ui.ViewIds
import utils.AppUtils
import util.BooleanUtils
import util.CurrencyFormatter
import util.EventTracker
import util.ImageLoader
import utils.Navigator
import utils.Translations
import wishlist.WishlistViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jsoup.Jsoup
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds no instance state: every helper lives in the companion object, and callers reach them
 * through the class name.
 */
class AppHelpers {

    companion object utils {
        /**
         * The single loader dialog shared by showProgressLoader, showProgressPopup and
         * dismissProgressDialog. It holds whichever dialog was stored last, and null means no
         * loader is tracked.
         */
        private var progressDialog: AlertDialog? = null
        /**
         * The Z in this pattern is a literal, so the zone used for parsing comes from the
         * formatter's own time zone, not from the text. formatDateLabel and formatDateShort set
         * that zone, and the change persists for parseTimeToSeconds and currentTimeSeconds.
         */
        @SuppressLint("SimpleDateFormat")
        private val TIMESTAMP_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        /**
         * Same pattern as TIMESTAMP_FORMAT, but its time zone is never changed here, so it stays
         * at the device default. The date helpers use it for a format-then-parse round trip in
         * that zone.
         */
        @SuppressLint("SimpleDateFormat")
        private val TIMESTAMP_FORMAT_FALLBACK = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        /**
         * @return session details of the current device and user
         */
        @JvmStatic
        fun buildSessionInfo(): SessionInfo {
            // The customer id is empty when no user is logged in.
            val shopifyCustomerId: String =
                if (User.getCurrentUser() != null) User.getCurrentUser().id else ""
            // Token precedence: the logged-in user's accessToken wins. Otherwise the stored USER
            // ACCESS TOKEN preference is kept, and an empty stored value is replaced by
            // AppConstants.EMPTY_STRING.
            var userToken: String =
                UserPreferences.getValue("USER ACCESS TOKEN", AppConstants.EMPTY_STRING).toString()
            if (User.getCurrentUser() != null) {
                userToken = User.getCurrentUser().accessToken
            } else if (userToken.isEmpty()) {
                userToken = AppConstants.EMPTY_STRING
            }
            // The device id sent to the API is not the raw ANDROID_ID but the hash of ANDROID_ID
            // joined to APP_ID, so the same device gives a different id for each app id.
            val hashDeviceId: String = AppUtils.hash(
                AppUtils.prepareHashInput(
                    Settings.Secure.getString(
                        MyApplicationKt.getInstance().contentResolver,
                        Settings.Secure.ANDROID_ID
                    ) + AppConstants.APP_ID
                )
            )
            // Positional fields, in order: platform name, OS release, the app version literal "15"
            // (the same literal clearUserData stores under APP VERSION), the version constant,
            // customer id, hashed device id, preview flag as text, the current
            // AppConfig.sessionId, app id and token.
            return SessionInfo(
                "ANDROID",
                Build.VERSION.RELEASE,
                "15",
                AppConstants.QUALARO_VERSION,
                shopifyCustomerId,
                hashDeviceId,
                AppConstants.HAS_PREVIEW_MODE_ENABLED.toString(),
                AppConfig.sessionId,
                AppConstants.APP_ID,
                userToken
            )
        }

        /**
         * @param context
         */
        private fun createNotificationChannel(context: Context) {
            // Channels exist only from API 26 (O), so nothing is created below it. The channel
            // uses the same AppConstants.EMPTY_STRING id that showNotification passes to its
            // builder; the two must stay equal, or notifications on API 26+ have no channel to
            // post into. Registering an existing id again does not add a second channel.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelDescription: CharSequence = AppConstants.APP_NAME
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val channel =
                        NotificationChannel(AppConstants.EMPTY_STRING, channelDescription, importance)
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                }
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param context
         * @param data
         * @param id
         */
        private fun showNotification(context: Context, data: NotificationItem, id: Int) {
            try {
                // A tap opens the splash screen with the notification's title, type and value as
                // extras. Null fields become empty strings, so the receiving screen always finds
                // all three extras.
                val notifyIntent = Intent(context, SplashActivityKt::class.java)
                notifyIntent.putExtra("name", data.title ?: "")
                notifyIntent.putExtra("type", data.type ?: "")
                notifyIntent.putExtra("value", data.value ?: "")
                // NEW_TASK is needed because context may not be an Activity. CLEAR_TOP closes any
                // screens above an existing splash instance instead of stacking a second one.
                notifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                var notifyPendingIntent: PendingIntent? = null
                // From API 31 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
                // is added there. The request code is the notification id, so each id gets its own
                // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when an id is
                // reused.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    notifyPendingIntent = PendingIntent.getActivity(
                        context, id, notifyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    notifyPendingIntent = PendingIntent.getActivity(
                        context, id, notifyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                // The channel must exist before notify on API 26+, so it is registered again on
                // every call.
                createNotificationChannel(context)
                val notification = NotificationCompat.Builder(context, AppConstants.EMPTY_STRING)
                    .setContentTitle(data.title ?: "")
                    .setContentText(data.message ?: "")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(notifyPendingIntent)
                    .setAutoCancel(true)
                    .build()
                // Posting with an id already in use replaces that earlier notification.
                // Auto-cancel removes the notification when it is tapped.
                val manager = NotificationManagerCompat.from(context)
                manager.notify(id, notification)
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @return image file name
         */
        private fun buildImageFileName(): String {
            // Names follow Image_yyyyMMdd_HHmmss.jpg with a fixed US locale, so the name does not
            // depend on the device locale. Two saves within the same second get the same display
            // name.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            return "Image_" + timeStamp + ".jpg"
        }

        /**
         * @return string
         */
        private fun currentEpochSecondsString(): String {
            // Formats now and parses the text back using the zone written in it, which gives the
            // same instant at millisecond precision. Dividing by 1000 truncates to whole epoch
            // seconds. If parse yields null, the fallback of 1 ms gives "0".
            val format = SimpleDateFormat("MMM dd yyyy HH:mm:ss.SSS zzz", Locale.getDefault())
            val date = format.parse(format.format(Calendar.getInstance().time))
            return ((date?.getTime() ?: 1) / 1000).toString()
        }

        /**
         * @param oldtime
         * @param date
         * @param mContext
         * @return string
         */
        private fun formatRelativeDate(oldtime: Date?, date: String, mContext: Context): String {
            // Only the calendar year and the day of the year are compared. In the same year, a
            // day-of-year one less than today's gives Yesterday and an equal one gives Today; for
            // example, day 45 against today's 46 gives -1, so Yesterday. Every other case returns
            // the preformatted date unchanged: another year (even the last day of the previous
            // year), a future day, or any exception.
            try {
                val newtime = Date()
                val newcal = Calendar.getInstance()
                newcal.time = newtime
                val oldcal = Calendar.getInstance()
                // With a null oldtime, oldcal keeps the current time, so the result is the Today
                // label.
                if (oldtime != null) {
                    oldcal.time = oldtime
                }
                val sameYear = oldcal[Calendar.YEAR] == newcal[Calendar.YEAR]
                val diffDay = oldcal[Calendar.DAY_OF_YEAR] - newcal[Calendar.DAY_OF_YEAR]
                if (sameYear) {
                    when (diffDay) {
                        -1 -> return Translations.fetchTranslation(DiscountLabels.YESTERDAY, mContext.getString(R.string.str_yesterday))
                        0 -> return Translations.fetchTranslation(DiscountLabels.TODAY, mContext.getString(R.string.str_today))
                    }
                }
            } catch (ignored: java.lang.Exception) {
            }
            return date
        }

        /**
         * @param pathSegments
         * @return bolean
         */
        fun hasCatalogPath(pathSegments: List<String>): Boolean {
            // True as soon as any segment equals the collections, products or reward path type.
            // Where the segment sits does not matter, and an empty list gives false.
            return pathSegments.stream().anyMatch { segment: String ->
                (segment == RuleTypes.CollectionPath.COLLECTIONS.type
                        || segment == RuleTypes.CollectionPath.PRODUCTS.type
                        || segment == RuleTypes.CollectionPath.REWARD.type)
            }
        }

        /**
         * @param colorCode
         * @return bolean
         */
        fun isDarkColor(colorCode: String): kotlin.Boolean {
            // Darkness is 1 minus the weighted luminance (0.299 R + 0.587 G + 0.114 B) divided by
            // 255. For example, #000000 gives 1.0 and is dark, while #808080 gives a luminance of
            // 128/255 and a darkness of about 0.498, so it is not dark. Empty input returns false.
            // A string Color.parseColor cannot read throws to the caller.
            var isDark = false
            if (colorCode.isNotEmpty()) {
                val color = Color.parseColor(colorCode)
                val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(
                    color
                ) + 0.114 * Color.blue(color)) / 255
                isDark = darkness >= 0.5
            }
            return isDark
        }

        fun sendWebViewPositionMetrics() {
            try {
                // Each non-empty CartArrays bucket becomes a one-key object, in a fixed order, and
                // empty buckets are left out. For example, if only aboveCartItems and hiddenItems
                // have entries, the result is [{above_cart_item:[...]},{hidden:[...]}].
                val webViewPositionDataArray = JSONArray()
                val aboveCartBanner = JSONObject()
                if (CartArrays.aboveCartItems.length() > 0) {
                    aboveCartBanner.put(
                        "above_cart_item", CartArrays.aboveCartItems
                    )
                    webViewPositionDataArray.put(aboveCartBanner)
                }

                val belowCartBanner = JSONObject()
                if (CartArrays.belowCartItems.length() > 0) {
                    belowCartBanner.put(
                        "below_cart_item", CartArrays.belowCartItems
                    )
                    webViewPositionDataArray.put(belowCartBanner)
                }

                val belowAddMoreBanner = JSONObject()
                if (CartArrays.belowAddMoreItems.length() > 0) {
                    belowAddMoreBanner.put(
                        "below_add_more", CartArrays.belowAddMoreItems
                    )
                    webViewPositionDataArray.put(belowAddMoreBanner)
                }

                val abovePriceDetailsBanner = JSONObject()
                if (CartArrays.abovePriceDetailsItems.length() > 0) {
                    abovePriceDetailsBanner.put(
                        "above_price_details", CartArrays.abovePriceDetailsItems
                    )
                    webViewPositionDataArray.put(abovePriceDetailsBanner)
                }

                val belowPriceDetailsBanner = JSONObject()
                if (CartArrays.belowPriceDetailsItems.length() > 0) {
                    belowPriceDetailsBanner.put(
                        "below_price_details", CartArrays.belowPriceDetailsItems
                    )
                    webViewPositionDataArray.put(belowPriceDetailsBanner)
                }

                val clearCartBanner = JSONObject()
                if (CartArrays.belowClearCartItems.length() > 0) {
                    clearCartBanner.put(
                        "below_clear_cart", CartArrays.belowClearCartItems
                    )
                    webViewPositionDataArray.put(clearCartBanner)
                }

                val hiddenBanner = JSONObject()
                if (CartArrays.hiddenItems.length() > 0) {
                    hiddenBanner.put(
                        "hidden", CartArrays.hiddenItems
                    )
                    webViewPositionDataArray.put(hiddenBanner)
                }

                // The event is sent only when at least one bucket had content, so nothing is
                // logged right after resetCartArrays.
                if (webViewPositionDataArray.length() > 0) {
                    val attributes = JSONObject().apply {
                        put("screen", AnalyticsEventType.CART)
                        put("webViewPosition", webViewPositionDataArray)
                    }
                    Analytics.logEvent(
                        "customize",
                        attributes,
                        LogLevel.INFO,
                        TrackerType.PERFORMANCE_METRICS
                    )
                }
            } catch (exoe: Exception) {
                exoe.printStackTrace()
            }
        }

        fun sendWebViewCountMetrics() {
            try {
                // Each count is 0 for a missing list and the list size otherwise. The ?. keeps the
                // type Int?, which is why every count is null-checked again below.
                val aboveCartItemCount: Int? =
                    if (AppConfig.cartWebViewBannerResponse.aboveCartItem == null) 0
                    else AppConfig.cartWebViewBannerResponse.aboveCartItem?.size
                val belowCartItemCount: Int? =
                    if (AppConfig.cartWebViewBannerResponse.belowCartItem == null) 0
                    else AppConfig.cartWebViewBannerResponse.belowCartItem?.size
                val belowAddMoreCount: Int? =
                    if (AppConfig.cartWebViewBannerResponse.belowAddMore == null) 0
                    else AppConfig.cartWebViewBannerResponse.belowAddMore?.size
                val abovePriceDetailsCount: Int? =
                    if (AppConfig.cartWebViewBannerResponse.abovePriceDetails == null) 0
                    else AppConfig.cartWebViewBannerResponse.abovePriceDetails?.size
                val belowPriceDetailsCount: Int? =
                    if (AppConfig.cartWebViewBannerResponse.belowPriceDetails == null) 0
                    else AppConfig.cartWebViewBannerResponse.belowPriceDetails?.size
                val clearCartCount: Int? =
                    if (AppConfig.cartWebViewBannerResponse.aboveClearCart == null) 0
                    else AppConfig.cartWebViewBannerResponse.aboveClearCart?.size
                val hiddenCount: Int? =
                    if (AppConfig.cartWebViewBannerResponse.hidden == null) 0
                    else AppConfig.cartWebViewBannerResponse.hidden?.size

                // Every count adds to the total, but only positive counts become keys. For
                // example, aboveCartItem with 2 entries and hidden with 1, all others null, gives
                // a total of 3 and positionCounts {above_cart_item:2, hidden:1}.
                val positionCounts = JSONObject()
                var totalWebViewCount = 0
                if (aboveCartItemCount != null) {
                    totalWebViewCount += aboveCartItemCount
                    if (aboveCartItemCount > 0) {
                        positionCounts.put("above_cart_item", aboveCartItemCount)
                    }
                }
                if (belowCartItemCount != null) {
                    totalWebViewCount += belowCartItemCount
                    if (belowCartItemCount > 0) {
                        positionCounts.put("below_cart_item", belowCartItemCount)
                    }
                }
                if (belowAddMoreCount != null) {
                    totalWebViewCount += belowAddMoreCount
                    if (belowAddMoreCount > 0) {
                        positionCounts.put("below_add_more", belowAddMoreCount)
                    }
                }
                if (abovePriceDetailsCount != null) {
                    totalWebViewCount += abovePriceDetailsCount
                    if (abovePriceDetailsCount > 0) {
                        positionCounts.put("above_price_details", abovePriceDetailsCount)
                    }
                }
                if (belowPriceDetailsCount != null) {
                    totalWebViewCount += belowPriceDetailsCount
                    if (belowPriceDetailsCount > 0) {
                        positionCounts.put("below_price_details", belowPriceDetailsCount)
                    }
                }
                if (clearCartCount != null) {
                    totalWebViewCount += clearCartCount
                    if (clearCartCount > 0) {
                        positionCounts.put("below_clear_cart", clearCartCount)
                    }
                }
                if (hiddenCount != null) {
                    totalWebViewCount += hiddenCount
                    if (hiddenCount > 0) {
                        positionCounts.put("hidden", hiddenCount)
                    }
                }
                // Two events go out together: first the total with the environment, then the
                // per-position map. Both are skipped when the total is 0.
                if (totalWebViewCount > 0) {
                    val totalData = JSONObject()
                    totalData.put("screen", AnalyticsEventType.CART)
                    totalData.put("totalWebViewCount", totalWebViewCount)
                    totalData.put("environment", getEnvironmentName())
                    Analytics.logEvent(
                        "customize", totalData, LogLevel.INFO, TrackerType.PERFORMANCE_METRICS
                    )
                    val positionData = JSONObject()
                    positionData.put("screen", AnalyticsEventType.CART)
                    positionData.put("environment", getEnvironmentName())
                    positionData.put("webViewPositionCount", positionCounts)
                    Analytics.logEvent(
                        "customize", positionData, LogLevel.INFO, TrackerType.PERFORMANCE_METRICS
                    )
                }
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param context
         */
        fun clearUserData(context: Context) {
            // Runs the logout reset in a fixed order inside one try. Once a step throws, the
            // remaining steps are skipped, and the exception is logged as well as printed.
            val db = LocalDatabase(context)
            try {
                LocalStorage.storeValue(
                    "selected_language",
                    ""
                )
                LocalStorage.removeValue("APP_ID")
                // With sandbox mode turned off, getEnvironmentName reports production from now on.
                LocalStorage.storeFlag(
                    "sandbox_mode_enabled",
                    false
                )
                // Saved login credentials and the access token survive only when
                // persistLoginAcrossStores is set. Otherwise they are blanked and the token retry
                // time is reset to 0, after which hasSavedCredentials returns false.
                if (!AppConfig.persistLoginAcrossStores) {
                    LocalStorage.storeValue(
                        "CustomerEmailPrefs",
                        ""
                    )
                    LocalStorage.storeValue(
                        "CustomerPassword",
                        ""
                    )

                    UserPreferences.PrefsEditor.save(
                        "USER EMAIL",
                        ""
                    )
                    UserPreferences.PrefsEditor.save(
                        "USER ID",
                        ""
                    )
                    UserPreferences.PrefsEditor.save(
                        "USER PASSWORD",
                        ""
                    )
                    UserPreferences.PrefsEditor.save(
                        "USER ACCESS TOKEN",
                        ""
                    )
                    UserPreferences.PrefsEditor.save(
                        "USER ACCESS TOKEN EXPIRY",
                        ""
                    )
                    UserPreferences.PrefsEditor.save(
                        "LAST RETRY TOKEN TIME",
                        0L
                    )
                }
                AppConfig.clearInstance()
                MyApplicationKt.setWishlistProducts(null)
                UserPreferences.PrefsEditor.save(
                    "CHECKOUT_ID",
                    ""
                )
                // The checkout id, the CartArrays checkout state and the checkout URL are all
                // cleared in this block.
                CartArrays.clearCheckout()
                UserPreferences.PrefsEditor.save(
                    "CHECKOUT_URL",
                    ""
                )

                UserPreferences.PrefsEditor.save(
                    "MULTI PASS ENABLE",
                    false
                )
                UserPreferences.PrefsEditor.save(
                    "MULTI_PASS_ACCESS_TOKEN",
                    ""
                )

                //social
                UserPreferences.PrefsEditor.save(
                    "GOOGLE SOCIAL LOGIN",
                    false
                )
                UserPreferences.PrefsEditor.save(
                    "FACEBOOK SOCIAL LOGIN",
                    false
                )

                UserPreferences.PrefsEditor.save(
                    "dontshowagain",
                    false
                )
                // Stores the same version literal that buildSessionInfo sends.
                UserPreferences.PrefsEditor.save("APP VERSION", "15")

                UserPreferences.PrefsEditor.save(AppConstants.LIVE_VIDEO_CHANNEL_ID, AppConstants.EMPTY_STRING)

                UserPreferences.PrefsEditor.save(
                    "TOKEN_TEXT",
                    AppConstants.EMPTY_STRING
                )

                // Local product tables and the logged-in user are cleared only when a vendor is
                // set. Without a vendor the database object is never closed here and User keeps
                // its state.
                if (MyApplicationKt.getInstance().getVendor() != null) {
                    ProductStore.clearCartItems(db)
                    ProductStore.clearWishlistItems(db)
                    ProductStore.clearRecentItems(db)
                    ProductStore.clearCachedItems(db)
                    // logoutUser runs only when a user exists, so calling clearUserData a second
                    // time skips it.
                    if (User.getCurrentUser() != null) {
                        User.logoutUser()
                    }
                    db.close()
                }

            } catch (ex: Exception) {
                MyApplicationKt.logException(ex, true)
                ex.printStackTrace()
            }
        }

        /**
         * @param colorCode
         * @return bolean
         */
        fun isVeryLightColor(colorCode: String): Boolean {
            // Uses the same darkness formula as isDarkColor but returns true only below 0.2, which
            // means a luminance above 204 of 255. For example, #E0E0E0 gives 224/255 = 0.878, a
            // darkness of 0.122, so it is very light. Unlike isDarkColor, an empty string goes
            // straight to Color.parseColor, which throws for it.
            val color = Color.parseColor(colorCode)
            val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(
                color
            ) + 0.114 * Color.blue(color)) / 255
            return darkness < 0.2
        }

        /**
         * @param dynamicObject
         * @param context
         * @param widget
         * @param activity
         * @param source
         * @param trackItemClick
         */
        fun trackWidgetClick(
            dynamicObject: DynamicObject, context: Context, widget: BannerConfig,
            activity: Activity, source: String, trackItemClick: kotlin.Boolean
        ) {
            try {
                // Blank values are ignored entirely: there is no event, no screen log and no
                // navigation.
                if (dynamicObject.value.isBlank()) {
                    return
                }
                val obj = JSONObject()
                obj.put("Type", source)
                obj.put("Name", dynamicObject.name)
                obj.put("Value", dynamicObject.value)
                obj.put("App Name", AppConstants.APP_NAME)
                // When the widget has no title the value is null, and JSONObject.put then removes
                // the Title key rather than storing null.
                obj.put("Title", widget.getTitle()?.getString("name"))
                EventTracker.trackEvent(widget.addonName + "  Clicked", obj, activity)
                // live_video targets are logged under the live-video type instead of the widget's
                // own type.
                val analyticType = if (dynamicObject.value == "live_video") ThemeDefaults.liveVideoType
                else widget.widgetType
                Analytics.logScreenEvent(AnalyticsEventType.HOME, analyticType)
                // Tracking always happens first. Navigation follows only when trackItemClick is
                // set, so callers can log a click without navigating.
                if (trackItemClick) {
                    Navigator.navigate(activity, context, dynamicObject, source)
                }
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @return whether the string is a notification screen name
         */
        fun String?.isNotificationScreen(): kotlin.Boolean {
            // A null receiver is unequal to both names, so the result is false.
            return this.equals("Notification Fragment") || this.equals("Notification Activity")
        }

        fun resetCartArrays() {
            try {
                // New arrays replace the old ones, so any code still holding a previous array
                // keeps its contents. Afterwards sendWebViewPositionMetrics sees every bucket as
                // empty.
                CartArrays.aboveCartItems = JSONArray()
                CartArrays.belowCartItems = JSONArray()
                CartArrays.belowAddMoreItems = JSONArray()
                CartArrays.abovePriceDetailsItems = JSONArray()
                CartArrays.belowPriceDetailsItems = JSONArray()
                CartArrays.belowClearCartItems = JSONArray()
                CartArrays.hiddenItems = JSONArray()
            } catch (exe: java.lang.Exception) {
                exe.printStackTrace()
            }
        }

        fun logOutFacebook() {
            try {
                // Logs out of the social login SDK only. The FACEBOOK SOCIAL LOGIN preference is
                // reset separately, by clearUserData.
                if (LoginManager.getInstance() != null) {
                    LoginManager.getInstance().logOut()
                }
            } catch (exo: java.lang.Exception) {
                exo.printStackTrace()
            }
        }

        /**
         * @param allTag
         * @return
         */
        fun hasContactForPriceTag(allTag: String): Boolean {
            try {
                // Tags are split on commas and trimmed, then matched exactly and case-sensitively.
                // For example, "sale, call-us ,new" with the configured tag call-us gives true. An
                // empty configured tag always gives false.
                if (AppConfig.contactForPriceTag.isNotEmpty()) {
                    val tagList: MutableList<String> = ArrayList()
                    tagList.addAll(allTag.split(","))
                    for (i in tagList.indices) {
                        tagList[i] = tagList[i].trim()
                    }
                    return tagList.contains(AppConfig.contactForPriceTag)
                }
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
            return false
        }

        /**
         * @param optionsList
         * @param variantsList
         * @param predicate
         * @return
         */
        fun filterOptionsByVariants(
            optionsList: List<OptionValue>,
            variantsList: List<Variant>,
            predicate: (String, Variant) -> kotlin.Boolean
        ): List<OptionValue> {
            // Keeps each option for which at least one variant passes predicate, in the options'
            // order. break stops at the first match, so each option is added once. The loop runs
            // over a copy of optionsList.
            val filtered: MutableList<OptionValue> = ArrayList<OptionValue>()
            for (option in ArrayList<OptionValue>(optionsList)) {
                for (variant in variantsList) {
                    if (predicate(option.name, variant)) {
                        filtered.add(option)
                        break
                    }
                }
            }
            return filtered
        }

        /**
         * @return
         */
        fun hasSavedCredentials(): kotlin.Boolean {
            // Preferences are read first. Only when the stored email is empty does the method fall
            // back to both LocalStorage values, so a preference email is never paired with a
            // LocalStorage password. Both values must be non-empty.
            var email = UserPreferences.getValue(
                "USER EMAIL", ""
            ).toString()
            var password = UserPreferences.getValue(
                "USER PASSWORD", ""
            ).toString()
            if (email.isEmpty()) {
                email = LocalStorage.fetchValue("CustomerEmailPrefs")
                password = LocalStorage.fetchValue("CustomerPassword")
            }
            return email.isNotEmpty() && password.isNotEmpty()
        }

        /**
         * @param optionsList
         * @param variantsList
         * @param selectedOptionValues
         * @param predicate
         * @return
         */
        fun filterOptionsBySelection(
            optionsList: List<OptionValue>,
            variantsList: List<Variant>, selectedOptionValues: List<OptionValue?>,
            predicate: (String, Variant) -> kotlin.Boolean
        ): List<OptionValue> {
            // An option is kept when some variant matches every selected value by position and
            // also passes predicate. Index 0 is compared with option1, index 1 with option2, and
            // any later index with null, so only a null selection passes there. An empty selection
            // list makes the position check true, so the result equals filterOptionsByVariants.
            // Example: selection [Red], variants Red/S and Blue/M, and a predicate that compares
            // option2: S is kept and M is not.
            return optionsList.filter { optionValue: OptionValue ->
                variantsList.any { variant: Variant ->
                    selectedOptionValues.indices.all { i: Int ->
                        selectedOptionValues[i]?.name == (if (i == 0) variant.option1 else if (i == 1) variant.option2 else null)
                    } && predicate(optionValue.name, variant)
                }
            }
        }


        fun isNumeric(input: String?): kotlin.Boolean {
            if (input == null || input.isBlank()) return false
            return try {
                input.toDouble() // Tries to convert to a number
                true
            } catch (e: NumberFormatException) {
                false
            }
        }

        /**
         * @param dp
         * @return
         */
        fun dpToPx(dp: Int): Int {
            // Uses the system display metrics rather than a context, and rounds to the nearest
            // pixel by adding 0.5 before truncating. Example: 10 dp at density 2.75 is 27.5, plus
            // 0.5 gives 28 px.
            return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }

        /**
         * @param timeInSeconds
         * @return
         */
        fun secondsToDuration(timeInSeconds: Long): Countdown.Duration {
            // Splits a count of seconds into hours, minutes and seconds. Example: 3725 gives 1 h
            // with 125 s left over, which is 2 min and 5 s. Hours are not capped at 24.
            val hours = timeInSeconds / 3600
            val remainingSeconds = timeInSeconds % 3600
            val minutes = remainingSeconds / 60
            val seconds: Int = (remainingSeconds % 60).toInt()
            return Countdown.Duration(hours.toInt(), minutes.toInt(), seconds)
        }

        /**
         * @param context
         * @return
         */
        fun hasLocationPermission(context: Context): kotlin.Boolean {
            // True only when both fine and coarse location are granted; if either is missing the
            // result is false.
            val fineLocationGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            val coarseLocationGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            return fineLocationGranted && coarseLocationGranted
        }

        /**
         * @param time
         * @return
         */
        fun parseTimeToSeconds(time: String): Long {
            // Parses with the shared TIMESTAMP_FORMAT, whose zone formatDateLabel or
            // formatDateShort may have changed, then drops the milliseconds. A string that does
            // not match the pattern throws ParseException to the caller.
            val dateTime = TIMESTAMP_FORMAT.parse(time)
            val epoch = dateTime.time // time in milliseconds
            return TimeUnit.MILLISECONDS.toSeconds(epoch)
        }

        /**
         * @param selectedAddress
         * @return
         */
        fun toShopifyAddress(selectedAddress: Address?): ShopifyAddress? {
            // Copies the address field for field; a null input gives null.
            if (selectedAddress != null) {
                return ShopifyAddress(
                    selectedAddress.addressID,
                    selectedAddress.firstName,
                    selectedAddress.lastName,
                    selectedAddress.address1,
                    selectedAddress.address2,
                    selectedAddress.city,
                    selectedAddress.country,
                    selectedAddress.countryCode,
                    selectedAddress.state,
                    selectedAddress.zipcode,
                    selectedAddress.phone,
                    selectedAddress.company
                )
            }
            return null
        }

        /**
         * @param selectedAddress
         * @return
         */
        fun toAddress(selectedAddress: ShopifyAddress?): Address? {
            if (selectedAddress != null) {
                // Does the reverse of toShopifyAddress: postalCode maps to zipcode and phoneNumber
                // maps to phone. A null input gives null.
                val finaldata = Address()
                finaldata.setAddressID(selectedAddress.addressId)
                finaldata.setFirstName(selectedAddress.firstName)
                finaldata.setLastName(selectedAddress.lastName)
                finaldata.setAddress1(selectedAddress.address1)
                finaldata.setAddress2(selectedAddress.address2)
                finaldata.setCity(selectedAddress.city)
                finaldata.setCompany(selectedAddress.company)
                finaldata.setState(selectedAddress.state)
                finaldata.setCountry(selectedAddress.country)
                finaldata.setCountryCode(selectedAddress.countryCode)
                finaldata.setZipcode(selectedAddress.postalCode)
                finaldata.setPhone(selectedAddress.phoneNumber)
                return finaldata
            }
            return null
        }

        /**
         * @param activity
         */
        fun overridePendingSlideLeft(activity: Activity) {
            // Must run right after startActivity or finish, or it does not affect that transition.
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        /**
         * @param activity
         */
        fun overridePendingSlideRight(activity: Activity) {
            // The same timing rule applies as for overridePendingSlideLeft, with the slide
            // directions reversed.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /**
         * @param number
         * @return
         */
        fun formatCompactNumber(number: Long): String {
            // The suffix index is floor(log10(n)) / 3, so every three digits move one suffix
            // along; the blank suffix at index 0 is never used, because magnitude must be at least
            // 3. Example: 1234 gives magnitude 3 and index 1, and 1.234 is formatted as 1.2k.
            // 1500000 gives 1.5M. 999 has magnitude 2 and prints as 999. Zero gives negative
            // infinity, which converts to Int.MIN_VALUE; a negative number gives NaN, which
            // converts to 0. Both therefore use the grouped whole-number format.
            val suffix = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
            val numValue = number.toDouble()
            val magnitude: Int = Math.floor(Math.log10(numValue)).toInt()
            val divideBy: Int = magnitude / 3
            return if (magnitude >= 3 && divideBy < suffix.size) DecimalFormat("#0.0").format(
                numValue / Math.pow(
                    10.0, (divideBy * 3).toDouble()
                )
            ) + suffix[divideBy] else DecimalFormat("#,##0").format(number)
        }

        /**
         *
         * @param base64AddressId
         * @return address id
         */
        fun decodeAddressId(base64AddressId: String): String {
            // Returns the input unchanged unless it decodes to text containing MailingAddress. In
            // that case it returns the part between /MailingAddress/ and the first ?; for example,
            // the decoded text x/MailingAddress/123?k=v gives 123. Invalid Base64, or text that
            // lacks the /MailingAddress/ separator, throws inside the try; the exception is logged
            // and the input is returned.
            var addressId = base64AddressId
            try {
                val decoded = Base64.decode(base64AddressId, Base64.DEFAULT)
                val decodedString =
                    String(decoded, StandardCharsets.UTF_8)
                if (decodedString.contains("MailingAddress")) {
                    addressId = decodedString.split("/MailingAddress/")
                        .toTypedArray().get(1)
                        .split("?")
                        .toTypedArray().get(0)
                }
            } catch (exoe: java.lang.Exception) {
                MyApplicationKt.logException(exoe, true)
                exoe.printStackTrace()
            }
            return addressId
        }

        /**
         * @param context
         * @param product
         * @param directBuyClicked
         */
        fun placeOneClickCheckout(
            context: Context, product: Product?,
            directBuyClicked: kotlin.Boolean
        ) {
            // Builds the request body from either one product or the whole stored cart, adds a
            // discount code, derives the Authorization header and posts asynchronously.
            // OneClickCheckoutCallback handles the reply.
            val db = LocalDatabase(context)
            db.open()
            val payload = JSONObject()
            try {
                payload.put(RuleTypes.CartKeys.APPID.type, AppConstants.APP_ID)
                val productArray = JSONArray()
                // Direct buy sends only this product. Its quantity is the cart quantity when the
                // product is already in the cart, otherwise "1" as text. A null product leaves the
                // line-item array empty.
                if (directBuyClicked) {
                    if (product != null) {
                        val productData = JSONObject()
                        val variantId = AppUtils.getVariantId(product.optionString)
                        productData.put(RuleTypes.CartKeys.VARIANTID.type, variantId)
                        if (ProductStore.isInCart(product)) {
                            productData.put(RuleTypes.CartKeys.QUANTITY.type, product.quantity.toInt())
                        } else {
                            productData.put(RuleTypes.CartKeys.QUANTITY.type, "1")
                        }
                        productData.put(RuleTypes.CartKeys.PRODUCTID.type, product.productID)
                        productArray.put(productData)
                    }
                } else {
                    // Cart checkout sends every stored cart product with its own quantity.
                    val cartItems: List<Product> =
                        ProductStore.getCartProducts(db, "")
                    if (cartItems.isNotEmpty()) {
                        for (data: Product in cartItems) {
                            val productData = JSONObject()
                            val variantId = AppUtils.getVariantId(data.optionString)
                            productData.put(RuleTypes.CartKeys.VARIANTID.type, variantId)
                            productData.put(RuleTypes.CartKeys.QUANTITY.type, data.quantity.toInt())
                            productData.put(RuleTypes.CartKeys.PRODUCTID.type, data.productID)
                            productArray.put(productData)
                        }
                    }
                }
                payload.put(RuleTypes.CartKeys.LINEITEMS.type, productArray)
                // Code precedence: a code autofilled on the order summary screen wins. Otherwise
                // the configured auto coupon is used, when that feature is on and auto_coupon
                // holds coupon_code. Otherwise the code is AppConstants.EMPTY_STRING. A malformed
                // auto_coupon entry only loses the coupon, not the request.
                var discountCode: String = AppConstants.EMPTY_STRING
                if (AppConfig.autoApplyCouponEnabled) {
                    if (AppConfig.addonConfigJson.has("auto_coupon")) {
                        try {
                            discountCode =
                                AppConfig.addonConfigJson.getJSONObject("auto_coupon")
                                    .getString("coupon_code")
                        } catch (exo: java.lang.Exception) {
                            exo.printStackTrace()
                        }
                    }
                }
                val appliedDiscountCode = if (OrderSummaryActivity.autofillDiscountCode.isEmpty()) {
                    discountCode
                } else {
                    OrderSummaryActivity.autofillDiscountCode
                }
                payload.put(RuleTypes.CartKeys.DISCOUNTCODE.type, appliedDiscountCode)

                val postUrl = AppConstants.BASE_API_URL + "v1/one-click-checkout"
                val headers = JSONObject()
                // The Authorization value is derived from the endpoint URL alone, not from the
                // body or the user.
                val hashInput = AppUtils.prepareHashInput(postUrl)
                val token = AppUtils.hash(hashInput)
                headers.put("Authorization", token)
                headers.put("Content-Type", "application/json")
                ApiClient.post(
                    postUrl, headers, payload,
                    OneClickCheckoutCallback(context)
                )
            } catch (exoe: java.lang.Exception) {
                exoe.printStackTrace()
            }
        }

        /**
         * @param context
         */
        fun restartApp(context: Context) {
            // NEW_TASK lets a context that is not an Activity start the splash screen.
            val intent = Intent(context, SplashActivityKt::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * @param phoneNumber
         * @param countryCode
         * @return bolean
         */
        fun isValidPhoneNumber(phoneNumber: String, countryCode: String): kotlin.Boolean {
            // Parses with countryCode as the default region, so a national number without a +
            // prefix is read in that region's format. Input that cannot be parsed gives false.
            val phoneUtil = PhoneNumberUtil.getInstance()
            return try {
                val number = phoneUtil.parse(phoneNumber, countryCode) // Parse with region code
                phoneUtil.isValidNumber(number) // Check if the number is valid
            } catch (e: NumberParseException) {
                e.printStackTrace()
                false
            }
        }

        /**
         * @param tvRetailPrice
         * @param tvSellingPrice
         * @param tvDiscount
         * @param compareAtPrice
         * @param retailPrice
         */
        fun applyDiscountPrices(
            tvRetailPrice: FontTextView, tvSellingPrice: FontTextView,
            tvDiscount: FontTextView, compareAtPrice: Float, retailPrice: Float
        ) {
            try {
                // The base price is compareAtPrice only when discountFrom is compare_at_price;
                // otherwise it is retailPrice. The sale price is base/100 times (100 minus the
                // percentage), which is the base reduced by that percentage. Example: a base of 50
                // at 20% gives 0.5 x 80 = 40.
                val basePrice =
                    (if (!AppConfig.discountFrom.isEmpty() && AppConfig.discountFrom == "compare_at_price") compareAtPrice else retailPrice)
                val mainPrice = basePrice / 100f
                val discountPrice: Float = mainPrice * (100f - AppConfig.discountInAllPagesPercentage.toFloat())
                // The base price is shown struck through, next to the reduced price.
                tvRetailPrice.setVisibility(View.VISIBLE)
                tvRetailPrice.setPaintFlags(tvRetailPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                val retailPriceFormatted = CurrencyFormatter.getFormattedCurrency(basePrice)
                tvRetailPrice.setText(retailPriceFormatted)
                tvSellingPrice.setVisibility(View.VISIBLE)
                val discountPriceFormatted = CurrencyFormatter.getFormattedCurrency(discountPrice)
                tvSellingPrice.setText(discountPriceFormatted)
                tvDiscount.setVisibility(View.VISIBLE)

                // The label shows either the saved amount, through setDiscountLabel (10 in the
                // example above), or the percentage truncated to a whole number, such as 20% OFF.
                if (AppConfig.showDiscountValue) {
                    setDiscountLabel(basePrice, discountPrice, tvDiscount)
                } else {
                    tvDiscount.setText(AppConfig.discountInAllPagesPercentage.toInt().toString() + "% OFF")
                }
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param retailPrice
         * @param sellingPrice
         * @param tvDiscount
         */
        fun setDiscountLabel(retailPrice: Float, sellingPrice: Float, tvDiscount: FontTextView) {
            // Nothing changes when no amount is saved, so the view keeps its previous text. Any %
            // in the translated template is removed before {{amount}} is replaced by the formatted
            // difference. Example: 50 and 40 put the formatted 10 in place of {{amount}}.
            val discountAmount = retailPrice - sellingPrice
            if (discountAmount > 0f) {
                var discountName =
                    Translations.fetchTranslation(DiscountNames.AMOUNT_OFF, "{{amount}} OFF")
                if (discountName.contains("%")) {
                    discountName = discountName.replace("%", AppConstants.EMPTY_STRING)
                }
                val amountFormatted = CurrencyFormatter.getFormattedCurrency(discountAmount)
                tvDiscount.setText(discountName.replace("{{amount}}", amountFormatted))
            }
        }

        /**
         * Check notification permission
         * @param context
         */
        fun hasNotificationPermission(context: Context): kotlin.Boolean {
            // For Android versions below 13 (API level 33), permission is granted at install time
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                true
            } else {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            }
        }

        /**
         * @param activity
         * @param message
         * @param positiveBtnText
         * @param negativeBtnText
         * @param onPositiveButton
         * @param onNegativeButton
         */
        fun showConfirmDialog(
            activity: Activity, message: String, positiveBtnText: String,
            negativeBtnText: String, onPositiveButton: () -> Unit, onNegativeButton: () -> Unit
        ) {
            try {
                // Each button runs its callback, and the dialog then closes itself. The styling
                // happens after show, because a dialog's views can be found only once it has been
                // shown.
                val alert = MaterialAlertDialogBuilder(
                    activity
                ).setMessage(message)
                    .setPositiveButton(positiveBtnText) { dialog: DialogInterface?, whichButton: Int ->
                        onPositiveButton.invoke()
                    }.setNegativeButton(negativeBtnText) { dialog: DialogInterface?, whichButton: Int ->
                        onNegativeButton.invoke()
                    }.show()
                val contentTextView = alert.findViewById<TextView>(
                    android.R.id.message
                )
                val yesBtnView = alert.findViewById<TextView>(android.R.id.button1)
                val noBtnView = alert.findViewById<TextView>(android.R.id.button2)
                yesBtnView?.setTextColor(Color.BLACK)
                noBtnView?.setTextColor(Color.BLACK)
                // If the font asset is missing, createFromAsset throws after the dialog is already
                // on screen, so the dialog keeps the default font but still has its black buttons.
                val typeface =
                    Typeface.createFromAsset(activity.assets, RuleTypes.getFontPath())
                if (typeface != null) {
                    contentTextView?.setTypeface(typeface)
                    yesBtnView?.setTypeface(typeface)
                    noBtnView?.setTypeface(typeface)
                }
            } catch (exe: java.lang.Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param discounts
         * @param appliedGiftCard
         * @param onCompleteCallback
         */
        fun applyMultipleDiscounts(
            discounts: List<String>,
            appliedGiftCard: String, onCompleteCallback: ErrorMapCallback
        ) {
            // Starts the chain at index 0 with an empty error map, but only when multiple
            // discounts are enabled and the list has entries. Otherwise onCompleteCallback is
            // never called.
            if (AppConfig.enableMultipleDiscounts && discounts.isNotEmpty()) {
                try {
                    applyDiscountsRecursively(
                        discounts, appliedGiftCard,
                        0, onCompleteCallback, HashMap<Int, String>()
                    )
                } catch (exe: Exception) {
                    exe.printStackTrace()
                }
            }
        }

        /**
         * @param discounts
         * @param appliedGiftCard
         * @param index
         * @param onCompleteCallback
         * @param errorMap
         */
        fun applyDiscountsRecursively(
            discounts: List<String>, appliedGiftCard: String,
            index: Int, onCompleteCallback: ErrorMapCallback, errorMap: HashMap<Int, String>
        ) {
            // Handles one code per call. A code equal to appliedGiftCard is skipped at once; any
            // other code goes to DiscountRepository with a DiscountCallback that holds the same
            // list, index, callback and error map. Once index passes the end, onComplete receives
            // the error map. Example: for [A, GC, B] with gift card GC, index 0 sends A, index 1
            // recurses straight to index 2, and index 3 completes.
            if (index < discounts.size) {
                if (discounts.get(index) == appliedGiftCard) {
                    applyDiscountsRecursively(
                        discounts, appliedGiftCard,
                        index + 1, onCompleteCallback, errorMap
                    )
                } else {
                    DiscountRepository.applyDiscountCode(
                        discounts.get(index),
                        AppConfig.currentOrder, DiscountCallback(
                            discounts, appliedGiftCard,
                            index, onCompleteCallback, errorMap
                        )
                    )
                }
            } else {
                onCompleteCallback.onComplete(errorMap)
            }
        }

        /**
         * @param discountCode
         * @param appliedGiftCard
         * @return whether the code is the applied gift card when multiple discounts are enabled
         */
        fun isAppliedGiftCard(discountCode: String, appliedGiftCard: String): kotlin.Boolean {
            // With multiple discounts disabled, every code counts as the applied gift card, so the
            // result is true for any input.
            return if (AppConfig.enableMultipleDiscounts) discountCode == appliedGiftCard else true
        }

        /**
         * @return market country code
         */
        fun getMarketCountry(): String {
            // Fills a cache on first use: the country of the current mobile network, uppercased
            // (for example "in" becomes IN), is stored in AppConfig.marketCountry and reused
            // afterwards. When there is no network country, DEFAULT_COUNTRY is stored.
            if (AppConfig.marketCountry.isEmpty()) {
                val telephonyManager =
                    MyApplicationKt.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val countryCode: String =
                    if (telephonyManager.getNetworkCountryIso().isNotEmpty())
                        telephonyManager.getNetworkCountryIso().uppercase(Locale.ROOT)
                    else
                        AppConstants.DEFAULT_COUNTRY
                AppConfig.marketCountry = countryCode
            }
            return AppConfig.marketCountry
        }

        /**
         * Unlike getMarketCountry, this always recomputes the country and overwrites the cache. It
         * falls back to DEFAULT_COUNTRY when the telephony service is unavailable.
         */
        fun updateMarketCountry() {
            val manager =
                MyApplicationKt.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val countryCode: String =
                if (manager != null) {
                    if (manager.getNetworkCountryIso().isNotEmpty())
                        manager.getNetworkCountryIso().uppercase(Locale.ROOT)
                    else
                        AppConstants.DEFAULT_COUNTRY
                } else {
                    AppConstants.DEFAULT_COUNTRY
                }
            AppConfig.marketCountry = countryCode
        }

        /**
         * @return storefront country code
         */
        fun getStorefrontCountryCode(): Storefront.CountryCode? {
            // valueOf needs an exact enum name, so the code must be uppercase. A code the enum
            // lacks throws IllegalArgumentException to the caller, and an empty code gives null.
            val countryCode: String = getMarketCountry()
            if (countryCode.isNotEmpty()) {
                return Storefront.CountryCode.valueOf(countryCode)
            }
            return null
        }

        /**
         * @param context
         * @param dialogAction
         */
        fun showAppUpdateDialog(
            context: Context,
            dialogAction: DialogAction
        ) {
            try {
                // The font is loaded before the dialog is built, so a missing font asset throws
                // first and no dialog appears. Back presses and outside taps cannot close the
                // dialog; OK runs dialogAction.
                val tf = Typeface.createFromAsset(context.assets, RuleTypes.getFontPath())
                val alert = AlertDialog.Builder(context)
                    .setTitle(
                        Translations.fetchTranslation(
                            AlertStrings.APP_UPDATE_TITLE,
                            context.getString(R.string.str_shopifySdk_appUpdate_title)
                        )
                    )
                    .setMessage(
                        Translations.fetchTranslation(
                            AlertStrings.APP_UPDATE_MSG,
                            context.getString(R.string.str_shopifySdk_appUpdate_desc)
                        )
                    )
                    .setCancelable(false)

                    .setPositiveButton(
                        Translations.fetchTranslation(
                            "generic_text_ok",
                            context.getString(R.string.alert_positive_ok)
                        )
                    ) { dialog: DialogInterface?, which: Int -> dialogAction.onAction() }.show()

                // alertTitle is the appcompat title view. It can be absent, hence the null-safe
                // calls.
                val alertTitle: TextView? = alert.findViewById<TextView>(
                    R.id.alertTitle)
                alertTitle?.setTypeface(tf)
                val alertMessage = alert.findViewById<TextView>(
                    android.R.id.message
                )
                alertMessage?.typeface = tf
                val buttonPositive = alert.findViewById<TextView>(android.R.id.button1)
                if (buttonPositive != null) {
                    buttonPositive.setTypeface(tf)
                    buttonPositive.setTextColor(Color.BLACK)
                }
            } catch (exe: java.lang.Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param context
         */
        fun showAppUpdateDialog(context: Context) {
            // Shows the same dialog without an action: OK only closes it.
            try {
                val tf = Typeface.createFromAsset(context.assets, RuleTypes.getFontPath())
                val alert = AlertDialog.Builder(context)
                    .setTitle(
                        Translations.fetchTranslation(
                            AlertStrings.APP_UPDATE_TITLE,
                            context.getString(R.string.str_shopifySdk_appUpdate_title)
                        )
                    )
                    .setMessage(
                        Translations.fetchTranslation(
                            AlertStrings.APP_UPDATE_MSG,
                            context.getString(R.string.str_shopifySdk_appUpdate_desc)
                        )
                    )
                    .setCancelable(false)

                    .setPositiveButton(
                        Translations.fetchTranslation(
                            "generic_text_ok",
                            context.getString(R.string.alert_positive_ok)
                        )
                    ) { dialog1: DialogInterface?, which: Int -> }
                    .show()
                val alertTitle: TextView? = alert.findViewById<TextView>(
                    R.id.alertTitle
                )
                alertTitle?.setTypeface(tf)
                val alertMessage = alert.findViewById<TextView>(android.R.id.message)
                alertMessage?.typeface = tf
                val buttonPositive = alert.findViewById<TextView>(android.R.id.button1)
                if (buttonPositive != null) {
                    buttonPositive.setTypeface(tf)
                    buttonPositive.setTextColor(Color.BLACK)
                }
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param activity
         * @param message
         * @param positiveBtnText
         * @param onPositiveButton
         */
        fun showSimpleAlert(
            activity: Activity, message: String, positiveBtnText: String,
            onPositiveButton: () -> Unit
        ) {
            try {
                // The dialog cannot be cancelled, so the positive button is the only way to close
                // it, and its callback runs every time the dialog closes.
                val alert = MaterialAlertDialogBuilder(activity)
                    .setMessage(message)
                    .setPositiveButton(positiveBtnText) { dialog: DialogInterface?, which: Int ->
                        onPositiveButton.invoke()
                    }
                    .setCancelable(false)
                    .show()
                val contentTextView = alert.findViewById<TextView>(
                    android.R.id.message
                )
                val yesBtn = alert.findViewById<TextView>(android.R.id.button1)
                yesBtn?.setTextColor(Color.BLACK)
                val typeface =
                    Typeface.createFromAsset(activity.assets, RuleTypes.getFontPath())
                if (typeface != null) {
                    contentTextView?.setTypeface(typeface)
                    yesBtn?.setTypeface(typeface)
                }
            } catch (exe: java.lang.Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param activity
         * @param context
         * @param message
         * @param positiveBtnText
         * @param onPositiveButton
         */
        fun showCustomSingleAlert(
            activity: Activity, context: Context, message: String,
            positiveBtnText: String, onPositiveButton: () -> Unit
        ) {
            // Uses the custom alert layout with the don't-notify-again row hidden. Unlike the
            // other dialog helpers, this one is not wrapped in try, so an inflation or view-lookup
            // failure reaches the caller.
            val layoutInflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(
                R.layout.custom_qualaro_material_alert, null, false
            )
            val alertDialogBuilder =
                MaterialAlertDialogBuilder(context)
            val dontNotifyAgainTextView =
                view.findViewById<AppCompatTextView>(ViewIds.dontNotifyAgain)
            dontNotifyAgainTextView.visibility = View.GONE
            val contentTextView =
                view.findViewById<AppCompatTextView>(ViewIds.alertMessage)
            contentTextView.text = message
            val positiveTextView =
                view.findViewById<AppCompatTextView>(ViewIds.positiveButton)
            positiveTextView.text = positiveBtnText
            alertDialogBuilder.setView(view)
            alertDialogBuilder.setCancelable(false)
            val dialog = alertDialogBuilder.show()
            // The layout's own text view acts as the button, so the dialog has to be dismissed by
            // hand after the callback runs.
            positiveTextView.setOnClickListener { view1: View? ->
                onPositiveButton.invoke()
                dialog.dismiss()
            }
        }

        /**
         * @param activity
         * @param title
         * @param message
         * @param positiveBtnText
         * @param flgCancellable
         * @param onPositiveButton
         */
        fun showTitledAlert(
            activity: Activity, title: String, message: String,
            positiveBtnText: String, flgCancellable: kotlin.Boolean,
            onPositiveButton: () -> Unit
        ) {
            try {
                // flgCancellable decides whether back presses and outside taps may close the
                // dialog without running onPositiveButton.
                val alert = MaterialAlertDialogBuilder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveBtnText) { dialog: DialogInterface?, which: Int ->
                        onPositiveButton.invoke()
                    }
                    .setCancelable(flgCancellable)
                    .show()
                val titleView = alert.findViewById<TextView>(
                    R.id.alertTitle)
                val contentTextView = alert.findViewById<TextView>(
                    android.R.id.message
                )
                val yesBtnView = alert.findViewById<TextView>(android.R.id.button1)
                yesBtnView?.setTextColor(Color.BLACK)
                val typeface =
                    Typeface.createFromAsset(activity.assets, RuleTypes.getFontPath())
                if (typeface != null) {
                    titleView?.setTypeface(typeface)
                    contentTextView?.setTypeface(typeface)
                    yesBtnView?.setTypeface(typeface)
                }
            } catch (exe: java.lang.Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param context
         */
        fun showProgressLoader(context: Context) {
            try {
                // A loader that is not showing may belong to a closed screen, so a new one is built.
                if (progressDialog?.isShowing != true) {
                    val layoutInflater =
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = layoutInflater.inflate(
                        R.layout.layout_progress_loader, null, false
                    )
                    // The loader cannot be cancelled, so only dismissProgressDialog closes it.
                    val alertDialogBuilder = AlertDialog.Builder(context, R.style.MyDialogTheme)
                    alertDialogBuilder.setView(view)
                    alertDialogBuilder.setCancelable(false)
                    progressDialog = alertDialogBuilder.create()
                }
                // Calling show on a loader that is already showing leaves it as it is, so repeated
                // calls do not stack dialogs.
                progressDialog?.show()
            } catch (e: Exception) {
                MyApplicationKt.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * @param title
         * @param activity
         */
        fun showProgressPopup(title: String, activity: Activity) {
            // Always builds a new popup with the given title and stores it in the shared
            // progressDialog, replacing any loader reference. dismissProgressDialog then acts on
            // this popup.
            try {
                val layoutInflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = layoutInflater.inflate(
                    R.layout.template_progress_popup, null, false
                )
                val alertDialogBuilder =
                    AlertDialog.Builder(activity, R.style.MyDialogTheme)
                val headerTextView = view.findViewById<FontTextView>(
                    R.id.loading_textview
                )
                headerTextView.text = title
                alertDialogBuilder.setView(view)
                alertDialogBuilder.setCancelable(false)
                progressDialog = alertDialogBuilder.create()

                progressDialog?.show()
            } catch (exo: java.lang.Exception) {
                MyApplicationKt.logException(exo, true)
                exo.printStackTrace()
            }
        }

        fun dismissProgressDialog() {
            try {
                // The reference is cleared before dismissing, so even if dismiss throws, the next
                // showProgressLoader builds a fresh dialog.
                val dialog = progressDialog
                progressDialog = null
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (exo: Exception) {
                MyApplicationKt.logException(exo, true)
                exo.printStackTrace()
            }
        }

        /**
         * @param mContext
         * @param message
         */
        fun showToast(mContext: Context, message: String) {
            try {
                AppUtils.showToast(mContext, message)
            } catch (e: Exception) {
                MyApplicationKt.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * @param customerID
         * @return encoded customerId
         */
        fun encodeCustomerId(customerID: String): String {
            // Only ids whose text contains the customer marker checked here are encoded; ids
            // already encoded pass through unchanged. Base64.DEFAULT wraps long output with
            // newlines, and those are stripped.
            if (customerID.contains("shopify/Customer")) {
                return Base64.encodeToString(customerID.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
                    .replace("\n".toRegex(), "")
            }
            return customerID
        }

        /**
         * @param addressId
         * @return encoded address id
         */
        fun encodeAddressId(addressId: String): String {
            // Follows the same rule as encodeCustomerId, for address ids. decodeAddressId goes the
            // other way but returns only the tail after /MailingAddress/.
            if (addressId.contains("shopify/MailingAddress")) {
                return Base64.encodeToString(addressId.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
                    .replace("\n".toRegex(), "")
            }
            return addressId
        }

        /**
         * @param orderId
         * @return encoded orderId
         */
        fun encodeOrderId(orderId: String): String {
            // Follows the same rule as encodeCustomerId, for order ids.
            if (orderId.contains("shopify/Order")) {
                return Base64.encodeToString(orderId.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
                    .replace("\n".toRegex(), "")
            }
            return orderId
        }

        /**
         * @param time epoch seconds
         * @param mContext
         * @return date label
         */
        @SuppressLint("SimpleDateFormat")
        @Throws(ParseException::class)
        fun formatDateLabel(time: String, mContext: Context): String {
            // time is epoch seconds as text, so a non-numeric string throws NumberFormatException.
            // The instant's ISO text in UTC is parsed with TIMESTAMP_FORMAT after its zone is set,
            // then round-tripped through TIMESTAMP_FORMAT_FALLBACK in the device zone. The month
            // and day give MMM dd text, which formatRelativeDate may replace with Today or
            // Yesterday.
            val timestamp = org.joda.time.Instant(time.toLong() * 1000L)
            val cal = Calendar.getInstance()
            val timeZone = TimeZone.getDefault().displayName
            // The zone is looked up from the default zone's display name, and it stays on the
            // shared formatter after return, where later parseTimeToSeconds calls use it.
            TIMESTAMP_FORMAT.setTimeZone(TimeZone.getTimeZone(timeZone))
            var parsedDate: Date = TIMESTAMP_FORMAT.parse(timestamp.toString())!!
            val formatWithoutTimeZone = TIMESTAMP_FORMAT_FALLBACK.format(parsedDate)
            parsedDate = TIMESTAMP_FORMAT_FALLBACK.parse(formatWithoutTimeZone)!!
            cal.timeInMillis = parsedDate.time
            val monthFormatter = SimpleDateFormat("MMM")
            val dateFormatter = SimpleDateFormat("dd")
            val month = monthFormatter.format(cal.time)
            val day = dateFormatter.format(cal.time)
            return formatRelativeDate(cal.time, "$month $day", mContext)
        }

        /**
         * @param time
         * @return
         */
        @SuppressLint("SimpleDateFormat")
        @Throws(ParseException::class)
        fun formatDateShort(time: String): String {
            // Parses with TIMESTAMP_FORMAT in whatever zone it holds now; the GMT setting on the
            // next line applies only to later calls. The result follows the dd MMM yy pattern.
            var parsedTime = time
            var serverFormat: Date = TIMESTAMP_FORMAT.parse(parsedTime)!!
            TIMESTAMP_FORMAT.timeZone = TimeZone.getTimeZone("GMT")
            parsedTime = TIMESTAMP_FORMAT_FALLBACK.format(serverFormat)
            serverFormat = TIMESTAMP_FORMAT_FALLBACK.parse(parsedTime)!!
            val cal = Calendar.getInstance()
            cal.timeInMillis = serverFormat.getTime()
            val dayFormatter = SimpleDateFormat("dd")
            val day = dayFormatter.format(cal.time)
            val monthFormatter = SimpleDateFormat("MMM")
            val month = monthFormatter.format(cal.time)
            val yearFormatter = SimpleDateFormat("yy")
            val year = yearFormatter.format(cal.time)
            return "$day $month $year"
        }

        /**
         * @param activity
         * @param onRetryInternetConnection
         */
        fun showNoInternetDialog(activity: Activity, onRetryInternetConnection: () -> Unit) {
            try {
                // All three texts come from translations, with string resources as the fallback.
                // Cancelling is turned off after show, so only the Retry row closes the dialog,
                // and it runs onRetryInternetConnection first.
                val inflate =
                    LayoutInflater.from(activity).inflate(R.layout.activity_no_internet_connection, null)
                val dialog = AlertDialog.Builder(activity).setView(inflate)
                val txtNoInternetTitle =
                    inflate.findViewById<CustomTextView>(ViewIds.noInternetTitle)
                txtNoInternetTitle.setText(
                    Translations.fetchTranslation(
                        AlertStrings.OOPS_NO_INTERNET,
                        activity.getString(R.string.no_internet)
                    )
                )
                val txtDescription =
                    inflate.findViewById<CustomTextView>(ViewIds.noInternetDescription)
                txtDescription.setText(
                    Translations.fetchTranslation(
                        AlertStrings.INTERNET_DESC,
                        activity.getString(R.string.please_make_sure_you_are_connected_to_an_active)
                    )
                )
                val txtRetryInternet =
                    inflate.findViewById<CustomTextView>(ViewIds.retryText)
                txtRetryInternet.setText(
                    Translations.fetchTranslation(
                        AlertStrings.RETRY_INTERNET,
                        activity.getString(R.string.retry)
                    )
                )
                val noInternetDialog = dialog.show()
                noInternetDialog.setCancelable(false)
                val llRetryInternet =
                    inflate.findViewById<LinearLayout>(ViewIds.retryLayout)
                llRetryInternet.setOnClickListener { view: View? ->
                    onRetryInternetConnection.invoke()
                    noInternetDialog.dismiss()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * @param mContext
         * @return string
         */
        fun getStoredEpochTime(mContext: Context?): String? {
            // A null context gives null, while a context with nothing stored gives an empty
            // string, so callers have to handle both.
            var storedEpochTime: String? = null
            val default = mContext?.getSharedPreferences("epoch_time_table", Context.MODE_PRIVATE)
            if (default != null) {
                storedEpochTime = default.getString("epoch_time", "")
            }
            return storedEpochTime
        }

        /**
         * @param mContext
         */
        fun updateStoredEpochTime(mContext: Context) {
            // Writes only when nothing is stored yet, so the first recorded epoch time is kept
            // across later calls. commit writes synchronously before returning.
            val prefs = mContext.getSharedPreferences("epoch_time_table", Context.MODE_PRIVATE)
            val savedEpoch = prefs.getString("epoch_time", "")
            if (BooleanUtils.isTrue(savedEpoch?.isBlank())) {
                val editor = prefs.edit()
                editor.putString("epoch_time", currentEpochSecondsString())
                editor.commit()
            }
        }

        /**
         * @return bolean
         */
        fun isHuaweiSupported(): kotlin.Boolean {
            // True for any device whose lowercased brand matches neither of the two PlatformBrand
            // types. For those two brands the AppConfig flag decides.
            return (!((Build.BRAND.lowercase(Locale.getDefault()) == RuleTypes.PlatformBrand.HUAWEI.type) || (Build.BRAND.lowercase(
                Locale.getDefault()
            ) == RuleTypes.PlatformBrand.HONOR.type)) ||
                    AppConfig.huaweiCitySupport)
        }

        /**
         * @param color
         * @return color filter
         */
        fun createTintFilter(color: Int): ColorFilter {
            // BlendModeColorFilter exists only from API 29 (Q). Older devices get the PorterDuff
            // filter with the same SRC_ATOP mode.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            } else {
                PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }

        /**
         * @param integrationName
         * @param url
         * @param cartCount
         * @param enabled
         * @param exception
         * @param zipcode
         * @param productID
         * @param variantID
         * @param userID
         * @param couponCode
         * @param logType
         * @param metricsFlag
         */
        fun logIntegrationEvent(
            integrationName: String, url: String, cartCount: Int, enabled: kotlin.Boolean,
            exception: String, zipcode: String, productID: String,
            variantID: String, userID: String, couponCode: String,
            logType: LogLevel,
            metricsFlag: TrackerType
        ) {
            // The name and the enabled flag are always sent. Every other field is added only when
            // non-empty, and cartCount only when positive, so a count of 0 is left out rather than
            // logged. The event goes out with an empty event name, and only JSONException is
            // caught.
            val integrationEvent = JSONObject()
            try {
                integrationEvent.put(
                    RuleTypes.IntegrationKeys.INTEGRATION_NAME.type, integrationName
                )
                integrationEvent.put(RuleTypes.IntegrationKeys.ENABLED.type, enabled)

                if (url.isNotEmpty())
                    integrationEvent.put(RuleTypes.IntegrationKeys.URL.type, url)

                if (cartCount > 0)
                    integrationEvent.put(RuleTypes.IntegrationKeys.CART_COUNT.type, cartCount)

                if (exception.isNotEmpty())
                    integrationEvent.put(RuleTypes.IntegrationKeys.EXCEPTION.type, exception)

                if (zipcode.isNotEmpty())
                    integrationEvent.put(RuleTypes.IntegrationKeys.ZIPCODE.type, zipcode)

                if (productID.isNotEmpty())
                    integrationEvent.put(RuleTypes.IntegrationKeys.PRODUCT_ID.type, productID)

                if (variantID.isNotEmpty())
                    integrationEvent.put(RuleTypes.IntegrationKeys.VARIANT_ID.type, variantID)

                if (userID.isNotEmpty())
                    integrationEvent.put(RuleTypes.IntegrationKeys.USER_ID.type, userID)

                if (couponCode.isNotEmpty())
                    integrationEvent.put(
                        RuleTypes.IntegrationKeys.COUPON_CODE.type,
                        couponCode
                    )

                Analytics.logEvent("", integrationEvent, logType, metricsFlag)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }

        /**
         * @param imageView
         * @param imgUrl
         * @param context
         */
        fun loadCircleImage(imageView: AppCompatImageView, imgUrl: String, context: Context) {
            try {
                // Glide.with throws for a destroyed Activity context; that is caught here, and the
                // image is simply not loaded.
                val requestBuilder =
                    Glide.with(context).load(imgUrl).apply(RequestOptions.circleCropTransform())
                requestBuilder.into(imageView)
            } catch (exo: Exception) {
                exo.printStackTrace()
            }
        }

        /**
         * @param imageUrl
         * @param imageView
         * @param context
         * @param onSuccessHandled
         * @param onFailureException
         */
        fun loadCircleImageWithCallback(
            imageUrl: String, imageView: AppCompatImageView, context: Context,
            onSuccessHandled: () -> Unit, onFailureException: () -> Unit
        ) {
            try {
                // centerCrop runs first, then the circle crop. ImageLoadListener passes success or
                // failure to the two callbacks.
                val requestBuilder = Glide.with(context).load(imageUrl).centerCrop()
                    .apply(RequestOptions.circleCropTransform())
                    .listener(ImageLoadListener(onSuccessHandled, onFailureException))
                requestBuilder.into(imageView)
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param imageView
         * @param imgUrl
         * @param context
         */
        fun loadRoundedImage(imageView: AppCompatImageView, imgUrl: String, context: Context) {
            // The corner radius is 20 pixels, not dp, so the rounding looks smaller on denser
            // screens.
            Glide.with(context).load(imgUrl)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            20
                        )
                    )
                )
                .into(imageView)
        }

        /**
         * @param recentlyViewedMatchProducts
         * @param productID
         * @return
         */
        fun excludeProduct(recentlyViewedMatchProducts: List<Product>, productID: String): List<Product> {
            // Returns a new list without every product whose id equals productID. Order is kept,
            // and when nothing matches the result holds the same elements as the input.
            return recentlyViewedMatchProducts.filter { product: Product ->
                product.productID != productID
            }
        }

        /**
         * @param retailPrice
         * @param tvMembershipPrice
         * @param ivMembership
         * @param clMembership
         * @param decimalDisabled
         * @param metaField
         * @param tvRetailPrice
         * @param txtDiscount
         */
        fun updateMembershipPrice(
            retailPrice: Float, tvMembershipPrice: FontTextView,
            ivMembership: QualaroImageView, clMembership: ConstraintLayout, decimalDisabled: kotlin.Boolean,
            metaField: String, tvRetailPrice: FontTextView,
            txtDiscount: FontTextView?
        ) {
            // membershipPrice is the amount taken off, not the final price. With metafield pricing
            // it is the metafield number times retailPrice, or 0 when the metafield is empty or
            // not a number. Otherwise it is membershipPercentage/100 times retailPrice, or 0 when
            // the percentage is 0 or less. Examples: 10% of 200 is 20, and a metafield of 0.15 on
            // 200 is 30.
            val membershipPrice =
                (if (AppConfig.metafieldBasedPricing) (if ((!metaField.isEmpty()) && ((metaField.toFloatOrNull()) != null)) metaField.toFloat() * retailPrice
                else 0f
                        ) else (if ((AppConfig.membershipPercentage <= 0)) 0f else (AppConfig.membershipPercentage / 100f) * retailPrice
                        ))
            if (AppConfig.membershipPriceEnabled) {
                tvMembershipPrice.setTypeface(AppConstants.TYPEFACE_BOLD)
                if (!AppConstants.BADGE_COLOR.isNullOrEmpty()) {
                    tvMembershipPrice.setTextColor(Color.parseColor(AppConstants.BADGE_COLOR))
                }
                tvMembershipPrice.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)

                // The displayed price is the retail price minus that amount: 180 and 170 in the
                // examples above.
                val sellingPriceFormatted =
                    CurrencyFormatter.getFormattedPrice(retailPrice - membershipPrice, decimalDisabled)
                tvMembershipPrice.setText(sellingPriceFormatted)

                tvMembershipPrice.setVisibility(if (membershipPrice > 0) View.VISIBLE else View.GONE)
                // A positive membership price replaces the normal price and the discount label.
                if (membershipPrice > 0) {
                    tvRetailPrice.setVisibility(View.GONE)
                    txtDiscount?.setVisibility(View.GONE)
                }
                if (!AppConfig.membershipIcon.isEmpty() && tvMembershipPrice.getVisibility() == View.VISIBLE) {
                    ivMembership.loadImage(AppConfig.membershipIcon)
                    ivMembership.setVisibility(View.VISIBLE)
                }
            }
            // The container is shown only when the feature is on and a reduction exists, and it is
            // hidden in every other case.
            clMembership.setVisibility(if (AppConfig.membershipPriceEnabled && membershipPrice > 0) View.VISIBLE else View.GONE)
        }

        /**
         * @param cartListView
         * @return
         */
        fun fitListViewHeight(cartListView: CartListView): kotlin.Boolean {
            // Sets the list height so that every row fits. Each row is built and measured with a
            // width of at most the screen width and a free height; the row heights and the
            // dividers between rows are then summed. Example: three rows of 100 px with a 2 px
            // divider give 300 + 2 x 2 = 304.
            val listAdapter = cartListView.getAdapter()
            var totalHeight = 0
            val listAdapterCount = listAdapter.count
            for (i in 0 until listAdapterCount) {
                try {
                    // A row that fails to build or measure is logged and adds nothing to the
                    // total.
                    val mView = listAdapter.getView(i, null, cartListView)
                    val wm = mView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display: Display? = wm.defaultDisplay
                    val point = Point()
                    display?.getSize(point)
                    mView.measure(
                        MeasureSpec.makeMeasureSpec(point.x, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    )
                    totalHeight += mView.getMeasuredHeight()
                } catch (exe: Exception) {
                    MyApplicationKt.logException(exe, true)
                    exe.printStackTrace()
                }
            }
            val totalDividerHeight = cartListView.getDividerHeight() * (listAdapterCount - 1)
            val params = cartListView.getLayoutParams()
            params.height = totalHeight + totalDividerHeight
            // The new height is applied on the main thread, so a caller on a background thread can
            // still resize the view. The method returns before the height is applied, and it
            // always returns true.
            CoroutineScope(Dispatchers.Main).launch {
                cartListView.setLayoutParams(params)
                cartListView.requestLayout()
            }
            return true
        }

        /**
         * @param layoutParams
         * @param view
         */
        fun applySliderDotsPosition(layoutParams: RelativeLayout.LayoutParams, view: View) {
            try {
                // The position text is searched by substring, so a value such as top_left sets
                // both the vertical and the horizontal rule. top aligns the view to the parent's
                // top, with sliderDotsYMargin as the margin. bottom shifts the view up by the
                // margin minus 10; for example, a margin of 30 gives a y of -20. The left and
                // right margins both get sliderDotsXMargin.
                if (AppConfig.sliderDotsPosition.contains("top")) {
                    layoutParams.topMargin = AppConfig.sliderDotsYMargin
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                } else if (AppConfig.sliderDotsPosition.contains("bottom")) {
                    view.setY(-(AppConfig.sliderDotsYMargin - 10).toFloat())
                }
                if (AppConfig.sliderDotsPosition.contains("left")) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                } else if (AppConfig.sliderDotsPosition.contains("right")) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
                layoutParams.leftMargin = AppConfig.sliderDotsXMargin
                layoutParams.rightMargin = AppConfig.sliderDotsXMargin
                view.setLayoutParams(layoutParams)
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param activity
         * @param context
         * @param message
         * @param positiveBtnText
         * @param negativeBtnText
         * @param onNegativeButton
         * @param onPositiveButton
         */
        fun showCustomAlert(
            activity: Activity, context: Context, message: String,
            positiveBtnText: String, negativeBtnText: String, onNegativeButton: () -> Unit,
            onPositiveButton: () -> Unit
        ) {
            // Uses the same custom layout as showCustomSingleAlert, with the negative text view
            // made visible. Each text view runs its callback and then dismisses the dialog. Not
            // wrapped in try.
            val layoutInflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(
                R.layout.custom_qualaro_material_alert, null, false
            )
            val alertDialog = MaterialAlertDialogBuilder(context)
            val dontNotifyAgainTextView =
                view.findViewById<AppCompatTextView>(ViewIds.dontNotifyAgain)
            dontNotifyAgainTextView.visibility = View.GONE
            val negativeTextView =
                view.findViewById<AppCompatTextView>(ViewIds.negativeButton)
            negativeTextView.visibility = View.VISIBLE
            val contentTextView =
                view.findViewById<AppCompatTextView>(ViewIds.alertMessage)
            contentTextView.text = message
            val positiveTextView =
                view.findViewById<AppCompatTextView>(ViewIds.positiveButton)
            positiveTextView.text = positiveBtnText
            negativeTextView.text = negativeBtnText
            alertDialog.setView(view)
            alertDialog.setCancelable(false)
            val dialog = alertDialog.show()
            positiveTextView.setOnClickListener { view1: View? ->
                onPositiveButton.invoke()
                dialog.dismiss()
            }
            negativeTextView.setOnClickListener { view1: View? ->
                onNegativeButton.invoke()
                dialog.dismiss()
            }
        }

        /**
         * @param htmlText
         * @return plain text of the html
         */
        fun htmlToPlainText(htmlText: String): String {
            // Jsoup removes the tags and collapses whitespace; for example, <p>Hi <b>there</b></p>
            // gives Hi there.
            val document = Jsoup.parse(htmlText)
            return document.text()
        }

        /**
         * @param view
         * @param context
         */
        fun applyOptionsBgTint(view: View, context: Context) {
            // A configured OPTIONS_BG_COLOR wins, and a null or empty one falls back to the
            // dark_grey resource. A configured color that cannot be parsed throws.
            val defBgColor =
                ContextCompat.getColor(context, R.color.dark_grey)
            view.backgroundTintList = ColorStateList.valueOf(
                if (AppConstants.OPTIONS_BG_COLOR.isNullOrEmpty()) defBgColor else Color.parseColor(
                    AppConstants.OPTIONS_BG_COLOR
                )
            )
        }

        /**
         * @param cartProduct
         */
        fun applyDiscountDetails(cartProduct: List<Product>) {
           try {
               // For each cart product, the discountDetails entry whose key equals its
               // lineItemHandle supplies the type and the description. The entry must be a map,
               // and when it holds several pairs the last one iterated wins. A value that is not a
               // map throws ClassCastException, which is caught here, so the remaining products
               // stay unchanged.
               if (AppConfig.discountDetails.size > 0) {
                   for (data in cartProduct) {
                       for ((key, discount) in AppConfig.discountDetails) {
                           if (key == data.lineItemHandle) {
                               val discountJSON = discount as Map<*, *>
                               for ((type, description) in discountJSON) {
                                   data.discountType = type as String?
                                   data.discountDescription = description as String?
                               }
                           }

                       }
                   }
               }
           }catch (exe:Exception){
               exe.printStackTrace()
           }
        }

        /**
         * @param shipping
         * @param productList
         */
        fun setBoxProductShipping(shipping: String, productList: MutableList<Product>) {
            // Only the first product with the configured box product id is changed. delivery, in
            // any letter case, gives SPDELIVERY, and every other value gives SPPICKUP. No match,
            // or null customAttributes, means no change.
            val boxProduct = productList.firstOrNull { product: Product ->
                product.productID == AppConfig.boxProduct.productID
            }
            if (boxProduct != null) {
                val customAttributes = boxProduct.customAttributes
                customAttributes?.put(
                    "shipping",
                    if (shipping.equals("delivery", true)) "SPDELIVERY" else "SPPICKUP"
                )
            }
        }

        /**
         * @param view
         * @param left
         * @param top
         * @param right
         * @param bottom
         */
        fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            // Only views whose layout params support margins are changed. Other views are left as
            // they are, and no layout is requested for them.
            if (view.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                val p = view.getLayoutParams() as ViewGroup.MarginLayoutParams
                p.setMargins(left, top, right, bottom)
                view.requestLayout()
            }
        }

        /**
         * @param view
         * @param backgroundColor
         */
        fun setViewBackground(view: View, backgroundColor:Int) {
            view.setBackgroundColor(backgroundColor)
        }

        /**
         * @param productTitle
         * @return boolean
         */
        fun isDefaultTitle(productTitle: String):kotlin.Boolean {
            // A case-insensitive match against either the translated default option title or
            // AppConstants.DEFAULT.
            return productTitle.equals(getDefaultOptionTitle(), true) ||
                    productTitle.equals(AppConstants.DEFAULT, true)
        }

        /**
         * @param productTitle
         * @return boolean
         */
        fun shouldHideDefaultVariant(productTitle: String): kotlin.Boolean {
      // True for every title when the hide flag is on. Otherwise only an exact, case-sensitive
      // match with the translated default title counts, unlike the case-insensitive
      // isDefaultTitle.
      return  (AppConfig.hideDefaultVariantEnabled) ||
                    (productTitle == getDefaultOptionTitle())
        }

        /**
         * @return string
         */
        fun getEnvironmentName(): String {
            // Reads the flag that clearUserData resets to false, so after logout this reports
            // production.
            return if (LocalStorage.fetchFlag("sandbox_mode_enabled")) {
                "sandbox"
            } else {
                "production"
            }
        }

        /**
         * @param url
         * @return string
         */
        fun extractDomain(url: String): String {
            try {
                if (url.isNotBlank() && isValidUrl(url)) {
                    var host: String? = URL(url).host
                    if (host != null) {
                        if (host.startsWith("www.")) {
                            host = host.substring(4)
                        }
                        return host
                    }
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            return AppConstants.EMPTY_STRING
        }
        /**
         *
         * @param urlString
         * @return boolean
         */
        private fun isValidUrl(urlString: String): kotlin.Boolean {
            return try {
                // Both steps must pass: the URL constructor rejects unknown protocols, and toURI
                // rejects characters such as unescaped spaces.
                URL(urlString).toURI() // Validates URL format
                true
            } catch (e: Exception) {
                false
            }
        }

        /**
         * @param value
         * @param context
         * @return int
         */
        fun spToPx(value: Float, context: Context): Int {
            // scaledDensity includes the user's font scale. The result is truncated, not rounded:
            // 14 sp at a scaled density of 2.625 is 36.75, which gives 36.
            return (value * context.getResources()
                .getDisplayMetrics().scaledDensity).toInt()
        }

        /**
         * @param view
         * @param radius
         */
        fun setRoundedBackground(view: View, radius: Float) {
            try {
                // The fill is always the accent color. A color string that cannot be parsed is
                // logged, and the background stays as it was.
                val shape = GradientDrawable()
                shape.cornerRadius = radius
                val colorCode = AppConstants.ACCENT_COLOR
                shape.setColor(Color.parseColor(colorCode))
                view.background = shape
            } catch (exe: java.lang.Exception) {
                MyApplicationKt.logException(exe, true)
            }
        }

        /**
         * @param url
         * @return url
         */
        fun appendMarketParam(url: String): String {
            return url + "&market=" + getMarketCountry()
        }


        /**
         * @param letter
         * @param view
         */
        fun setLetterAvatar(letter: String, view: CustomTextView) {
            try {
                // The colors swap with the toolbar. On a dark toolbar the text uses the toolbar
                // content color over the toolbar color; otherwise the text uses the system bar
                // color over the toolbar content color. Neither branch does anything unless
                // TOOLBAR_CONTENT_COLOR is set. The oval gets a 1 px white stroke, and its width
                // and height are both set to the view's measured height, so it is drawn as a
                // circle.
                view.setText(letter)
                val shape = GradientDrawable()
                shape.setShape(GradientDrawable.OVAL)
                if (AppUtils.isToolbarDark()) {
                    val strokeColor =
                        AppConstants.TOOLBAR_CONTENT_COLOR
                    if (strokeColor != null) {
                        view.setTextColor(Color.parseColor(strokeColor))
                        shape.setColor(Color.parseColor(AppConstants.TOOLBAR_COLOR))
                    }
                } else {
                    if (AppConstants.TOOLBAR_CONTENT_COLOR != null) {
                        view.setTextColor(Color.parseColor(AppConstants.SYSTEM_BAR_COLOR))
                        shape.setColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR))
                    }
                }
                shape.setStroke(1, Color.WHITE)
                shape.setSize(measureViewHeight(view), measureViewHeight(view))
                view.background = shape
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * @param textView
         * @return measured height
         */
        fun measureViewHeight(textView: View): Int {
            // Measures with an unlimited height and returns measuredHeight. As a side effect, it
            // changes the view's measured size.
            val point = Point()
            textView.measure(
                MeasureSpec.makeMeasureSpec(point.x, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )

            return textView.measuredHeight
        }

        /**
         * @param jsonObject
         * @return boolean
         */
        fun containsHtmlContent(jsonObject: JSONObject): kotlin.Boolean {
            // Searches depth-first through nested JSONObjects only; arrays are not searched.
            // Returns true at the first content_type key whose value is html. Example:
            // {a:{content_type:html}} gives true, but {a:[{content_type:html}]} gives false.
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.opt(key)
                if (value is JSONObject) {
                    if (containsHtmlContent(value)) {
                        return true
                    }
                } else if (key == "content_type" && (value == "html")) {
                    return true
                }
            }
            return false
        }
        /**
         * @return default option title
         */
        fun getDefaultOptionTitle():String {
            // Uses the translated default option title, falling back to DEFAULT_TITLE;
            // isDefaultTitle and shouldHideDefaultVariant compare against this value.
            return Translations.fetchTranslation(OptionStrings.DEFAULT, AppConstants.DEFAULT_TITLE)
        }

        /**
         * @return string
         */
        fun currentTimestampMillis(): String {
            // Returns epoch milliseconds as decimal text; the Timestamp and Date wrappers leave
            // the value unchanged.
            val currentTimestamp = Timestamp(System.currentTimeMillis())
            return Date(currentTimestamp.time).time.toString()
        }

        /**
         * @param dataArray
         * @param value
         * @return translated name
         */
        fun findTranslatedName(dataArray: JSONArray, value: String):String {
            // Scans every element, and when several share the given value, the last one's
            // translation wins. No match returns an empty string. An element missing value, name
            // or translate_key throws JSONException, which is caught here, and the method returns
            // whatever it found before that element.
            var result = ""
            try {
                for (i in 0 until dataArray.length()) {
                    val jsonObject = dataArray.getJSONObject(i)
                    val itemValue = jsonObject.getString("value")

                    if (value == itemValue) {
                        val translatedName = jsonObject.getString("translate_key")
                        val name = jsonObject.getString("name")
                        result = Translations.fetchTranslation(translatedName, name)
                    }
                }
            } catch (exoe: Exception) {
                exoe.printStackTrace()
            }
            return result
        }

        /**
         * @param error
         * @return whether the error is an unauthorized storefront error
         */
        fun isUnauthorizedError(error: Throwable): kotlin.Boolean {
            // Requires decryption mode and matches 401 anywhere in the error's text, so any
            // message that contains those digits counts.
            return AppConfig.isStoreFrontDecryptionEnabled && error.toString().contains("401")
        }

        /**
         * @param context
         * @param bitmap
         * @return uri
         */
        fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Uri? {
            // Inserts a MediaStore entry first to get a Uri, then writes the bitmap into it as
            // JPEG at quality 100. A null Uri from insert, or an exception while writing, gives
            // null.
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, buildImageFileName())
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val contentResolver = context.contentResolver
            val imageUri =
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            try {
                imageUri?.let { uri ->
                    contentResolver.openOutputStream(uri)?.use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }
                    return uri
                }
            } catch (exe: java.lang.Exception) {
                exe.printStackTrace()
                return null
            }
            return null
        }

        /**
         * @param product
         * @return
         */
        fun groupVariantsByOption(product: Product):HashMap<String, List<Variant>> {
            // The keys come only from the first option's values, and each maps to the variants
            // whose option1 equals it; a value with no variant maps to an empty list. Example:
            // sizes S and M with variants S/Red, S/Blue and M/Red give S two variants and M one.
            // The HashMap does not keep option order, and a product with no options gives an empty
            // map.
            val groupedVariantsMap = HashMap<String, List<Variant>>()
            if (product.options.isNotEmpty()) {

                for (optionValue in product.options.get(0).optionValues) {
                    val variants = ArrayList<Variant>()
                    for (variant in product.variants) {
                        if (variant.option1 == optionValue.name) {
                            variants.add(variant)
                        }
                    }
                    groupedVariantsMap.put(optionValue.name, variants)
                }
            }

            return groupedVariantsMap
        }

        /**
         * @param context
         * @param message
         * @param positiveBtnText
         * @param dialogAction
         */
        fun showDialogAction(
            context: Context, message: String,
            positiveBtnText: String, dialogAction: DialogAction
        ) {
            try {
                // Shows a single-button dialog that cannot be cancelled; the button runs
                // dialogAction and closes it. The views are styled after show, as in
                // showConfirmDialog.
                val alert = AlertDialog.Builder(
                    context
                )
                    .setMessage(message)
                    .setPositiveButton(positiveBtnText) { dialog: DialogInterface?, which: Int ->
                        dialogAction.onAction()
                    }
                    .setCancelable(false)
                    .show()

                val contentTextView =
                    alert.findViewById<TextView?>(android.R.id.message)
                val yesBtnView =
                    alert.findViewById<TextView?>(android.R.id.button1)

                yesBtnView?.setTextColor(Color.BLACK)
                val typeface =
                    Typeface.createFromAsset(context.assets, RuleTypes.getFontPath())
                if (typeface != null) {
                    contentTextView?.setTypeface(typeface)
                    yesBtnView?.setTypeface(typeface)
                }
                alert.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * @param obj
         * @param imageView
         */
        fun loadImageFromObject(obj: Any?, imageView: ImageView) {
            // obj only selects the branch, and a null obj skips everything; the image always comes
            // from AppConstants.EMPTY_STATE_SEARCH_RESULTS_PAGE. For a String obj, that constant's
            // text is used as the URL. Otherwise the constant is parsed as JSON for icon_url, and
            // the view is resized (in dp) and centered only when both width and height are
            // present.
            if (obj != null) {
                try {
                    var imgUrl: String? = ""
                    if (obj is String) {
                        imgUrl = AppConstants.EMPTY_STATE_SEARCH_RESULTS_PAGE.toString()
                    } else {
                        val iconData = JSONObject(AppConstants.EMPTY_STATE_SEARCH_RESULTS_PAGE.toString())
                        if (iconData.has("width") && iconData.has("height")) {
                            val cancelParams = LinearLayout.LayoutParams(
                                AppUtils.dpToPx(iconData.optInt("width", 100)),
                                AppUtils.dpToPx(iconData.optInt("height", 100))
                            )
                            cancelParams.gravity = Gravity.CENTER
                            imageView.setLayoutParams(cancelParams)
                        }
                        imgUrl = iconData.optString("icon_url", AppConstants.EMPTY_STRING)
                    }
                    if (imgUrl?.isNotEmpty() == true) {
                        Glide.with(imageView.context).load(imgUrl).into(imageView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun sendCartTweaksMetrics(){
            try {
                // Sends the whole cart UI component config under the tweaks key as a business
                // metric, not as a performance metric like the web-view events.
                val data = JSONObject()
                data.put("screen", AnalyticsEventType.CART)
                data.put(
                    "tweaks", AppConfig.cartPageUIComponentsJson
                )
                Analytics.logEvent(
                    "customize", data, LogLevel.INFO,
                    TrackerType.BUSINESS_METRICS
                )
            } catch (exe: java.lang.Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param context
         * @param email
         * @param growaveWishlistViewModel
         */
        fun syncGrowaveWishlist(
            context: Context, email: String,
            growaveWishlistViewModel: WishlistViewModel
        ) {
            // Reads the local wishlist and, when it has items, sends each product id, plus the
            // first variant's id when that id is non-empty, together with the app id and the
            // email. Both result callbacks are empty, so nothing here observes the outcome. An
            // empty wishlist sends nothing.
            val db = LocalDatabase(context)
            db.open()
            val favProduct = ProductStore.getWishlistProducts(db) as ArrayList<Product>
            if (favProduct.size > 0) {
                val clientProductArray = ArrayList(favProduct.map { favorite: Product ->
                    val product = WishlistProduct()
                    product.setProductId(favorite.productID)
                    if (!favorite.variants.isNullOrEmpty() && favorite.variants.size > 0) {
                        if (!favorite.variants.get(0).variantId.isNullOrEmpty()) {
                            product.setVariantId(favorite.variants.get(0).variantId)
                        }
                    }
                    product
                })
                val wishlistRequest = WishlistRequest()
                wishlistRequest.setAppid(AppConstants.APP_ID)
                wishlistRequest.setEmail(email)
                wishlistRequest.setProducts(clientProductArray)
                growaveWishlistViewModel.syncWishlist(wishlistRequest, {
                }, {
                })
            }
        }

        /**
         * @param context
         * @param dialogAction
         * @param title
         * @param message
         */
        fun showDialog(
            context: Context, dialogAction: DialogAction,
            title: String, message: String
        ) {
            try {
                // alert is declared before the builder so that the negative button's lambda can
                // refer to the dialog. It is assigned right after create, before the dialog is
                // shown, so it is set before any button can be clicked.
                var alert: AlertDialog? = null
                val builder = AlertDialog.Builder(context)
                builder.setTitle(title).setMessage(message)
                    .setPositiveButton(
                        Translations.fetchTranslation(
                            AlertStrings.YES,
                            context.resources.getString(R.string.alert_positive_yes)
                        )
                    ) { dialog: DialogInterface?, which: Int -> dialogAction.onAction() }
                    .setNegativeButton(
                        Translations.fetchTranslation(
                            AlertStrings.NO,
                            context.resources.getString(R.string.alert_negtive_no)
                        )
                    ) { dialog: DialogInterface?, which: Int -> alert?.dismiss() }
                val createdDialog = builder.create()
                alert = createdDialog
                createdDialog.show()
            } catch (exo: java.lang.Exception) {
                exo.printStackTrace()
            }
        }

        /**
         * @return CountryInfo
         */
        fun getCountryInfo(countryCode: String?, countryName: String?): CountryInfo? {
            // Looks the country up by code, keeps its code, phone and emoji, and takes countryName
            // as the name. An unknown code or a null name gives null.
            val countryInfo = CountryInfo.byCode(countryCode)
            if (countryInfo != null && countryName != null) {
                return CountryInfo(
                    countryInfo.code,
                    countryName,
                    countryInfo.phone,
                    countryInfo.emoji
                )
            }
            return null
        }

        /**
         * @param imageView
         * @param imgUrl
         * @param context
         */
        fun loadImageSimple(imageView: ImageView, imgUrl: String, context: Context) {
            // Goes through the ImageLoader wrapper instead of Glide, and has no exception
            // handling.
            ImageLoader.with(context).load(imgUrl).into(imageView)

        }

        /**
         * @param imageView
         * @param imgUrl
         * @param context
         */
        fun loadImage(imageView: ImageView, imgUrl: String, context: Context) {
            try {
                Glide.with(context).load(imgUrl).into(imageView)
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }

        /**
         * @param imageView
         * @param imgUrl
         * @param context
         */
        fun loadFitCenterImage(imageView: ImageView, imgUrl: String, context: Context) {
            try {
                // fitCenter scales the whole image to fit inside the view without cropping it.
                Glide.with(context).load(imgUrl).fitCenter().into(imageView)
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }

        fun currentTimeSeconds(): Long {
            // Formats and then parses with the same TIMESTAMP_FORMAT, so its zone cancels out, and
            // the result is the current epoch second.
            val currentDate: String =
                TIMESTAMP_FORMAT.format(Date())

            return parseTimeToSeconds(currentDate)
        }

        /**
         * @param context
         * @param response
         */
        fun showNotifications(context: Context, response: NotificationResponse) {
            // id counts every item, posted or not, so each notification id equals the item's
            // position in response.data. Only items with isAndroid true are posted, and null
            // counts as false. A later call starts again from 0 and replaces any notification
            // posted at the same position.
            var id = 0
            for (item in response.data) {
                if (item.isAndroid == true) {
                    showNotification(context, item, id)
                }
                id++
            }
        }
    }

    /**
     * Receives the error map passed along applyDiscountsRecursively, keyed by Int. That method
     * calls it once, when the index passes the end of the list.
     */
    interface ErrorMapCallback {
        fun onComplete(errorsMap: HashMap<Int, String>)
    }

    /**
     * The single callback that the update, action and yes/no dialogs run for their positive
     * button.
     */
    interface DialogAction {
        fun onAction()
    }
}
