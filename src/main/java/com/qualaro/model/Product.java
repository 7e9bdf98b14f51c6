/*
 * Models a product as listed and as a cart line: identity, prices, stock, selected options and
 * variants, display flags and images. Quantity is kept between 0 and availableQuantity by
 * incrementQuantity and decrementQuantity, but the public quantity field can also be written
 * directly. getOriginal_unit_price derives a price from retailPrice and sellingPrice, and
 * fetchPriceForLinkedHiddenProducts reads one key of customAttributes. The two nested classes
 * serve product widgets and images.
 */
package com.qualaro.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A product as listed and as held in the cart.
 */
public class Product {

    private String productID;
    // The selected variant's options as stored with a cart line
    private String optionString;
    /**
     * Public, so code can write it directly and skip the bounds that incrementQuantity and
     * decrementQuantity keep.
     */
    public Integer quantity = 0;
    private String lineItemHandle;
    private String discountType;
    private String discountDescription;
    /**
     * Null by default; fetchPriceForLinkedHiddenProducts treats null as no linked products.
     */
    private JSONObject customAttributes;
    private JSONArray hideCustomAttributes;
    /**
     * Both lists start empty, and their setters store the given list, not a copy.
     */
    private List<ProductOption> options = new ArrayList<>();
    private List<Variant> variants = new ArrayList<>();

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getOptionString() {
        return optionString;
    }

    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getLineItemHandle() {
        return lineItemHandle;
    }

