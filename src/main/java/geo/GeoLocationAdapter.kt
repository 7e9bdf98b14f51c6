/*
 * Shows the store locations as tappable rows and, on a tap, switches the app to the chosen store.
 * Each row binds a name, a flag image and a fixed icon background color. A tap either just closes
 * the picker when the current store is picked again, or runs a full switch: it finishes the picker
 * and home screens, saves optional country, map and toggle preferences, and wipes session, cart
 * and login state through clearSessionData. It then points the global app id at the new store and
 * restarts from the splash screen. The context must be an Activity, since the click path casts it
 * to one.
 */
package geo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.User
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt
import com.qualaro.widget.other.FontTextView
import analytics.AppHelpers
import product.CartArrays
import storage.ProductStore
import storage.LocalDatabase
import storage.LocalStorage
import prefs.UserPreferences
import settings.AppSettings
import java.util.ArrayList

class GeoLocationAdapter(private val context: Context) :
    RecyclerView.Adapter<GeoLocationAdapter.LocationViewHolder>() {

    /**
     * Rows shown by the adapter; assigning a new list does not refresh the view by itself, so
     * callers must notify the adapter afterwards.
     */
    var locations: List<DynamicObject> = ArrayList()
    /**
     * Used only by clearSessionData, which closes it at the end.
     */
    private val database: LocalDatabase = LocalDatabase(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_geo_location, parent, false)
        return LocationViewHolder(view)
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val location = locations[position]

        // Name and image share one try, so a failure while setting the name skips the image load,
        // and any exception here is only printed.
        try {
            holder.nameView.text = location.display_name
            AppHelpers.utils.loadImage(holder.flagView, location.imageUrl, context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.iconBackground.setCardBackgroundColor(Color.parseColor(AppConstants.MULTIGEO_ITEM_COLOR))

        holder.itemView.setOnClickListener {
            try {
                // When the switcher is not forced on every launch, re-picking the current store
                // does no switch. If the stored app id equals this row's appid and
                // shouldUseCurrentDisplayName agrees, only the display name is saved and the
                // picker closes with the session left intact.
                if (!AppConfig.showStoreSwitcherOnEveryAppOpen) {
                    // The current store was picked again: only close the picker
                    if (AppConstants.getlocalMultipleGeoAppId(context).equals(location.appid) &&
                        shouldUseCurrentDisplayName(location.display_name)
                    ) {
                        AppConstants.setlocalMultipleGeoDisplayName(context, location.display_name)
                        (context as Activity).finish()
                        return@setOnClickListener
                    }
                }
                (context as Activity).finish()
                HomeActivity.instance?.finish()

                if (AppConfig.sendCodeToMarketsOnLocationSwitch) {
                    if (location.countryCode.isNotEmpty()) {
                        UserPreferences.PrefsEditor.save("GEO LOCATION SWITCHED COUNTRY CODE", location.countryCode)
                    }
                }
                if (AppConfig.multiGeoMapViewEnabled) {
                    UserPreferences.PrefsEditor.save("GEO LOCATION SWITCHED COUNTRY LATITUDE", location.latitude)
                    UserPreferences.PrefsEditor.save("GEO LOCATION SWITCHED COUNTRY LONGITUDE", location.longitude)
                    UserPreferences.PrefsEditor.save("GEO LOCATION SWITCHED COUNTRY MAP_URL", location.mapUrl)
                }
                if (AppConfig.showLocationSwitcherAsToggle) {
                    // Only the first two rows map to a toggle state, so the saved value is 0 or 1;
                    // a tap on row 2 or later saves nothing here.
                    if (position < 2) UserPreferences.PrefsEditor.save("GEO LOCATION SWITCHED TOGGLE STATE", position)
                }

                // Must run before the new id is written, because clearSessionData removes the
                // stored APP_ID and calls AppConfig.clearInstance; isStoreSelected and the app id
                // are set only after it.
                this.clearSessionData()
                AppConfig.isStoreSelected = true
                AppConstants.MULTIPLE_GEO_LOCATION_ENABLED = false
                AppConstants.APP_LOGO_URL = ""
                AppConstants.APP_ID = location.appid
                AppConstants.setlocalMultipleGeoAppId(context, location.appid)
                AppConstants.setlocalMultipleGeoDisplayName(context, location.display_name)
                AppHelpers.resetCartArrays()
                AppSettings.setAppId(AppConstants.APP_ID)

                val intent = Intent(context, SplashActivityKt::class.java)
                    .putExtra("preview", false)
                    .putExtra("APP_ID", AppConstants.APP_ID)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Decides whether a matching app id counts as the same store. With
     * sendCodeToMarketsOnLocationSwitch on, the display name must also equal the stored one, so
     * the same appid with a different stored name gives false and a full switch. With it off, this
     * returns true and the app id alone decides.
     */
    private fun shouldUseCurrentDisplayName(displayName: String): Boolean {
        return if (AppConfig.sendCodeToMarketsOnLocationSwitch) {
            displayName == AppConstants.getlocalMultipleGeoDisplayName(context)
        } else true
    }

    /**
     * Uses the position as the view type, so RecyclerView reuses a row's holder only for that same
     * position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount() = locations.size

    inner class LocationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: FontTextView = itemView.findViewById(R.id.tvStoreName)
        val flagView: AppCompatImageView = itemView.findViewById(R.id.ivFlag)
        val iconBackground: CardView = itemView.findViewById(R.id.multiGeoIconBg)
    }

    /**
     * Resets state tied to the current store. Login data is wiped only when
     * persistLoginAcrossStores is off. Cart, wishlist, recent and cached items are cleared, and
     * the current user logged out, only when the application reports a database; the adapter's own
     * database is then closed. Any exception is logged and stops the clearing at that point.
     */
    private fun clearSessionData() {
        try {
            LocalStorage.storeValue("selected_language", "")
            LocalStorage.removeValue("APP_ID")
            LocalStorage.storeFlag("sandbox_mode_enabled", false)

            if (!AppConfig.persistLoginAcrossStores) {
                LocalStorage.storeValue("CustomerEmailPrefs", AppConstants.EMPTY_STRING)
                LocalStorage.storeValue("CustomerPassword", AppConstants.EMPTY_STRING)
                UserPreferences.PrefsEditor.save("USER EMAIL", AppConstants.EMPTY_STRING)
                UserPreferences.PrefsEditor.save("USER ID", AppConstants.EMPTY_STRING)
                UserPreferences.PrefsEditor.save("USER PASSWORD", AppConstants.EMPTY_STRING)
                UserPreferences.PrefsEditor.save("USER ACCESS TOKEN", AppConstants.EMPTY_STRING)
                UserPreferences.PrefsEditor.save("USER ACCESS TOKEN EXPIRY", AppConstants.EMPTY_STRING)
                UserPreferences.PrefsEditor.save("LAST RETRY TOKEN TIME", 0L)
            }

            AppConfig.clearInstance()
            MyApplicationKt.getInstance().setStoreConfig(null)
            UserPreferences.PrefsEditor.save("CHECKOUT_ID", "")
            CartArrays.clearCheckout()
            UserPreferences.PrefsEditor.save("CHECKOUT_URL", "")
            UserPreferences.PrefsEditor.save("MULTI PASS ENABLE", false)
            UserPreferences.PrefsEditor.save("MULTI_PASS_ACCESS_TOKEN", "")
            UserPreferences.PrefsEditor.save("GOOGLE SOCIAL LOGIN", false)
            UserPreferences.PrefsEditor.save("FACEBOOK SOCIAL LOGIN", false)
            UserPreferences.PrefsEditor.save("dontshowagain", false)
            UserPreferences.PrefsEditor.save("APP VERSION", "15")
            UserPreferences.PrefsEditor.save(AppConstants.LIVE_VIDEO_CHANNEL_ID, AppConstants.EMPTY_STRING)
            UserPreferences.PrefsEditor.save("TOKEN_TEXT", AppConstants.EMPTY_STRING)
            if (MyApplicationKt.getInstance().getDatabase() != null) {
                ProductStore.clearCartItems(database)
                ProductStore.clearWishlistItems(database)
                ProductStore.clearRecentItems(database)
                ProductStore.clearCachedItems(database)
                if (User.getCurrentUser() != null) {
                    User.logoutUser()
                }
                database.close()
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }
}
