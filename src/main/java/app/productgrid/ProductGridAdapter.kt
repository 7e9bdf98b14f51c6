/*
 * Shows products as cards in a RecyclerView, either as a vertical grid or as a horizontal strip.
 * The caller sets the layout mode and listeners, then calls bindWidget, which stores the context
 * and background colour and runs applyAddOnConfig to turn the widget's add-on config into display
 * flags; updateProducts then feeds the list in. onBindViewHolder passes those flags into a
 * sequence of ProductViewHolder bind methods, which set up the name, images, prices, wishlist
 * heart and cart controls. Cart and wishlist taps go through ProductStore and the local database,
 * then force rebinds. selectedProductId is the shared marker for which row keeps its quantity
 * stepper open.
 */
package app.productgrid

import analytics.Analytics
import analytics.AnalyticsKey
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.BannerConfig
import com.qualaro.model.Product
import com.qualaro.model.User
import com.qualaro.robin.kotlin.myApplication
import com.qualaro.widget.other.FontButton
import com.qualaro.widget.other.FontTextView
import storage.ProductStore
import storage.LocalDatabase
import databinding.ProductWidgetBinding
import events.AnalyticsEventType
import adapter.delegates.ImageGalleryAdapter
import analytics.AppHelpers
import analytics.ColorUtils2
import java.util.Locale
import strings.AlertStrings
import strings.SessionStrings
import utils.AppUtils
import utils.CartActions
import util.CurrencyFormatter
import utils.Translations.fetchTranslation
import listeners.GridVariantListener
import app.ui.ViewIds
import api.WishlistApi

/**
 * Holds adapter-wide display flags that every row reads at bind time, so a flag changed after rows
 * are bound takes effect only when those rows are rebound, for example through
 * notifyDataSetChanged.
 */
class ProductGridAdapter : RecyclerView.Adapter<ProductGridAdapter.ProductViewHolder>() {

    /**
     * The list the rows are built from. updateProducts replaces its contents in place, and click
     * handlers look products up in it by adapter position.
     */
    private var products = ArrayList<Product>()
    /**
     * Product id whose row shows the open quantity stepper and a dimmed details area. Cart actions
     * set it, and bindPlusMinus compares each row's product id against it on rebind.
     */
    var selectedProductId: String = ""
    /**
     * Copied from AppConfig.addToCartButtonViewEnabled by applyAddOnConfig. When true,
     * onBindViewHolder swaps the plus/minus block for the add-to-cart card.
     */
    private var addToCartEnabled = false

    /**
     * Called with the tapped product and this adapter when a variant needs choosing: from the
     * variant chooser, the custom add-to-cart image, and the add trigger when variants are shown
     * as a popup.
     */
    private var variantPopupListener: ((product: Product, adapter: ProductGridAdapter) -> Unit)? = null

    /**
     * Widget set by bindWidget. Its addOnConfig is the only source applyAddOnConfig reads
     * per-widget settings from.
     */
    private var bannerWidget: BannerConfig? = null
    /**
     * Null until bindWidget runs. Holder code reaches it through getContext() for toasts,
     * drawables and Glide.
     */
    private var context: Context? = null
    private var wishlistHelper: LocalDatabase? = null
    private var placeholderDrawable: Drawable? = null
    /**
     * Colour string from bindWidget. It decides darkBackground, and applyGridBorder parses it with
     * Color.parseColor when it is dark.
     */
    private var backgroundColor = ""
    /**
     * Pixel width passed to the image gallery and used to size overlay images. bindWidget sets it
     * from the screen width or AppConfig.IMAGE_WIDTH.
     */
    private var imageWidth = 0
    private var horizontal = false

    /**
     * Starting height for the image gallery. applyAddOnConfig can replace it with the config's
     * imageHeight (converted from dp), and in vertical mode with imageWidth times
     * PRODUCT_IMG_ASPECT_RATIO.
     */
    private var imageHeight = 200
    private var aspectRatio = 0.0
    private var showDiscount: Boolean = false
    /**
     * When true, the struck-through retail price shows next to the selling price. Vertical price
     * display and left-aligned grids override it.
     */
    private var showMrp: Boolean = true
    private var hidePlaceholderColor: Boolean = true
    private var verticalPriceDisplay: Boolean = false
    private var showPlusMinus: Boolean = false
    private var plusMinusAtTop: Boolean = true
    private var paging: Boolean = false
    /**
     * Number of lines the product name always occupies. bindProductName treats any value below 2
     * as 1.
     */
    private var nameLines: Int = 1
    private var removeImagePadding = true
    /**
     * When the config turns this off, setRowTransparent paints each row's main layout white.
     */
    private var showGridlines = true
    private var decimalDisabled = false
    private var showVariantsPopup = false
    private var showSubtitle = false
    private var showOptionTitle = false
    private var showSecondaryDiscount = false
    private var showContactForPrice = false
    private var gridlinesColor = ""
    private var optionTitleColor: ColorStateList? = null
    private var subtitleColor: ColorStateList? = null
    private var centerContents = false
    private var showVendor = false
    /**
     * Set by bindWidget from the background colour. It switches name and price text to white via
     * applyTextColor.
     */
    private var darkBackground: Boolean = false

    /**
     * Marks the wishlist screen. It forces plus/minus and borders on, and a successful
     * un-favourite there goes to itemRemovedListener instead of just flipping the heart.
     */
    private var showWishlist = false
    private var showBorder = false
    /**
     * Must be set before rows are bound with add-to-cart enabled, because onBindViewHolder passes
     * it straight into bindQuantityControls. The row click checks isInitialized instead.
     */
    private lateinit var itemListener: OnItemClickListener
    private lateinit var itemRemovedListener: OnItemRemovedListener

    /**
     * Receives the adapter position of a tapped row, or of a "choose options" add-to-cart tap.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Does nothing when bannerWidget or its addOnConfig is null. An exception partway through is
     * logged, and the fields already assigned keep their new values while the later ones keep
     * their old ones.
     */
    fun applyAddOnConfig() {
        bannerWidget?.addOnConfig?.let { config ->
            try {
                showDiscount = config.optBoolean("showDiscount", false)
                showMrp = config.optBoolean("showMrp", true)
                paging = config.optBoolean("paging", false)
                val nameLineCount = config.optInt("nameLineCount", 1)
                // "nameLines" wins over "nameLineCount", which falls back to 1. For example, a
                // config with only nameLineCount 2 gives nameLines 2.
                nameLines = config.optInt("nameLines", nameLineCount)
                gridlinesColor = config.optString("gridlines_color", AppConstants.EMPTY_STRING)
                // The config value is in dp and becomes pixels here. It holds for horizontal
                // strips, but the vertical-grid rule below can replace it.
                config.takeIf { it.has("imageHeight") }?.let { imageHeight = AppUtils.dpToPx(config.getInt("imageHeight").toDouble()) }
                // In vertical mode with a known width, the height follows the global aspect ratio
                // and ignores imageHeight. For example, width 300 with a ratio of 1.5 gives a
                // height of 450.
                if (!horizontal && imageWidth > 0 && AppConstants.PRODUCT_IMG_ASPECT_RATIO > 0) {
                    imageHeight = (imageWidth * AppConstants.PRODUCT_IMG_ASPECT_RATIO).toInt()
                }
                hidePlaceholderColor = config.optBoolean("hide_placeholder_color", true)
                verticalPriceDisplay = config.optBoolean("vertical_price_display", false)
                // The vertical layout shows the retail price in secondaryRetailPriceText under the
                // selling price, so the inline struck-through price is switched off.
                if (verticalPriceDisplay) {
                    showMrp = false
                }
                // These two keys write global AppConstants rather than adapter fields, so they
                // affect every screen that reads those constants afterwards.
                if (config.has("outOfStockImage")) AppConstants.OUT_OF_STOCK_IMAGE = config.getBoolean("outOfStockImage")
                if (config.has("hideOutOfStock")) AppConstants.HIDE_OUT_OF_STOCK = config.getBoolean("hideOutOfStock")
                decimalDisabled = config.optBoolean("decimal_disabled", false)
                // On the wishlist screen, plus/minus and borders are forced on whatever the config
                // says. Elsewhere they come from show_plus_minus and border_enabled.
                if (showWishlist) {
                    showPlusMinus = true
                    showBorder = true
                } else {
                    showPlusMinus = config.optBoolean("show_plus_minus", false)
                    showBorder = config.optBoolean("border_enabled", false)
                }
                showVendor = config.optBoolean("show_vendor", false)
                centerContents = config.optBoolean("center_contents", false)
                showSubtitle = config.optBoolean("show_subtitle", false)
                showOptionTitle = config.optBoolean("show_option_title", false)
                showSecondaryDiscount = config.optBoolean("show_secondary_discount", false)
                aspectRatio = config.optDouble("aspect_ratio", 0.0)
                showContactForPrice = config.optBoolean("show_contact_for_price", false)
                // These two come from the global AppConfig rather than the widget config, so every
                // instance of this adapter gets the same values.
                plusMinusAtTop = AppConfig.plus_minus_at_top
                addToCartEnabled = AppConfig.addToCartButtonViewEnabled
                // These two flags change only when the key is present, so a missing key keeps the
                // default or a value from an earlier call.
                if (config.has("remove_image_padding")) removeImagePadding = config.getBoolean("remove_image_padding")
                if (config.has("show_gridlines")) showGridlines = config.getBoolean("show_gridlines")
                // This must stay after the config reads so that the left-aligned layout wins. It
                // turns off centering and every discount badge and forces the retail price on.
                if (AppConfig.leftAlignedGridView) {
                    centerContents = false
                    showDiscount = false
                    showSecondaryDiscount = false
                    verticalPriceDisplay = false
                    showMrp = true
                }
            } catch (e: Exception) {
                myApplication.logException(e, false)
                e.printStackTrace()
            }
        }
    }