    public void setLineItemHandle(String lineItemHandle) {
        this.lineItemHandle = lineItemHandle;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    public JSONObject getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(JSONObject customAttributes) {
        this.customAttributes = customAttributes;
    }

    public JSONArray getHideCustomAttributes() {
        return hideCustomAttributes;
    }

    public void setHideCustomAttributes(JSONArray hideCustomAttributes) {
        this.hideCustomAttributes = hideCustomAttributes;
    }

    public List<ProductOption> getOptions() {
        return options;
    }

    public void setOptions(List<ProductOption> options) {
        this.options = options;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    public void setVariants(List<Variant> variants) {
        this.variants = variants;
    }

    private String name;
    private String sku;
    private String barcode;
    private String vendor;
    private String handle;
    private String imageUrl;
    private String optionTitle;
    /**
     * All three prices start at 0f, which getOriginal_unit_price relies on when no compare-at
     * price was set.
     */
    private Float sellingPrice = 0f;
    private Float originalSellingPrice = 0f;
    private Float retailPrice = 0f;
    /**
     * At 0, incrementQuantity refuses every increment: with quantity 0 and availableQuantity 0, 0
     * >= 0 returns false.
     */
    private Integer availableQuantity = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public Float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Float getOriginalSellingPrice() {
        return originalSellingPrice;
    }

    public void setOriginalSellingPrice(Float originalSellingPrice) {
        this.originalSellingPrice = originalSellingPrice;
    }

    public Float getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public Integer getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(Integer availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    private String subTitle;
    /**
     * Description, tags and metaField start as "" instead of null.
     */
    private String description = "";
    // Comma-separated
    private String tags = "";
    private String metaField = "";
    /**
     * No initializer, so rating and review count stay null until set.
     */
    private Float starRating;
    private Integer reviewCount;
    private boolean favorite;
    private boolean hasOptions;
    private boolean selected;
    /**
     * This class gives only a getter, so code here leaves it true.
     */
    private boolean enablePlusMinusView = true;
    /**
     * True by default and set apart from availableQuantity; neither is derived from the other.
     */
    private boolean stockAvailable = true;
    /**
     * Starts empty; setExtraImages stores the given list.
     */
    private ArrayList<OverlayImage> extraImages = new ArrayList<>();
    private OverlayImage overlayImage;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getMetaField() {
        return metaField;
    }

    public void setMetaField(String metaField) {
        this.metaField = metaField;
    }

    public Float getStarRating() {
        return starRating;
    }

    public void setStarRating(Float starRating) {
        this.starRating = starRating;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isHasOptions() {
        return hasOptions;
    }

    public void setHasOptions(boolean hasOptions) {
        this.hasOptions = hasOptions;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // Whether lists show the product's price
    private boolean showPrice = true;

    public boolean isShowPrice() {
        return showPrice;
    }

    public boolean isEnablePlusMinusView() {
        return enablePlusMinusView;
    }

    public boolean isStockAvailable() {
        return stockAvailable;
    }

    public void setStockAvailable(boolean stockAvailable) {
        this.stockAvailable = stockAvailable;
    }

    public ArrayList<OverlayImage> getExtraImages() {
        return extraImages;
    }

    public void setExtraImages(ArrayList<OverlayImage> extraImages) {
        this.extraImages = extraImages;
    }

    public OverlayImage getOverlayImage() {
        return overlayImage;
    }

    public void setOverlayImage(OverlayImage overlayImage) {
        this.overlayImage = overlayImage;
    }

    /**
     * One more of the product, up to the quantity available.
     *
     * @return false when none more can be had
     */
    public boolean incrementQuantity() {
        // Compares the unboxed values: with quantity 2 and availableQuantity 3 it rises to 3 and
        // returns true, then the next call sees 3 >= 3 and returns false. A quantity already above
        // the limit stays as it is.
        if (quantity >= availableQuantity) {
            return false;
        }
        quantity++;
        return true;
    }

    /**
     * @return false when the quantity is already 0
     */
    public boolean decrementQuantity() {
        // Stops at 0, so this method never makes the quantity negative.
        if (quantity <= 0) {
            return false;
        }
        quantity--;
        return true;
    }

    // Units of the line that a discount gives free
    private int freeQuantity;

    /**
     * This class gives no setter; the value is 0 unless filled in from outside it.
     */
    public int getFreeQuantity() {
        return freeQuantity;
    }

    /**
     * @return the unit price before any discount: the compare-at price when it is above the selling price
     */
    public float getOriginal_unit_price() {
        // Unboxes both prices: retailPrice 30 and sellingPrice 25 give 30; with retailPrice left
        // at 0, sellingPrice 25 gives 25.
        return Math.max(retailPrice, sellingPrice);
    }

    /**
     * @return the price of the hidden products linked to this one, listed in its custom attributes
     * as "vjr_hidden_products": [{price, quantity}]; 0 when there are none
     */
    public float fetchPriceForLinkedHiddenProducts() {
        // Null when there are no attributes, when the key is missing, or when it does not hold an
        // array; the loop then does not run and the result is 0.
        JSONArray linked = customAttributes == null ? null : customAttributes.optJSONArray("vjr_hidden_products");
        float price = 0f;
        for (int i = 0; linked != null && i < linked.length(); i++) {
            // Elements that are not objects give null and are skipped.
            JSONObject item = linked.optJSONObject(i);
            if (item != null) {
                // A missing price counts as 0 and a missing quantity as 1: [{price 4.5, quantity
                // 2}, {price 3}] gives 4.5*2 + 3*1 = 12.
                price += (float) item.optDouble("price", 0) * item.optInt("quantity", 1);
            }
        }
        return price;
    }

    /**
     * A list of products shown with a product, e.g. "You may also like".
     */
    public static class Widget {
        private String widget_title;
        private String translate_key;
        /**
         * Starts empty, and this class gives no setter for it.
         */
        private ArrayList<Product> widgetProductList = new ArrayList<>();

        public String getWidget_title() {
            return widget_title;
        }

        public String getTranslate_key() {
            // A missing key gives "" instead of null.
            return translate_key == null ? "" : translate_key;
        }

        public ArrayList<Product> getWidgetProductList() {
            return widgetProductList;
        }
    }

    /**
     * An image of the product; as an overlay, drawn over the product image at a share of its width.
     */
    public static class OverlayImage {
        public String url;
        /**
         * 100 by default, so an overlay spans the full width unless the percentage is set lower.
         */
        public int scalePercentage = 100;
        public boolean square;
        // 1 at the start, 2 at the end, 3 in the middle
        public int position;

        /**
         * Leaves url null and position 0, a value that none of the three listed positions uses.
         */
        public OverlayImage() {
        }

        public OverlayImage(String url) {
            this.url = url;
        }
    }
}
