/*
 * Holds app-wide values as static fields. The final ones are fixed keys, titles and limits; the
 * others are mutable globals with defaults. The only behaviour is four accessors that read and
 * write the app id and display name of the chosen store in a private SharedPreferences file. These
 * fall back to APP_ID and an empty string when nothing is stored.
 */
package com.qualaro.model;

import android.content.Context;
import android.graphics.Typeface;

import org.json.JSONObject;

/**
 * App-wide constants. The non-final fields are filled in at start from the app's resources and
 * the store configuration.
 */
public class AppConstants {

    public static final String EMPTY_STRING = "";

    public static String BASE_API_URL = "";
    public static String APP_ID = "";
    public static String APP_NAME = "";
    public static String SHOPIFY_STOREFRONT_ACCESSTOKEN = "";
    /**
     * Starts as "shopify", unlike the identifiers above, which start empty.
     */
    public static String STORE_PLATFORM = "shopify";

    public static final String QUALARO_VERSION = "1.0";

    public static boolean HAS_PREVIEW_MODE_ENABLED = false;

    // Preferences key of the live video channel
    public static final String LIVE_VIDEO_CHANNEL_ID = "LIVE_VIDEO_CHANNEL_ID";
    // Source of a replay video that asked for sign-in, and the extras it passes on
    public static final String REWYND = "rewynd";
    public static final String VIDEO_ID = "VIDEO_ID";
    public static final String VIDEO_VIEWERS = "VIDEO_VIEWERS";
    public static final String SALE_NAME = "SALE_NAME";

    // Titles of a product's single default option
    public static final String DEFAULT = "Default";
    public static final String DEFAULT_TITLE = "Default Title";

    // Market country when the network gives none
    public static final String DEFAULT_COUNTRY = "US";

    // Image of the empty search results page: an image url, or a JSON string with icon_url, width and height
    public static Object EMPTY_STATE_SEARCH_RESULTS_PAGE;

    // Theme colours as "#RRGGBB", null until the theme is loaded
    public static String ACCENT_COLOR;
    public static String BADGE_COLOR;
    public static String OPTIONS_BG_COLOR;
    public static String SYSTEM_BAR_COLOR;
    public static String TOOLBAR_COLOR;
    public static String TOOLBAR_CONTENT_COLOR;

    /**
     * The platform's default faces, in use until something replaces them.
     */
    public static Typeface TYPEFACE_DEFAULT = Typeface.DEFAULT;
    public static Typeface TYPEFACE_BOLD = Typeface.DEFAULT_BOLD;

    // Theme colour of buy buttons as "#RRGGBB", null until the theme is loaded
    public static String BUY_BUTTON_COLOR;
    // Review stars and the text of primary buttons as "#RRGGBB"; empty for the defaults
    public static String REVIEW_STAR_COLOR = "";
    public static String PRIMARY_BUTTON_TEXT_COLOR = "";
    // Store pickup orders keep the store's address as their shipping address
    public static boolean SHOULD_USE_STORE_ADDRESS = false;
    // The app's default page configs by page handle, e.g. "search-results-page"
    public static JSONObject DEFAULT_PAGES_JSON = new JSONObject();

    // Theme colours as "#RRGGBB", null until the theme is loaded
    public static String PRIMARY_COLOR;
    // Fill of the chosen option value as "#RRGGBB"; buy_button_color when empty
    public static String OPTION_VALUE_COLOR;
    // Quantity a variant offers when its stock is not tracked or may be oversold
    public static final int MAX_CART_QUANTITY = 99;

    // The app's package, whose store listing the rating and update prompts open
    public static String PACKAGE_NAME = "";
    public static String APP_LOGO_URL = "";
    // Store switcher: the icon background of its rows as "#RRGGBB", and whether the store's config offers it
    public static String MULTIGEO_ITEM_COLOR = "#EEEEEE";
    // Text of the delivery slots' days and dates as "#RRGGBB"; the app's colour when empty
    public static String PRIVATE_DELIVERY_DATE_TEXT_COLOR = "";
    public static boolean MULTIPLE_GEO_LOCATION_ENABLED = false;

    /**
     * One private preferences file holds both the chosen app id and the display name, under
     * "app_id" and "display_name".
     */
    private static final String MULTI_GEO_PREFS = "multi_geo";

    /**
     * @return the app id of the store the customer switched to, or the running store's when none was chosen
     */
    public static String getlocalMultipleGeoAppId(Context context) {
        // APP_ID is read at call time, so if no store was chosen and APP_ID is still unset, the
        // result is "".
        return context.getSharedPreferences(MULTI_GEO_PREFS, Context.MODE_PRIVATE).getString("app_id", APP_ID);
    }

    public static void setlocalMultipleGeoAppId(Context context, String appId) {
        // apply() writes to disk in the background and returns at once; a read right after it
        // already sees the new value from memory.
        context.getSharedPreferences(MULTI_GEO_PREFS, Context.MODE_PRIVATE).edit().putString("app_id", appId).apply();
    }

    public static String getlocalMultipleGeoDisplayName(Context context) {
        return context.getSharedPreferences(MULTI_GEO_PREFS, Context.MODE_PRIVATE).getString("display_name", EMPTY_STRING);
    }

    public static void setlocalMultipleGeoDisplayName(Context context, String displayName) {
        // Putting a null display name removes the key, so the getter then returns "".
        context.getSharedPreferences(MULTI_GEO_PREFS, Context.MODE_PRIVATE).edit().putString("display_name", displayName).apply();
    }
    // Home widgets and product cards
    public static boolean PULL_TO_REFRESH_ENABLED = true;
    /**
     * These colours start with fixed values rather than null, unlike the theme colours above.
     */
    public static String BORDER_COLOR = "#E0E0E0";
    public static String DISCOUNT_TEXT_COLOR = "#D32F2F";
    public static String VENDOR_TEXT_COLOR = "#757575";
    // Size in sp of card prices; 0 keeps the layout's
    public static int SELLING_PRICE_LABEL = 0;
    // Products with this tag show no buy buttons
    public static String HIDE_BUY_BUTTON_TAG = "";
    // Card images are this many times as tall as wide; 0 keeps the widget's height
    public static double PRODUCT_IMG_ASPECT_RATIO = 0;
    // Favourites fill their image (cropped) instead of fitting it
    public static boolean PRODUCT_IMG_ASPECT_FILL = false;
    public static boolean OUT_OF_STOCK_IMAGE = false;
    // Shown over out-of-stock cards; none shows a text instead
    public static String OUT_OF_STOCK_IMAGE_URL = "";
    public static boolean HIDE_OUT_OF_STOCK = false;
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_RIGHT = "right";
}
