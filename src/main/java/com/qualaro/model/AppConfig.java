/*
 * Holds the store's settings for the running session as public static fields that any code reads
 * and writes directly, grouped by feature. The static block runs clearInstance when the class
 * loads. clearInstance resets the first groups itself and then calls clearHome for the home page
 * and product card flags. getCurrentOrder creates the order lazily, and getPriceFormat is the only
 * way to read the one private setting. Nested classes start with their children already built, so
 * a reset config offers objects to read rather than nulls.
 */
package com.qualaro.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's configuration for the running session. All values are static; clearInstance puts
 * every one back to its default, which is also how they start.
 */
public class AppConfig {

    /**
     * Starts as an empty string after each reset, as do most String settings here; priceFormat is
     * the exception.
     */
    public static String sessionId;
    public static String marketCountry;
    public static boolean shopifyMarketsEnabled;
    public static boolean isStoreFrontDecryptionEnabled;
    public static boolean huaweiCitySupport;

    // The developer's tools: the client list and the stores' dev configs
    public static boolean developerModeEnabled;

    // Login
    public static boolean accessTokenLoginEnabled;
    public static boolean persistLoginAcrossStores;

    // Addons
    public static JSONObject addonConfigJson;
    /**
     * Reset to a fresh object whose android restriction has softRestriction false, so
     * newAddonObject.restrictShopifySdkCall.android can be read with no null checks after a reset.
     */
    public static NewAddonObject newAddonObject;

    // Cart and discounts
    public static Order currentOrder;
    public static Product boxProduct;
    public static JSONObject cartPageUIComponentsJson;
    public static CartWebViewBannerResponse cartWebViewBannerResponse;
    public static boolean autoApplyCouponEnabled;
    public static boolean enableMultipleDiscounts;
    // Line item handle -> (discount type -> discount description)
    public static HashMap<String, Object> discountDetails;
    // "compare_at_price" takes the discount from the compare-at price instead of the retail price
    public static String discountFrom;
    public static double discountInAllPagesPercentage;
    public static boolean showDiscountValue;
    public static String contactForPriceTag;
    // The currency sign that prices are shown with
    private static String priceFormat;

    // Membership pricing
    public static boolean membershipPriceEnabled;
    public static boolean metafieldBasedPricing;
    public static float membershipPercentage;
    public static String membershipIcon;

    // Product options
    public static boolean hideDefaultVariantEnabled;
    // Option values with no variant in stock are struck out
    public static boolean fadeOutOfStockOptions;

    // Product page: the vendor row opens the vendor's products, zipcodes may hold letters,
    // buy now places a one-click checkout
    public static boolean enableVendorRedirection;
    public static boolean textZipcodeEnabled;
    public static boolean oneClickCheckoutEnabled;

    // Slider dots: position holds "top" or "bottom" and "left" or "right"
    public static String sliderDotsPosition;
    public static int sliderDotsXMargin;
    public static int sliderDotsYMargin;

    static {
        // Runs once, when the class is first used, so every field has its default before the first
        // read without any caller resetting first.
        clearInstance();
    }