    /**
     * The diff is computed synchronously while products still holds the old items. It must run
     * before clear(), because the callback receives the same list object and would otherwise diff
     * against an empty list.
     */
    fun updateProducts(newProducts: List<Product>) {
        val diffResult = DiffUtil.calculateDiff(ProductDiffCallback(products, newProducts))
        products.clear()
        products.addAll(newProducts)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * setHorizontal must be called first, since imageWidth and applyAddOnConfig both branch on
     * horizontal. Each call opens a new LocalDatabase for wishlist lookups.
     */
    fun bindWidget(widget: BannerConfig, context: Context, bgColor: String, showWishlist: Boolean = false) {
        this.bannerWidget = widget
        this.context = context
        wishlistHelper = LocalDatabase(context)
        backgroundColor = bgColor
        this.showWishlist = showWishlist
        darkBackground = AppHelpers.isDarkColor(bgColor)
        placeholderDrawable = AppUtils.getPlaceholderDrawable(context, hidePlaceholderColor)

        // A horizontal card is about a third of the screen. For example, a 1080 px wide display
        // gives 1080 / 3.4 ≈ 317.6, truncated to 317 px.
        imageWidth = if (horizontal) (Resources.getSystem().displayMetrics.widthPixels / 3.4).toInt() else AppConfig.IMAGE_WIDTH.toInt()
        applyAddOnConfig()
    }

    /**
     * Sizes the card for the layout mode. Vertical grids and paged horizontal strips fill their
     * cell or page; non-paged horizontal cards get a fixed width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val productRowBinding = ProductWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        productRowBinding.mainLayout.layoutParams.run {
            // Cases are tried in order. For example, horizontal, not paged, with
            // showDiscountInAllPages gives 175 dp; the same without that flag falls to the last
            // case, 150 dp; a vertical grid matches the second case and fills its cell.
            width = when {
                AppConfig.showDiscountInAllPages && horizontal && !paging -> AppUtils.dpToPx(175.0)
                (horizontal && paging) or !horizontal -> ViewGroup.LayoutParams.MATCH_PARENT
                else -> AppUtils.dpToPx(150.0)
            }
            // Horizontal cards stretch to the strip's height so that neighbours line up; grid
            // cards size to their content.
            height = if (horizontal) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return ProductViewHolder(productRowBinding)
    }

    /**
     * Rebinds every part of a recycled row, because views hidden or changed for one product stay
     * that way unless reset. The steps run in order: the option title from the cart is read before
     * it is normalized, so a cart title of "Default" is still cleared.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        // Only when variants open as a popup does the row show the option title saved with the
        // cart entry instead of the product's own.
        if (AppConfig.variantsAsPopupEnabled && showVariantsPopup) {
            holder.applyCartOptionTitle(product)
        }
        holder.normalizeOptionTitle(product)
        holder.bindProductName(product, nameLines)
        holder.bindImageGallery(product.imageUrl, placeholderDrawable, aspectRatio, imageWidth, imageHeight, product)
        holder.bindOverlayImage(product, imageWidth)
        holder.bindVendor(showVendor, product.vendor)
        holder.bindSubtitle(showSubtitle, product.subTitle, subtitleColor)
        holder.bindPerUnitLabel(showOptionTitle, product.optionTitle, optionTitleColor)
        holder.applyTypefaces()
        holder.applyTextAlignment(centerContents)
        holder.bindWishlist(wishlistHelper, product)
        holder.setRowTransparent(showGridlines)
        holder.bindMetaField(product.metaField)
        // Grid borders apply only in vertical mode. applyGridBorder also requires showBorder and a
        // context.
        if (!horizontal) holder.applyGridBorder(context)
        // Inline variant buttons take the place of the product details, and only in vertical grids
        // without custom product options. Picking a variant goes through the same popup listener
        // as the add button.
        if (AppConfig.variantsAsButtonsEnabled && !horizontal && !AppConfig.customProductOptionsEnabled) {
            holder.binding.variantChooser.apply {
                visibility = View.VISIBLE
                holder.binding.productDetailsLayout.visibility = View.GONE
                setupVariants(product, centerContents)
                setGridVariantChooser(object : GridVariantListener {
                    override fun onVariantSelected(product: Product) {
                        variantPopupListener?.invoke(product, this@ProductGridAdapter)
                    }
                    override fun onVariantMoreClick() {
                        // Casts the stored context to Activity, so bindWidget must have been given
                        // an Activity context for this tap to work.
                        AppUtils.refreshCartCount(this@ProductGridAdapter.getContext(), this@ProductGridAdapter.getContext() as Activity)
                    }
                })
            }
        } else {
            holder.binding.variantChooser.visibility = View.GONE
        }
        // The custom add-to-cart image appears only with the custom layout setting. Its tap opens
        // the variant popup for this row's product.
        holder.binding.addToCartImage.visibility = if (AppConfig.customAddToCartLayout) View.VISIBLE else View.GONE
        holder.binding.addToCartImage.setOnClickListener {
            variantPopupListener?.invoke(product, this)
        }
        // The holder's position is read on click, so a list changed since this bind reports the
        // product the row shows now.
        holder.itemView.setOnClickListener {
            run {
                if (::itemListener.isInitialized)
                    itemListener.onItemClick(holder.bindingAdapterPosition)
            }
        }
        // Products carrying the configured tag lose their add and quantity triggers.
        holder.applyHideBuyButtonTag(product, holder)
        // A product tagged contact-for-price skips price binding and all cart controls; everything
        // else gets prices first and then cart controls.
        if (!holder.bindContactForPrice(product)) {
            holder.bindPrices(product, showMrp, verticalPriceDisplay, decimalDisabled, showDiscount, showSecondaryDiscount)
            // With this setting, products that don't enable plus/minus lose the stepper block
            // entirely instead of being bound.
            if (AppConfig.disablePlusMinusForMultipleVariants && !product.isEnablePlusMinusView) holder.binding.rlPlusMinusLayout.visibility = View.GONE else
                holder.bindPlusMinus(showPlusMinus, context, product, variantPopupListener, this)
            // The add-to-cart card replaces the plus/minus parent. Its controls read the live cart
            // count for this product through bindQuantityControls.
            if (addToCartEnabled) {
                holder.itemView.findViewById<RelativeLayout>(ViewIds.rlAddToCart).setVisibility(View.VISIBLE)
                holder.itemView.findViewById<FontButton>(ViewIds.btnAddToCart).setVisibility(View.VISIBLE)
                holder.itemView.findViewById<CardView>(ViewIds.cvAddToCart).setVisibility(View.VISIBLE)
                holder.itemView.findViewById<RelativeLayout>(ViewIds.rlPlusMinusParent)
                    .setVisibility(View.GONE)
                holder.bindQuantityControls(product, this, position, itemListener)
            } else holder.itemView.findViewById<RelativeLayout>(ViewIds.rlAddToCart)
                .setVisibility(View.GONE)
        }
        // Runs after bindPrices so that locked routes hide prices even when bindPrices just made
        // them visible.
        holder.hidePriceIfLocked()
        holder.bindRatings(product)

        // Overrides the discount views bindPrices set. It hides the alternate badges and lets
        // AppHelpers fill the three main price views, which needs both prices to be non-null.
        if (AppConfig.showDiscountInAllPages) {
            holder.binding.apply {
                tvAlternateDiscount.visibility = View.GONE
                secondaryRetailPriceText.visibility = View.GONE
                AppHelpers.applyDiscountPrices(tvRetailPrice, tvSellingPrice, tvDiscountPercentage, product.retailPrice!!.toFloat(), product.sellingPrice!!.toFloat())
            }
        }
    }

    /**
     * Returns null and leaves the colour unchanged when no context has been stored yet; otherwise
     * white on dark backgrounds, primary text colour elsewhere.
     */
    private fun applyTextColor(textView: FontTextView) = context?.run {
        if (darkBackground)
            textView.setTextColor(ContextCompat.getColor(this, R.color.white))
        else
            textView.setTextColor(ContextCompat.getColor(this, R.color.primary_text_color))
    }

    /**
     * Must be set before bindWidget and before any holder is created, since image width, card size
     * and the gallery all read it.
     */
    fun setHorizontal(horizontal: Boolean) {
        this.horizontal = horizontal
    }

    fun setVariantPopupListener(listener: (product: Product, adapter: ProductGridAdapter) -> Unit) {
        variantPopupListener = listener
    }

    override fun getItemCount() = products.size

    /**
     * Combined with AppConfig.variantsAsPopupEnabled, it makes rows show the option title stored
     * with the cart entry.
     */
    fun setShowVariantsPopup(showVariantsPopup: Boolean) {
        this.showVariantsPopup = showVariantsPopup
    }

    fun setItemListener(itemListener: OnItemClickListener) {
        this.itemListener = itemListener
    }

    /**
     * Needed for the wishlist screen; without it, a removal there updates the store but no caller
     * is told.
     */
    fun setItemRemovedListener(itemRemovedListener: OnItemRemovedListener) {
        this.itemRemovedListener = itemRemovedListener
    }

    /**
     * applyAddOnConfig overwrites this on the next bindWidget, so a value set before bindWidget
     * doesn't last.
     */
    fun setShowBorder(showBorder: Boolean) {
        this.showBorder = showBorder
    }

    fun getShowBorder() = showBorder
    fun getContext(): Context? = context
    fun isHorizontal() = horizontal


    /**
     * An inner class, so every method reads and writes the adapter's flags, context and
     * selectedProductId directly, alongside the values passed as arguments.
     */
    inner class ProductViewHolder(val binding: ProductWidgetBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Shown only when the global setting is on and the metafield text is non-empty.
         * BADGE_COLOR, when set, must be a string Color.parseColor accepts.
         */
        fun bindMetaField(metaField: String) {
            binding.metaText.run {
                if (!AppConfig.showMetafieldInGridAndSlider || metaField.isEmpty()) {
                    visibility = View.GONE
                } else {
                    typeface = AppConstants.TYPEFACE_BOLD
                    if (AppConstants.BADGE_COLOR.orEmpty().isNotEmpty()) setTextColor(Color.parseColor(AppConstants.BADGE_COLOR))
                    text = metaField
                    visibility = View.VISIBLE
                }
            }
        }

        /**
         * With the custom add-to-cart layout, the heart moves to the secondary button and layout.
         * Otherwise the centre button is used. The icon reflects the local wishlist at bind time.
         */
        fun bindWishlist(wishlistHelper: LocalDatabase?, product: Product) {
            if (!AppConfig.productWishlistFlagEnabled && !showWishlist) {
                binding.secondaryWishListButtonCenter.visibility = View.GONE
                binding.wishlistLayoutCenter.visibility = View.GONE
                return
            }

            var wishListImage: ImageView = binding.wishButtonCenter
            var wishlistLayout: RelativeLayout = binding.wishlistLayoutCenter

            if (AppConfig.customAddToCartLayout) {
                wishListImage = binding.secondaryWishListButtonCenter
                wishlistLayout = binding.SecondaryWishlistLayout
            }

            val iconResId = if (ProductStore.isInWishlist(product.productID, wishlistHelper)) {
                R.drawable.ic_baseline_favorite_36
            } else {
                R.drawable.ic_baseline_favorite_border_36
            }

            wishListImage.setImageResource(iconResId)
            wishlistLayout.visibility = View.VISIBLE

            wishlistLayout.setOnClickListener { toggleWishlist(product, wishlistHelper, this, this@ProductGridAdapter, wishListImage, it) }
            // The plus/minus block is re-placed whenever the heart is bound, because both sit over
            // the image and their constraints must agree.
            applyPlusMinusConstraints()
        }

        /**
         * For a logged-in user with the wishlist feature on, the server call comes first and the
         * local store changes only on success; a failure changes nothing and shows nothing.
         * Otherwise only the local store changes. On add, the heart animation, analytics and
         * isFavorite happen right away, before any server answer.
         */
        private fun toggleWishlist(product: Product, db: LocalDatabase?, holder: ProductViewHolder, adapter: ProductGridAdapter, wishListImage: ImageView, view: View) {
            if (!ProductStore.isInWishlist(product.productID, db)) {
                holder.playWishAnimation(adapter.getContext(), wishListImage, R.drawable.ic_baseline_favorite_36)
                if (AppConfig.isWishlistEnabled && User.getCurrentUser() != null) {
                    WishlistApi.addToWishlist(product.productID,
                        null,
                        object : WishlistApi.WishlistCallback {

                            override fun success() {
                                ProductStore.addToWishlist(product, db, adapter.getContext())
                                AppUtils.showMessage(adapter.getContext(), fetchTranslation(SessionStrings.itemAddedWishlist, adapter.getContext()?.resources?.getString(R.string.item_added_wishlist)))
                            }

                            override fun failure() = Unit
                        }
                    )

                } else {
                    ProductStore.addToWishlist(product, db, adapter.getContext())
                    AppUtils.showMessage(adapter.getContext(), fetchTranslation(SessionStrings.itemAddedWishlist, adapter.getContext()?.resources?.getString(R.string.item_added_wishlist)))
                }
                CartActions.trackWishlistAdded(product, adapter.getContext())
                product.isFavorite = true
            } else {
                if (AppConfig.isWishlistEnabled && User.getCurrentUser() != null) {
                    WishlistApi.removeFromWishlist(product.productID,
                        null,
                        object : WishlistApi.WishlistCallback {

                            // On the wishlist screen the heart isn't flipped; the listener is told
                            // so that it can drop the row.
                            override fun success() {
                                // On the wishlist screen the item is removed from the list instead of toggling its icon
                                if (adapter.showWishlist) {
                                    if (this@ProductGridAdapter::itemRemovedListener.isInitialized)
                                        adapter.itemRemovedListener.onItemRemoved(product)
                                } else {
                                    product.isFavorite = false
                                    holder.playWishAnimation(adapter.getContext(), wishListImage, R.drawable.ic_baseline_favorite_border_36)
                                }
                                ProductStore.removeFromWishlist(product, db, adapter.getContext())
                                AppUtils.showMessage(adapter.getContext(), fetchTranslation(SessionStrings.itemRemovedWishlist, adapter.getContext()?.resources?.getString(R.string.item_removed_wishlist)))
                            }

                            override fun failure() = Unit
                        }
                    )
                } else {
                    // Same outcome as the server-success path above, but applied at once to the
                    // local wishlist only.
                    if (adapter.showWishlist) {
                        if (this@ProductGridAdapter::itemRemovedListener.isInitialized)
                            adapter.itemRemovedListener.onItemRemoved(product)
                    } else {
                        product.isFavorite = false
                        holder.playWishAnimation(adapter.getContext(), wishListImage, R.drawable.ic_baseline_favorite_border_36)
                    }
                    ProductStore.removeFromWishlist(product, db, adapter.getContext())
                    AppUtils.showMessage(adapter.getContext(), fetchTranslation(SessionStrings.itemRemovedWishlist, adapter.getContext()?.resources?.getString(R.string.item_removed_wishlist)))
                }
                CartActions.trackWishlistRemoved(product, adapter.getContext())
            }
        }

        /**
         * Does nothing unless every required option has a value. showQuantity with resetToOne
         * turns a zero count into 1 before the store is written, and the whole list is then
         * rebound.
         */
        private fun incrementCart(product: Product) {
            try {
                if (areOptionsSelected(product)) {
                    showQuantity(product, true)
                    updateCartQuantity(getContext(), product)
                    CartActions.trackCartUpdated(product)
                    notifyDataSetChanged()
                }
            } catch (e: Exception) {
                myApplication.logException(e, false)
                e.printStackTrace()
            }
        }

        private fun onPlusClick(holder: ProductViewHolder, context: Context?, product: Product, productWidgetAdapter: ProductGridAdapter, view: View) {
            holder.bindPlusOrMinus(context, product, true, productWidgetAdapter, false)
        }

        private fun onMinusClick(holder: ProductViewHolder, context: Context?, product: Product, productWidgetAdapter: ProductGridAdapter, view: View) {
            holder.bindPlusOrMinus(context, product, false, productWidgetAdapter, false)
        }

        /**
         * Nothing happens without a context, with unselected required options, or when
         * decrementQuantity returns false. Both outcomes set selectedProductId so that this row's
         * stepper stays open after the rebind.
         */
        private fun decrementCart(context: Context?, product: Product) {
            context?.apply {
                if (areOptionsSelected(product) && product.decrementQuantity()) {
                    when {
                        // Reaching 0 takes the product out of the cart. For example, 1 → 0 removes
                        // it and shows the removed toast, while 3 → 2 just saves the new count.
                        product.quantity == 0 -> {
                            this@ProductGridAdapter.selectedProductId = product.productID
                            ProductStore.removeFromCart(product)
                            binding.invalidateAll()
                            CartActions.trackCartRemoved(product)
                            CartActions.refreshCart(this)
                            AppHelpers.showToast(this, fetchTranslation(AlertStrings.cartProductRemoved, getString(R.string.toast_cart_product_removed)))
                        }
                        product.quantity != 0 -> {
                            this@ProductGridAdapter.selectedProductId = product.productID
                            ProductStore.updateQuantity(product)
                            binding.invalidateAll()
                            AppHelpers.showToast(this, fetchTranslation(AlertStrings.cartQuantityMessage, getString(R.string.toast_cart_quantity_message)).replace("{{quantity}}", "${product.quantity}"))
                        }
                    }
                    // Both paths finish by refreshing the cart count through an Activity cast and
                    // by updating the minus icon for the new quantity.
                    restartActivity(this)
                    updateQuantityIcon(this, product)
                }
            }
        }

        /**
         * isPlusMinusButton is true only for the add trigger. If the product is already in the
         * cart, that tap just opens the stepper without adding. The plus image passes false, so
         * each tap adds one. For example, with 2 in the cart, the trigger shows 2 and then plus
         * makes it 3.
         */
        private fun bindPlusOrMinus(context: Context?, product: Product, isPlus: Boolean, parentAdapter: ProductGridAdapter, isPlusMinusButton: Boolean) {
            context?.apply {
                if (isPlus) {
                    if (ProductStore.isInCart(product) && isPlusMinusButton) {
                        this@ProductGridAdapter.selectedProductId = product.productID
                        setAddToCartState(true)
                        parentAdapter.notifyDataSetChanged()
                    } else if (areOptionsSelected(product)) {
                        if (product.incrementQuantity()) {
                            updateCartQuantity(context, product)
                            this@ProductGridAdapter.selectedProductId = product.productID
                            setAddToCartState(true)
                            // Only trigger taps rebind the whole list; plus taps rely on
                            // updateCartQuantity having refreshed this row's binding.
                            if (isPlusMinusButton) parentAdapter.notifyDataSetChanged()
                        } else {
                            AppHelpers.showToast(context, fetchTranslation(AlertStrings.quantityLimitReached, getString(R.string.toast_product_quantity_limit_reached)))
                        }
                    }
                } else {
                    decrementCart(context, product)
                }
            }
        }

        /**
         * While the stepper is open, the details are dimmed to half opacity and the add trigger is
         * hidden. Closing it reverses all three.
         */
        private fun setAddToCartState(stepperVisible: Boolean) {
            binding.apply {
                productDetailsLayout.alpha = if (stepperVisible) 0.5f else 1f
                quantityManipulatorLayout.visibility = if (stepperVisible) View.VISIBLE else View.GONE
                plusMinusTriggerLayout.visibility = if (stepperVisible) View.GONE else View.VISIBLE
            }
        }

        /**
         * A positive count is shown as is. A count of 0 or less is shown unchanged unless
         * resetToOne is set, in which case the product's quantity becomes 1 before display.
         */
        private fun showQuantity(product: Product, resetToOne: Boolean) {
            try {
                if (product.quantity > 0) {
                    binding.quantityText.text = product.quantity.toString()
                } else {
                    if (resetToOne) product.quantity = 1
                    binding.quantityText.text = product.quantity.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Every text view follows centerContents. In the start-aligned case the price row also
         * changes its own layout gravity, which the centered case leaves as it was.
         */
        fun applyTextAlignment(centerContents: Boolean) = binding.run {
            tvProductName.textAlignment = if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            vendorText.textAlignment = if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            subtitleText.textAlignment = if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            selectedOptionText.textAlignment = if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            tvDiscountPercentage.textAlignment = if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            secondaryRetailPriceText.textAlignment = if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            priceLayout.gravity = if (centerContents) Gravity.CENTER
            else {
                (priceLayout.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START
                Gravity.START
            }
            metaText.textAlignment = if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
        }

        fun applyTypefaces() = binding.run {
            tvProductName.typeface = AppConstants.TYPEFACE_DEFAULT
            tvRetailPrice.typeface = AppConstants.TYPEFACE_DEFAULT
            tvSellingPrice.typeface = AppConstants.TYPEFACE_BOLD
            subtitleText.typeface = AppConstants.TYPEFACE_DEFAULT
            // Applied after the defaults so that the bold setting wins for the name only.
            if (AppConfig.boldProductNameEnabled) tvProductName.typeface = AppConstants.TYPEFACE_BOLD
        }

        /**
         * Writes onto the shared Product object, so the cart's option title lasts past this bind.
         * An empty cart value leaves the product's title alone.
         */
        fun applyCartOptionTitle(product: Product) {
            try {
                val option = ProductStore.getCartOptionTitle(product.productID, myApplication.getDatabase())
                if (option.isNotEmpty()) product.optionTitle = option
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Only these four exact spellings are cleared, so "DEFAULT TITLE" stays. After that, the
         * configured default variant name is also cleared when hiding it is enabled.
         */
        fun normalizeOptionTitle(product: Product) {
            if (
                product.optionTitle == "Default Title" ||
                product.optionTitle == "Default" ||
                product.optionTitle == "default title" ||
                product.optionTitle == "default"
            ) {
                product.optionTitle = AppConstants.EMPTY_STRING
            }
            if (AppConfig.hideDefaultVariantEnabled && product.optionTitle == AppConfig.default_variant) {
                product.optionTitle = AppConstants.EMPTY_STRING
            }
        }

        /**
         * Uses a 1 px stroke in gridlinesColor when that colour counts as dark, and light grey
         * otherwise. The fill follows the widget background only when that setting is on and the
         * background is dark.
         */
        fun applyGridBorder(context: Context?) {
            if (getShowBorder() && context != null) {
                val shape = ContextCompat.getDrawable(context, R.drawable.grid_border_line) as GradientDrawable
                if (ColorUtils2.isDark(gridlinesColor)) {
                    shape.setStroke(1, Color.parseColor(gridlinesColor))
                } else {
                    shape.setStroke(1, ContextCompat.getColor(context, R.color.light_grey))
                }
                if (AppConfig.changeBackgroundColorOfWidgetsEnabled && ColorUtils2.isDark(backgroundColor)) {
                    shape.setColor(Color.parseColor(backgroundColor))
                }
                binding.mainLayout.background = shape
            }
        }

        /**
         * A product already in the cart gets its quantity saved. A false result shows the
         * cart-limit toast only when restriction is on and applies. A product not in the cart is
         * added and logs an add-to-cart event. In both cases the icon, cart count and tracking are
         * updated afterwards.
         */
        private fun updateCartQuantity(context: Context?, product: Product) = context?.run {
            if (ProductStore.isInCart(product)) {
                val quantityUpdated = ProductStore.updateQuantity(product)
                if (quantityUpdated) {
                    AppHelpers.showToast(this, fetchTranslation(AlertStrings.cartQuantityMessage, getString(R.string.toast_cart_quantity_message)).replace("{{quantity}}", "${product.quantity}"))
                } else {
                    try {
                        if (AppConfig.restrictCartLimitEnabled && ProductStore.isCartLimitRestricted(product)) AppHelpers.showToast(this, fetchTranslation(AlertStrings.cartLimitRestricted, getString(R.string.toast_cart_quantity_limit_restricted)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                binding.invalidateAll()
            } else if (ProductStore.addToCart(product, myApplication.getDatabase(), this)) {
                AppHelpers.showToast(this, fetchTranslation(AlertStrings.cartProductAdded, getString(R.string.toast_cart_product_added)))
                binding.invalidateAll()
                Analytics.logEvent(AnalyticsKey.ADD_TO_CART, AnalyticsKey.PAGE, AnalyticsEventType.HOME.value)
            }
            updateQuantityIcon(this, product)
            restartActivity(this)
            CartActions.trackCartUpdated(product)
        }

        /**
         * Skipped when a required option is unselected, as every cart change in this class is.
         */
        private fun removeFromCart(context: Context?, product: Product) = context?.run {
            if (areOptionsSelected(product)) {
                ProductStore.removeFromCart(product)
                binding.invalidateAll()
                CartActions.trackCartRemoved(product)
                CartActions.refreshCart(this)
                AppHelpers.showToast(this, fetchTranslation(AlertStrings.cartProductRemoved, getString(R.string.toast_cart_product_removed)))
                restartActivity(this)
                updateQuantityIcon(this, product)
            }
        }

        fun applyHideBuyButtonTag(product: Product, holder: ProductViewHolder) {
            try {
                // An empty configured tag turns this off. A matching product hides both add
                // triggers.
                if (AppConstants.HIDE_BUY_BUTTON_TAG.isNotEmpty() && product.tags.contains(AppConstants.HIDE_BUY_BUTTON_TAG)) {
                    holder.binding.plusMinusTriggerLayout.visibility = View.GONE
                    holder.binding.quantityTriggerFrame.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Always detaches the bottom of the plus/minus block first, then uses one of three
         * placements: under the image with the details pushed below it, at the image's top, or at
         * the card's bottom.
         */
        private fun applyPlusMinusConstraints() {
            val set = ConstraintSet()
            set.clone(binding.mainLayout)
            set.clear(binding.plusMinusContainer.id, ConstraintSet.BOTTOM)
            if (AppConfig.showPlusMinusAtImageBottom) {
                set.clear(binding.productDetailsLayout.id, ConstraintSet.TOP)
                set.clear(binding.plusMinusContainer.id, ConstraintSet.TOP)
                set.connect(binding.plusMinusContainer.id, ConstraintSet.BOTTOM, binding.productImagePager.id, ConstraintSet.BOTTOM)
                set.connect(binding.productDetailsLayout.id, ConstraintSet.TOP, binding.plusMinusContainer.id, ConstraintSet.BOTTOM)
            } else if (AppConfig.plus_minus_at_top) {
                set.connect(binding.plusMinusContainer.id, ConstraintSet.TOP, binding.productImagePager.id, ConstraintSet.TOP)
            } else {
                set.connect(binding.plusMinusContainer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            set.applyTo(binding.mainLayout)
        }

        /**
         * The percentage is (retail − selling) / retail × 100. For example, retail 200 and selling
         * 150 gives 25. The badge background is recoloured for whichever of the three drawable
         * types it uses; any other type keeps its colour.
         */
        private fun applyDiscountBadge(view: FontTextView, product: Product) {
            try {
                val value = ((product.retailPrice!!.toFloat() - product.sellingPrice!!.toFloat()) / product.retailPrice!!.toFloat()) * 100
                val discount = CurrencyFormatter.formatDiscount(value)
                view.visibility = View.VISIBLE
                view.text = discount
                with(view.background) {
                    when (this) {
                        is ShapeDrawable -> paint.color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)
                        is GradientDrawable -> setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                        is ColorDrawable -> color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)
                    }
                }
            } catch (e: Exception) {
                myApplication.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * At quantity 1 the minus shows a delete icon, since the next tap removes the item. At 0
         * the stepper closes and the trigger shows its plus image. Any other count shows the plain
         * minus icon.
         */
        private fun updateQuantityIcon(context: Context?, product: Product) {
            when (product.quantity) {
                1 -> {
                    context?.run { binding.minusImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_delete)) }
                    DrawableCompat.setTint(binding.minusImage.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                }
                0 -> {
                    setAddToCartState(false)
                    product.quantity?.run { updateQuantityVisibility(this) }
                }
                else -> {
                    context?.run { binding.minusImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_remove_circle_outline)) }
                    DrawableCompat.setTint(binding.minusImage.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                }
            }
        }

        /**
         * Decides the button label and enabled state. Products with options or more than one
         * variant get "choose options" with the stepper card hidden. Otherwise the cart count at
         * bind time is compared with the on-screen count: cart 0 gives "add to cart"; cart 2 with
         * screen 2 gives a disabled "in cart"; screen 3 gives "update"; screen 0 gives "remove".
         * Stock at 0 or below gives a disabled "out of stock".
         */
        private fun updateAddToCartButton(cartCount: Int, product: Product) {
            try {
                val bg = getContext()?.let { ContextCompat.getDrawable(it, R.drawable.sign_in_button) }
                if (product.isHasOptions || (product.variants?.size ?: 0) > 1) {
                    binding.addBtnCardView.visibility = View.GONE
                    val s = fetchTranslation(AlertStrings.chooseOptions, getContext()!!.getString(R.string.choose_options))
                    binding.addToCartButton.text = s
                    bg?.colorFilter = PorterDuffColorFilter(Color.parseColor(AppConstants.BUY_BUTTON_COLOR), PorterDuff.Mode.SRC_IN)
                    binding.addToCartButton.background = bg
                    binding.addToCartButton.alpha = 1F
                    binding.addToCartButton.isClickable = true
                    binding.addToCartButton.isEnabled = true
                } else {
                    binding.addBtnCardView.visibility = View.VISIBLE
                    if (product.availableQuantity > 0) {
                        if (cartCount <= 0) {
                            val s = fetchTranslation(AlertStrings.addToCart, getContext()!!.getString(R.string.add_to_cart))
                            binding.addToCartButton.text = s
                            bg?.colorFilter = PorterDuffColorFilter(Color.parseColor(AppConstants.BUY_BUTTON_COLOR), PorterDuff.Mode.SRC_IN)
                            binding.addToCartButton.background = bg
                            binding.addToCartButton.alpha = 1F
                            binding.addToCartButton.isClickable = true
                            binding.addToCartButton.isEnabled = true
                        } else {
                            // Parses the visible count, which showQuantity keeps numeric.
                            // Non-numeric text throws and is caught below, leaving the button
                            // unchanged.
                            val quantityInText = binding.quantityText.text.trim().toString().toInt()
                            if (cartCount == quantityInText) {
                                val s = fetchTranslation(AlertStrings.inCart, getContext()!!.getString(R.string.in_cart))
                                binding.addToCartButton.text = s
                                bg?.colorFilter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
                                binding.addToCartButton.background = bg
                                binding.addToCartButton.alpha = 0.5F
                                binding.addToCartButton.isClickable = false
                                binding.addToCartButton.isEnabled = false
                            } else {
                                if (quantityInText == 0) {
                                    val s = fetchTranslation(AlertStrings.removeCart, getContext()!!.getString(R.string.remove_cart))
                                    binding.addToCartButton.text = s
                                } else {
                                    val s = fetchTranslation(AlertStrings.updateCart, getContext()!!.getString(R.string.upate_cart))
                                    binding.addToCartButton.text = s
                                }
                                bg?.colorFilter = PorterDuffColorFilter(Color.parseColor(AppConstants.BUY_BUTTON_COLOR), PorterDuff.Mode.SRC_IN)
                                binding.addToCartButton.background = bg
                                binding.addToCartButton.alpha = 1F
                                binding.addToCartButton.isClickable = true
                                binding.addToCartButton.isEnabled = true
                            }
                        }
                    } else {
                        val s = fetchTranslation(AlertStrings.outOfStock, getContext()!!.getString(R.string.out_of_stock_text))
                        binding.addToCartButton.text = s
                        bg?.colorFilter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
                        binding.addToCartButton.background = bg
                        binding.addToCartButton.alpha = 0.5F
                        binding.addToCartButton.isClickable = false
                        binding.addToCartButton.isEnabled = false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Only refreshes the cart count. The context must be an Activity, because the cast throws
         * for any other context.
         */
        private fun restartActivity(context: Context?) {
            AppUtils.refreshCartCount(context, context as Activity)
        }

        /**
         * A positive count replaces the trigger's plus image with the count text.
         */
        private fun updateQuantityVisibility(quantity: Int) {
            binding.quantityTriggerText.visibility = if (quantity > 0) View.VISIBLE else View.GONE
            binding.quantityTriggerPlusImage.visibility = if (quantity > 0) View.GONE else View.VISIBLE
        }

        /**
         * Hidden prices use INVISIBLE rather than GONE so that the card keeps its height next to
         * cards that show prices. The discount badges keep space only when secondary discounts are
         * on.
         */
        private fun setPriceVisibility(visible: Boolean) {
            if (visible) {
                binding.priceLayout.visibility = View.VISIBLE
                if (verticalPriceDisplay) binding.secondaryRetailPriceText.visibility = View.VISIBLE
            } else {
                binding.priceLayout.visibility = View.INVISIBLE
                if (verticalPriceDisplay) binding.secondaryRetailPriceText.visibility = View.INVISIBLE
                binding.tvAlternateDiscount.visibility = if (showSecondaryDiscount) View.INVISIBLE else View.GONE
                binding.tvSecondaryDiscount.visibility = if (!showSecondaryDiscount) View.GONE else View.INVISIBLE
            }
        }

        /**
         * True when every option is either selected or optional, so a product with no options
         * passes. An unselected option must have a non-null optional flag.
         */
        private fun areOptionsSelected(selectedProduct: Product) = selectedProduct.options.none { it.selectedOptionValue == null && !it.optional!! }

        private fun hideBadges() {
            binding.quantityTriggerFrame.visibility = View.GONE
            binding.plusMinusContainer.visibility = View.GONE
        }

        /**
         * Zooms out over 250 ms, swaps in the new icon when that ends, then zooms back in over 250
         * ms, so the heart changes halfway through the 500 ms effect.
         */
        private fun playWishAnimation(context: Context?, view: ImageView, imageResId: Int) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
            val endAnimation = AnimationUtils.loadAnimation(context, R.anim.zenbefen_zoom_in)
            endAnimation.duration = 250
            animation.duration = 250
            animation.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        view.setImageResource(imageResId)
                        view.startAnimation(endAnimation)
                    }

                    override fun onAnimationRepeat(animation: Animation?) = Unit
                    override fun onAnimationStart(animation: Animation?) = Unit
                }
            )
            view.startAnimation(animation)
        }

        /**
         * Paints the main layout white only when gridlines are off; otherwise the background is
         * left as it is.
         */
        fun setRowTransparent(showGridlines: Boolean) {
            if (!showGridlines) {
                binding.mainLayout.setBackgroundColor(Color.WHITE)
            }
        }

        /**
         * Returns true when contact-for-price is enabled and the product carries the tag; the
         * caller then skips prices and cart controls. For untagged products, the widget holds its
         * space when showContactForPrice is on and is removed otherwise.
         */
        fun bindContactForPrice(product: Product): Boolean {
            if (AppConfig.contactForPriceEnabled && AppHelpers.hasContactForPriceTag(product.tags)) {
                getContext()?.run { binding.contactForPriceWidget.bind(this, product.name, product.productID) }
                setPriceVisibility(false)
                hideBadges()
                binding.contactForPriceWidget.visibility = View.VISIBLE
                return true
            }

            if (AppConfig.contactForPriceEnabled) {
                setPriceVisibility(true)
                binding.contactForPriceWidget.visibility = if (showContactForPrice) View.INVISIBLE else View.GONE
            }
            return false
        }

        /**
         * The binding gets the product first for any layout expressions. When names are hidden, a
         * non-blank SKU is shown at 12 sp in the name's place; a blank SKU hides the view.
         */
        fun bindProductName(product: Product, nameLines: Int) {
            binding.setProduct(product)
            binding.tvProductName.run {
                if (!AppConfig.hideProductName) {
                    text = product.name
                } else {
                    val sku = product.sku
                    if (!sku.isBlank()) {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppHelpers.spToPx(12F, context).toFloat())
                        text = product.sku
                    } else {
                        visibility = View.GONE
                    }
                }
                applyTextColor(this)
                if (nameLines > 1) setLines(nameLines) else setLines(1)
            }
        }

        /**
         * A new gallery adapter is made on every bind, so recycled rows never show the previous
         * product's images. Padding is 5 dp unless removeImagePadding is set.
         */
        fun bindImageGallery(imageUrl: String?, placeholderDrawable: Drawable?, aspectRatio: Double, imageWidth: Int, imageHeight: Int, product: Product) = binding.apply {
            productImagePager.adapter = ImageGalleryAdapter(
                imageUrl ?: "",
                isHorizontal(),
                placeholderDrawable,
                aspectRatio,
                imageWidth,
                imageHeight,
                paging,
                product,
                object : ImageGalleryAdapter.Listener {}
            )
            var padding = AppUtils.dpToPx(5.0)
            if (removeImagePadding) padding = 0
            productImagePager.setPadding(padding, padding, padding, padding)
        }

        /**
         * Reads the cart quantity from the database on every bind and stores it on the product.
         * The row that matches selectedProductId reopens its stepper with the matching minus icon.
         * The view shows only outside the custom add-to-cart layout.
         */
        fun bindPlusMinus(showPlusMinus: Boolean, context: Context?, product: Product, variantPopupListener: ((product: Product, adapter: ProductGridAdapter) -> Unit)?, productWidgetAdapter: ProductGridAdapter) {
            if (showPlusMinus) {
                AppConstants.BUY_BUTTON_COLOR?.let { buyButtonColor ->
                    binding.addBtnParentLayout.setCardBackgroundColor(Color.parseColor(buyButtonColor))
                    DrawableCompat.setTint(binding.plusImage.drawable, Color.parseColor(buyButtonColor))
                    DrawableCompat.setTint(binding.minusImage.drawable, Color.parseColor(buyButtonColor))
                }

                val quantity = ProductStore.getCartQuantity(product, myApplication.getDatabase())
                product.quantity = quantity
                if (quantity != null) updateQuantityVisibility(quantity)

                binding.productDetailsLayout.alpha = if (selectedProductId == product.productID) 0.5f else 1f
                binding.quantityManipulatorLayout.visibility = if (selectedProductId == product.productID) View.VISIBLE else View.GONE
                binding.plusMinusTriggerLayout.visibility = if (selectedProductId == product.productID) View.GONE else View.VISIBLE

                if (selectedProductId == product.productID) updateQuantityIcon(context, product)
                binding.plusMinusTriggerLayout.setOnClickListener { onAddButtonClick(variantPopupListener, product, productWidgetAdapter, this, context, it) }
                binding.plusImage.setOnClickListener { onPlusClick(this, context, product, productWidgetAdapter, it) }
                binding.minusImage.setOnClickListener { onMinusClick(this, context, product, productWidgetAdapter, it) }

                applyPlusMinusConstraints()
                binding.rlPlusMinusLayout.visibility = if (!AppConfig.customAddToCartLayout) View.VISIBLE else View.GONE

            } else binding.rlPlusMinusLayout.visibility = View.GONE
        }

        /**
         * With variants as a popup, the add trigger hands the product to the listener instead of
         * adding it. Otherwise it runs the plus path in trigger mode.
         */
        private fun onAddButtonClick(variantPopupListener: ((product: Product, adapter: ProductGridAdapter) -> Unit)?, product: Product, productWidgetAdapter: ProductGridAdapter, productViewHolder: ProductViewHolder, context: Context?, view: View) {
            if (AppConfig.variantsAsPopupEnabled) {
                variantPopupListener?.invoke(product, productWidgetAdapter)
            } else {
                productViewHolder.bindPlusOrMinus(context, product, true, productWidgetAdapter, true)
            }
        }

        /**
         * cartCount is captured at bind time, and the button handlers compare the on-screen count
         * against it until the next bind. The add and minus handlers read bindingAdapterPosition
         * when tapped.
         */
        fun bindQuantityControls(product: Product, productWidgetAdapter: ProductGridAdapter, position: Int, listener: OnItemClickListener) {
            try {
                val cartCount = ProductStore.getCartQuantity(product, myApplication.getDatabase())
                product.quantity = cartCount

                showQuantity(product, true)
                updateAddToCartButton(cartCount, product)

                getContext()?.let {
                    val quantityBorder = ContextCompat.getDrawable(it, R.drawable.rounded_quantity_border) as GradientDrawable
                    quantityBorder.setStroke(2, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                    binding.addBtnCardView.background = quantityBorder
                }
                binding.addBtnPlusImage.setOnClickListener { onIncrementClick(product, this, cartCount, this@ProductGridAdapter, it) }
                binding.addToCartButton.setOnClickListener { onAddToCartClick(this@ProductGridAdapter, bindingAdapterPosition, this, product, productWidgetAdapter, listener, it) }
                binding.addBtnMinusImage.setOnClickListener { onDecrementClick(this@ProductGridAdapter, bindingAdapterPosition, product, this, cartCount, it) }

                DrawableCompat.setTint(binding.addBtnPlusImage.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                DrawableCompat.setTint(binding.addBtnMinusImage.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            } catch (e: Exception) {
                myApplication.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * Changes only the product's count and the label; nothing is saved until the add-to-cart
         * button is tapped. For example, with cart 2, tapping plus shows 3 and the label becomes
         * "update".
         */
        private fun onIncrementClick(product: Product, holder: ProductViewHolder, cartCount: Int, productWidgetAdapter: ProductGridAdapter, view: View) {
            try {
                if (product.incrementQuantity()) {
                    holder.showQuantity(product, true)
                    holder.updateAddToCartButton(cartCount, product)
                } else {
                    productWidgetAdapter.getContext()?.run { AppHelpers.showToast(this, fetchTranslation(AlertStrings.quantityLimitReached, getString(R.string.toast_product_quantity_limit_reached))) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Works out which action applies by comparing the button's current text, ignoring case,
         * with the translated labels. "Remove" with a count of 0 or less takes the product out of
         * the cart. "Choose options" forwards the position to the item listener. Anything else
         * adds: a positive count is saved as is, and a zero count is first raised by one when the
         * limit allows.
         */
        private fun onAddToCartClick(parentAdapter: ProductGridAdapter, position: Int, holder: ProductViewHolder, product: Product, productWidgetAdapter: ProductGridAdapter, listener: OnItemClickListener, view: View) {
            try {
                val removeCartText = fetchTranslation(AlertStrings.removeCart, parentAdapter.getContext()!!.getString(R.string.remove_cart))
                val chooseOptionsText = fetchTranslation(AlertStrings.chooseOptions, parentAdapter.getContext()!!.getString(R.string.choose_options))
                val currentProduct = parentAdapter.products[position]

                if (holder.binding.addToCartButton.text.toString().lowercase() == removeCartText.lowercase()) {
                    if (currentProduct.quantity <= 0) {
                        parentAdapter.notifyDataSetChanged()
                        holder.removeFromCart(parentAdapter.getContext(), currentProduct)
                        parentAdapter.getContext()?.run { AppHelpers.showToast(this, fetchTranslation(AlertStrings.cartProductRemoved, getString(R.string.toast_cart_product_removed))) }
                    } else {
                        ProductStore.updateQuantity(currentProduct)
                        holder.bindPlusOrMinus(parentAdapter.getContext(), product, true, productWidgetAdapter, false)
                        AppHelpers.showToast(parentAdapter.getContext()!!, fetchTranslation(AlertStrings.cartQuantityMessage, parentAdapter.getContext()!!.getString(R.string.toast_cart_quantity_message)).replace("{{quantity}}", "${product.quantity}"))
                    }
                } else if (holder.binding.addToCartButton.text.toString().lowercase() == chooseOptionsText.lowercase()) {
                    listener.onItemClick(position)
                } else {
                    with(parentAdapter.getContext()) {
                        when {
                            product.quantity > 0 -> holder.incrementCart(currentProduct)
                            product.incrementQuantity() -> holder.incrementCart(currentProduct)
                            else -> this?.run { AppHelpers.showToast(this, fetchTranslation(AlertStrings.quantityLimitReached, getString(R.string.toast_product_quantity_limit_reached))) }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Lowers only the on-screen count, never below 0, and relabels the button. For example,
         * with cart 1, tapping minus shows 0 and the label becomes "remove".
         */
        private fun onDecrementClick(parentAdapter: ProductGridAdapter, position: Int, product: Product, holder: ProductViewHolder, cartCount: Int, view: View) {
            val currentProduct = parentAdapter.products[position]
            if (currentProduct.quantity > 0) {
                product.decrementQuantity()
                holder.showQuantity(currentProduct, false)
            }
            holder.updateAddToCartButton(cartCount, currentProduct)
        }

        /**
         * The overlay is a percentage of the image size, using integer maths. For example, width
         * 300 at 40 gives 120 px. Position 1 is start, 2 is end and 3 is centred; any other value
         * leaves the start constraint cleared. Without a URL the overlay is hidden.
         */
        fun bindOverlayImage(product: Product, imageWidth: Int) {
            if (!product.overlayImage?.url.isNullOrEmpty()) {
                binding.overlayImage.layoutParams.width = imageWidth * product.overlayImage!!.scalePercentage / 100
                if (product.overlayImage!!.square) {
                    binding.overlayImage.layoutParams.height = imageWidth * product.overlayImage!!.scalePercentage / 100
                } else
                    binding.overlayImage.layoutParams.height = imageHeight * product.overlayImage!!.scalePercentage / 100

                val set = ConstraintSet()
                set.clone(binding.mainLayout)
                set.clear(binding.overlayImage.id, ConstraintSet.START)
                when (product.overlayImage!!.position) {
                    1 -> set.connect(binding.overlayImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    2 -> set.connect(binding.overlayImage.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    3 -> {
                        set.connect(binding.overlayImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        set.connect(binding.overlayImage.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }
                }
                set.applyTo(binding.mainLayout)

                val options = RequestOptions()
                    .override(imageWidth * product.overlayImage!!.scalePercentage / 100, imageWidth * product.overlayImage!!.scalePercentage / 100)
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                Glide.with(getContext()!!)
                    .load(product.overlayImage!!.url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(binding.overlayImage)
                binding.overlayImage.visibility = View.VISIBLE
            } else {
                binding.overlayImage.visibility = View.GONE
            }
        }

        /**
         * A null vendor returns without touching the view, so a recycled row keeps whatever vendor
         * state it had.
         */
        fun bindVendor(showVendor: Boolean, vendor: String?) = vendor?.let {
            binding.vendorText.run {
                if (showVendor) {
                    visibility = View.VISIBLE
                    text = vendor
                    typeface = AppConstants.TYPEFACE_BOLD
                    setTextColor(Color.parseColor(AppConstants.VENDOR_TEXT_COLOR))
                } else visibility = View.GONE
            }
        }

        /**
         * The subtitle is HTML, shown as plain trimmed text. As with the vendor, a null value
         * leaves the view's previous state in place.
         */
        fun bindSubtitle(showSubtitle: Boolean, subTitle: String?, subtitleColor: ColorStateList?) = subTitle?.let {
            if (showSubtitle) {
                binding.subtitleText.run {
                    text = HtmlCompat.fromHtml(subTitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
                    if (subtitleColor != null) setTextColor(subtitleColor)
                    visibility = View.VISIBLE
                }
            } else
                binding.subtitleText.visibility = View.GONE
        }

        /**
         * Shows the option title as an upper-cased "per" label. For example, "500g" becomes "PER
         * 500G". A null title with the flag on leaves the view as it was.
         */
        fun bindPerUnitLabel(showOptionTitle: Boolean, optionTitle: String?, optionTitleColor: ColorStateList?) {
            if (showOptionTitle) {
                optionTitle?.let {
                    val text = "PER ${optionTitle.uppercase(Locale.getDefault())}"
                    binding.selectedOptionText.run {
                        visibility = View.VISIBLE
                        setText(text)
                        if (optionTitleColor != null) setTextColor(optionTitleColor)
                    }
                }
            } else
                binding.selectedOptionText.visibility = View.GONE
        }

        fun bindRatings(product: Product) {
            try {
                // Ratings show only when both the review count and the star rating are present and
                // above zero; otherwise the whole rating row is hidden.
                if (product.reviewCount == null || product.reviewCount!! <= 0 || product.starRating == null || product.starRating!!.toDouble() <= 0.0)
                    itemView.findViewById<LinearLayoutCompat>(ViewIds.llRating).visibility = View.GONE
                else {
                    itemView.findViewById<FontTextView>(ViewIds.tvReviewCount).text = product.reviewCount.toString()
                    itemView.findViewById<FontTextView>(ViewIds.tvStarRating).text = product.starRating.toString()
                    getContext()?.run {
                        itemView.findViewById<LinearLayoutCompat>(ViewIds.llRating)
                            .background.setColorFilter(AppHelpers.createTintFilter(ContextCompat.getColor(this, R.color.very_light_grey)))
                    }
                    binding.mainLayout.run {
                        val set = ConstraintSet()
                        set.clone(binding.mainLayout)
                        set.clear(binding.ratingLayout.id, ConstraintSet.START)
                        // Placement is chosen by the configured position, ignoring case: centre
                        // pins both sides, right pins the end, and anything else, including null,
                        // pins the start. Each is anchored to the bottom of the image.
                        when {
                            AppConfig.showRatingsPostion?.equals(AppConstants.ALIGN_CENTER, ignoreCase = true) == true -> {
                                set.connect(binding.ratingLayout.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                                set.connect(binding.ratingLayout.id, ConstraintSet.BOTTOM, binding.productImagePager.id, ConstraintSet.BOTTOM)
                                set.connect(binding.ratingLayout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            }
                            AppConfig.showRatingsPostion?.equals(AppConstants.ALIGN_RIGHT, ignoreCase = true) == true -> {
                                set.connect(binding.ratingLayout.id, ConstraintSet.BOTTOM, binding.productImagePager.id, ConstraintSet.BOTTOM)
                                set.connect(binding.ratingLayout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            }
                            else -> {
                                set.connect(binding.ratingLayout.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                                set.connect(binding.ratingLayout.id, ConstraintSet.BOTTOM, binding.productImagePager.id, ConstraintSet.BOTTOM)
                            }
                        }
                        set.applyTo(binding.mainLayout)
                    }
                    // Left-aligned grids hide the rating row even after placing it. Otherwise
                    // showing ratings also hides the secondary discount badge.
                    if (!AppConfig.leftAlignedGridView) {
                        itemView.findViewById<LinearLayoutCompat>(ViewIds.llRating).visibility = View.VISIBLE
                        itemView.findViewById<FontTextView>(ViewIds.tvSecondaryDiscount).visibility = View.GONE
                    } else itemView.findViewById<LinearLayoutCompat>(ViewIds.llRating).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Used after cart controls are bound, so the price row ends up hidden on locked routes
         * whatever bindPrices decided.
         */
        fun hidePriceIfLocked() {
            if (AppConfig.lockedRouteHidePrice)
                setPriceVisibility(false)
        }

        /**
         * Sets and shows the selling price first. A null retail price is stored back on the
         * product as 0.
         */
        fun bindPrices(product: Product, showMrp: Boolean, verticalPriceDisplay: Boolean, decimalDisabled: Boolean, showDiscount: Boolean, showSecondaryDiscount: Boolean) = binding.apply {
            tvSellingPrice.text = CurrencyFormatter.formatPrice(product.sellingPrice, decimalDisabled)
            tvSellingPrice.visibility = View.VISIBLE
            if (AppConstants.SELLING_PRICE_LABEL != 0) tvSellingPrice.textSize = AppConstants.SELLING_PRICE_LABEL.toFloat()
            applyTextColor(tvSellingPrice)
            if (product.retailPrice == null) product.retailPrice = 0F
            // Only the first matching case runs. A selling price of 0 hides every price. A retail
            // price not above the selling price shows no discount. Otherwise the retail price is
            // struck through.
            when {
                product.sellingPrice == 0F -> {
                    tvRetailPrice.visibility = View.GONE
                    tvSellingPrice.visibility = View.GONE
                    tvDiscountPercentage.visibility = View.GONE
                    tvAlternateDiscount.visibility = View.GONE
                }
                // Because a null retail price became 0 above, a product with only a selling price,
                // for example 0 and 100, lands here and shows no strike-through.
                product.retailPrice == product.sellingPrice
                    || product.retailPrice!!.toFloat() < product.sellingPrice!!.toFloat() -> {
                    tvRetailPrice.visibility = View.GONE
                    tvDiscountPercentage.visibility = View.GONE
                    tvAlternateDiscount.visibility = View.GONE
                    secondaryRetailPriceText.visibility = View.GONE
                }
                else -> {
                    // Reached only when the retail price is above the selling price. For example,
                    // 200 against 150 shows the 200 struck through next to 150 when showMrp is on.
                    tvRetailPrice.run {
                        if (showMrp) {
                            visibility = View.VISIBLE
                            text = CurrencyFormatter.formatPrice(product.retailPrice, decimalDisabled)
                            setTextColor(if (darkBackground) ContextCompat.getColor(context, R.color.white) else ContextCompat.getColor(context, R.color.dark_grey))
                            applyTextColor(this)
                            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else
                            visibility = View.GONE
                    }

                    secondaryRetailPriceText.apply {
                        if (verticalPriceDisplay) {
                            text = CurrencyFormatter.formatPrice(product.retailPrice, decimalDisabled)
                            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            visibility = View.VISIBLE
                        } else
                            visibility = View.GONE
                    }

                    tvDiscountPercentage.apply {
                        if (showDiscount) {
                            if (AppConfig.showDiscountValue) {
                                AppHelpers.setDiscountLabel(product.retailPrice!!.toFloat(), product.sellingPrice!!.toFloat(), this)
                            } else {
                                // Same formula as the discount badge: 200 and 150 shows 25.
                                setText(CurrencyFormatter.formatDiscount(((product.retailPrice!!.toFloat() - product.sellingPrice!!.toFloat()) / product.retailPrice!!.toFloat()) * 100))
                            }
                            setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                            visibility = View.VISIBLE
                        } else
                            visibility = View.GONE
                    }

                    // Left-aligned grids pin the secondary badge to the parent's end and slide it
                    // along by bias: 1 for right, 0.5 for centre, 0 otherwise.
                    if (AppConfig.leftAlignedGridView) {
                        (tvSecondaryDiscount.layoutParams as ConstraintLayout.LayoutParams).run {
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            horizontalBias = when (AppConfig.showDiscountPosition) {
                                AppConstants.ALIGN_RIGHT -> 1F
                                AppConstants.ALIGN_CENTER -> 0.5F
                                else -> 0F
                            }
                            tvSecondaryDiscount.layoutParams = this
                        }

                        // The zero check keeps the badge from dividing by a zero retail price.
                        if (product.retailPrice != 0F) applyDiscountBadge(tvSecondaryDiscount, product)
                    }

                    // With secondary discounts on, the alternate badge replaces
                    // tvSecondaryDiscount; otherwise the alternate badge is hidden.
                    if (showSecondaryDiscount) {
                        tvSecondaryDiscount.visibility = View.GONE
                        if (product.retailPrice != 0F) applyDiscountBadge(tvAlternateDiscount, product)
                    } else {
                        tvAlternateDiscount.visibility = View.GONE
                    }
                }
            }

            // Runs for every product, including the zero-price case, and needs a non-null selling
            // price and metafield. The strike and discount views passed are whichever ones this
            // layout used above.
            AppHelpers.updateMembershipPrice(
                product.sellingPrice!!.toFloat(),
                tvMembershipPrice,
                ivMembership,
                clMembership,
                decimalDisabled,
                product.metaField!!,
                if (verticalPriceDisplay) secondaryRetailPriceText else tvRetailPrice,
                when {
                    AppConfig.leftAlignedGridView -> tvSecondaryDiscount
                    showSecondaryDiscount -> tvAlternateDiscount
                    else -> tvDiscountPercentage
                }
            )
        }
    }

    /**
     * Called on the wishlist screen after a product is removed from the wishlist, so the host can
     * drop it from the list.
     */
    interface OnItemRemovedListener {
        fun onItemRemoved(product: Product)
    }
}
