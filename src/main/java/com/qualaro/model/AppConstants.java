package com.qualaro.model;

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
    public static String STORE_PLATFORM = "shopify";

    public static final String QUALARO_VERSION = "1.0";

    public static boolean HAS_PREVIEW_MODE_ENABLED = false;

    // Preferences key of the live video channel
    public static final String LIVE_VIDEO_CHANNEL_ID = "LIVE_VIDEO_CHANNEL_ID";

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

    public static Typeface TYPEFACE_DEFAULT = Typeface.DEFAULT;
    public static Typeface TYPEFACE_BOLD = Typeface.DEFAULT_BOLD;

    // Theme colour of buy buttons as "#RRGGBB", null until the theme is loaded
    public static String BUY_BUTTON_COLOR;
    // Store pickup orders keep the store's address as their shipping address
    public static boolean SHOULD_USE_STORE_ADDRESS = false;
    // The app's default page configs by page handle, e.g. "search-results-page"
    public static JSONObject DEFAULT_PAGES_JSON = new JSONObject();

    // Theme colours as "#RRGGBB", null until the theme is loaded
    public static String PRIMARY_COLOR;
    // Quantity a variant offers when its stock is not tracked or may be oversold
    public static final int MAX_CART_QUANTITY = 99;

    // Home widgets and product cards
    public static boolean PULL_TO_REFRESH_ENABLED = true;
    public static String BORDER_COLOR = "#E0E0E0";
    public static String DISCOUNT_TEXT_COLOR = "#D32F2F";
    public static String VENDOR_TEXT_COLOR = "#757575";
    // Size in sp of card prices; 0 keeps the layout's
    public static int SELLING_PRICE_LABEL = 0;
    // Products with this tag show no buy buttons
    public static String HIDE_BUY_BUTTON_TAG = "";
    // Card images are this many times as tall as wide; 0 keeps the widget's height
    public static double PRODUCT_IMG_ASPECT_RATIO = 0;
    public static boolean OUT_OF_STOCK_IMAGE = false;
    public static boolean HIDE_OUT_OF_STOCK = false;
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_RIGHT = "right";
}