    public static void clearInstance() {
        sessionId = "";
        marketCountry = "";
        shopifyMarketsEnabled = false;
        isStoreFrontDecryptionEnabled = false;
        huaweiCitySupport = false;

        developerModeEnabled = false;

        accessTokenLoginEnabled = false;
        persistLoginAcrossStores = false;

        // Fresh empty JSON objects and collections rather than null, so readers can query them
        // before anything fills them.
        addonConfigJson = new JSONObject();
        newAddonObject = new NewAddonObject();

        // Left null here. The next getCurrentOrder call then creates a new Order, so each reset
        // also drops the order in progress.
        currentOrder = null;
        // No box product: its id matches no product
        boxProduct = new Product();
        boxProduct.setProductID("");
        cartPageUIComponentsJson = new JSONObject();
        // A fresh response has every position null, which means no cart banners anywhere.
        cartWebViewBannerResponse = new CartWebViewBannerResponse();
        autoApplyCouponEnabled = false;
        enableMultipleDiscounts = false;
        discountDetails = new HashMap<>();
        discountFrom = "";
        discountInAllPagesPercentage = 0;
        showDiscountValue = false;
        contactForPriceTag = "";
        priceFormat = "$";

        membershipPriceEnabled = false;
        metafieldBasedPricing = false;
        membershipPercentage = 0;
        membershipIcon = "";

        hideDefaultVariantEnabled = false;
        fadeOutOfStockOptions = false;
        enableVendorRedirection = false;
        textZipcodeEnabled = false;
        oneClickCheckoutEnabled = false;

        sliderDotsPosition = "";
        sliderDotsXMargin = 0;
        sliderDotsYMargin = 0;

        // The settings declared further down are reset here too, ending with clearHome.
        addressPageConfig = new AddressPageConfig();
        customSortValidationEnabled = false;
        findifyEnabled = false;
        homeIconInSearchResultsPagesEnabled = false;
        categories = new ArrayList<>();
        isWishlistEnabled = false;
        reorderEnabled = false;
        showLineItemPriceInCart = false;
        multiLanguageEnabled = false;
        marketPriceFormat = "";

        // An empty array rather than null, so a loop over the locations simply does nothing.
        geoLocations = new DynamicObject[0];
        showStoreSwitcherOnEveryAppOpen = false;
        sendCodeToMarketsOnLocationSwitch = false;
        multiGeoMapViewEnabled = false;
        showLocationSwitcherAsToggle = false;
        isStoreSelected = false;
        rateAppEnabled = false;
        writeReviewImageEnabled = false;
        loyaltyProgramEnabled = false;

        privateDeliveryEnabled = false;
        privateDeliveryServiceOption = "";
        customDeliveryEnabled = false;
        customDeliveryMethod = "";
        routeProtectionEnabled = false;
        shopFloCheckoutEnabled = false;
        storePickupEnabled = false;
        storePickupMoreInfoEnabled = false;
        moreInfoHtmlUrl = "";
        moreInfoText = "";
        moreInfoTextTranslationKey = "";
        common_reservation_enable = false;
        RESERVATION_BASE_URL = "";
        // Called last, so clearHome's defaults, such as cartLimit, are in place once clearInstance
        // returns.
        clearHome();
    }

    /**
     * Returns the sign set by clearInstance, which is "$" after a reset.
     */
    public static String getPriceFormat() {
        return priceFormat;
    }

    /**
     * Built with its restriction object already in place, so a new instance never has a null
     * branch.
     */
    public static class NewAddonObject {
        public RestrictShopifySdkCall restrictShopifySdkCall = new RestrictShopifySdkCall();
    }

    /**
     * Per platform, whether calls to the Shopify SDK are held back.
     */
    public static class RestrictShopifySdkCall {
        public PlatformRestriction android = new PlatformRestriction();
    }

    public static class PlatformRestriction {
        /**
         * False unless set.
         */
        public boolean softRestriction;
    }

    /**
     * Web view banners of the cart page, by position, each with its "html" and its "height" in dp.
     * A position with no banners is null.
     */
    public static class CartWebViewBannerResponse {
        public List<Map<String, Object>> aboveCartItem;
        public List<Map<String, Object>> belowCartItem;
        public List<Map<String, Object>> belowAddMore;
        public List<Map<String, Object>> abovePriceDetails;
        public List<Map<String, Object>> belowPriceDetails;
        public List<Map<String, Object>> aboveClearCart;
        public List<Map<String, Object>> hidden;
    }

    // Address page: which fields are "required", and the zipcode's digit count
    public static AddressPageConfig addressPageConfig;

    /**
     * The order being placed, started on first use.
     */
    public static Order getCurrentOrder() {
        // The field is checked on every call, so after clearInstance sets it to null the next call
        // builds a new Order. A caller that kept the old reference still holds the old order.
        if (currentOrder == null) {
            currentOrder = new Order();
        }
        return currentOrder;
    }

    public static class AddressPageConfig {
        public String lastName;
        public String address1;
        public String address2;
        public String city;
        public String state;
        public String phoneNumber;
        public String zipcode;
        /**
         * 0 until set.
         */
        public int pincodeDigitCount;
    }

    // Product lists: collection sorts from the addon config are offered too
    public static boolean customSortValidationEnabled;
    // Search suggestions carry an add-to-cart button
    public static boolean findifyEnabled;
    // Product lists opened from a screen show a home icon back to it
    public static boolean homeIconInSearchResultsPagesEnabled;
    // The store's category menu
    public static List<CategoryItem> categories;

    /**
     * Returns the live list, not a copy, so a change made through it changes the config itself.
     */
    public static List<CategoryItem> getCategories() {
        return categories;
    }

    // Wishlist kept with the customer's account on the server
    public static boolean isWishlistEnabled;
    // Reorder button on the order history
    public static boolean reorderEnabled;
    // Reorder list: line totals instead of unit prices, and the store's discount on every price
    public static boolean showLineItemPriceInCart;
    public static boolean showDiscountInAllPages;
    // Texts of the store's content are translated too
    public static boolean multiLanguageEnabled;
    // Currency code of the Shopify market that prices are in
    public static String marketPriceFormat;

    // The stores and markets the customer can switch between, and how the switcher behaves
    public static DynamicObject[] geoLocations;
    public static boolean showStoreSwitcherOnEveryAppOpen;
    public static boolean sendCodeToMarketsOnLocationSwitch;
    public static boolean multiGeoMapViewEnabled;
    public static boolean showLocationSwitcherAsToggle;
    public static boolean isStoreSelected;
    // Asks for a rating in the store from the second launch on
    public static boolean rateAppEnabled;
    // Photos on a written review; points for it to a signed-in customer
    public static boolean writeReviewImageEnabled;
    public static boolean loyaltyProgramEnabled;

    // Cart: delivery slots of a service option, a custom delivery method, shipping protection,
    // one-click checkouts through ShopFlo, store pickup and its "more info" HTML
    public static boolean privateDeliveryEnabled;
    public static String privateDeliveryServiceOption;
    public static boolean customDeliveryEnabled;
    public static String customDeliveryMethod;
    public static boolean routeProtectionEnabled;
    public static boolean shopFloCheckoutEnabled;
    public static boolean storePickupEnabled;
    public static boolean storePickupMoreInfoEnabled;
    public static String moreInfoHtmlUrl;
    public static String moreInfoText;
    public static String moreInfoTextTranslationKey;
    // Cart holds: whether the cart's items are held for the customer, and the hold service's address
    public static boolean common_reservation_enable;
    public static String RESERVATION_BASE_URL;
    // Home page and widgets
    public static boolean disablePullToRefresh;
    public static boolean nativeCheckoutEnabled;
    public static boolean changeBackgroundColorOfWidgetsEnabled;
    public static boolean showArrowsOnSliderWidgets;
    public static boolean playAudioVideoBannerWidget;
    public static boolean sliderDotsRepositionEnabled;
    public static String sliderDotsColor;
    // Product cards
    public static boolean variantsAsPopupEnabled;
    public static boolean variantsAsButtonsEnabled;
    public static boolean customProductOptionsEnabled;
    public static boolean customAddToCartLayout;
    public static boolean addToCartButtonViewEnabled;
    public static boolean plus_minus_at_top;
    public static boolean showPlusMinusAtImageBottom;
    public static boolean disablePlusMinusForMultipleVariants;
    public static boolean leftAlignedGridView;
    public static String showDiscountPosition;
    public static String showRatingsPostion;
    public static boolean showMetafieldInGridAndSlider;
    public static boolean productWishlistFlagEnabled;
    public static boolean boldProductNameEnabled;
    public static boolean hideProductName;
    public static boolean contactForPriceEnabled;
    public static boolean lockedRouteHidePrice;
    public static String default_variant;
    public static double IMAGE_WIDTH;
    // The cart holds at most cartLimit units when restrictCartLimitEnabled
    public static boolean restrictCartLimitEnabled;
    /**
     * Reset to AppConstants.MAX_CART_QUANTITY, which is 99. Turning on restrictCartLimitEnabled
     * without setting a limit therefore caps the cart at 99 units.
     */
    public static int cartLimit;

    /**
     * Private, and called only from clearInstance, so these flags are always reset together with
     * the others.
     */
    private static void clearHome() {
        disablePullToRefresh = false;
        nativeCheckoutEnabled = false;
        changeBackgroundColorOfWidgetsEnabled = false;
        showArrowsOnSliderWidgets = false;
        playAudioVideoBannerWidget = false;
        sliderDotsRepositionEnabled = false;
        sliderDotsColor = "";
        variantsAsPopupEnabled = false;
        variantsAsButtonsEnabled = false;
        customProductOptionsEnabled = false;
        customAddToCartLayout = false;
        addToCartButtonViewEnabled = false;
        plus_minus_at_top = false;
        showPlusMinusAtImageBottom = false;
        disablePlusMinusForMultipleVariants = false;
        leftAlignedGridView = false;
        showDiscountInAllPages = false;
        showDiscountPosition = "";
        showRatingsPostion = "";
        showMetafieldInGridAndSlider = false;
        productWishlistFlagEnabled = false;
        boldProductNameEnabled = false;
        hideProductName = false;
        contactForPriceEnabled = false;
        lockedRouteHidePrice = false;
        default_variant = "";
        IMAGE_WIDTH = 0;
        restrictCartLimitEnabled = false;
        cartLimit = AppConstants.MAX_CART_QUANTITY;
    }
}
