/*
 * Renders product cards for a RecyclerView grid as an adapter delegate, binding the Product of
 * each ProductItem into a TemplateProductWidgetBinding card. onCreateViewHolder captures the
 * parent's context, a wishlist database, a placeholder and the image width, then loads the
 * search-results page config into adapter fields through applyConfig. onBindViewHolder passes
 * those fields to ProductViewHolder methods, which fill in the name, images, prices, wishlist,
 * rating, stock overlay and cart controls in a fixed order. The cart handlers write through
 * ProductStore, refresh the cart count, and redraw the card by calling onBindViewHolder again for
 * the same position through an onUpdate lambda. selectedProductId is shared by every holder and
 * marks the product whose quantity stepper is open.
 */
package adapter.delegates

import analytics.AppHelpers
import analytics.ColorUtils2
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
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import api.WishlistApi
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.model.User
import com.qualaro.robin.kotlin.appController
import com.qualaro.widget.other.FontButton
import com.qualaro.widget.other.FontTextView
import app.databinding.TemplateProductWidgetBinding
import drawables.RoundedDrawable
import items.ProductItem
import java.util.Locale
import listeners.GridVariantListener
import app.delegate.DelegateItem
import org.json.JSONObject
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import storage.ProductStore
import storage.LocalDatabase
import strings.AlertStrings
import strings.SessionStrings
import utils.AppUtils
import utils.CartActions
import util.CurrencyFormatter
import util.EventTracker
import utils.Navigator
import utils.Translations

/**
 * categoryId goes with product-click tracking and into product details opened from the image
 * gallery. onItemClick fires for taps on the card, on the image pager and on a Choose options
 * button. onVariantBottomClick fires for a variant picked in the button chooser, for the custom
 * add-to-cart image, and for the plus-minus add button when variants open as a popup.
 */
class ProductGridAdapter(
    private val categoryId: String,
    private val onItemClick: (Product) -> Unit,
    private val onVariantBottomClick: (Product) -> Unit,
) : AdapterDelegate<List<DelegateItem>>() {

    /**
     * Replaced by a new LocalDatabase on each onCreateViewHolder call and null until the first
     * holder exists. Each bind passes the current instance to bindWishlist, and that bind's click
     * listener keeps it.
     */
    private var wishlistHelper: LocalDatabase? = null
    /**
     * Taken from the parent view in onCreateViewHolder and shared by every holder for resources,
     * toasts, Glide and cart calls. Several paths cast it to Activity, so it has to be an Activity
     * context.
     */
    var context: Context? = null
        private set
    /**
     * Built on each onCreateViewHolder from hidePlaceholderColor and handed to every image gallery
     * this adapter creates.
     */
    private var placeholder: Drawable? = null

    /**
     * Width in pixels for product images and overlays. It is set before applyConfig runs, because
     * applyConfig derives imageHeight from it.
     */
    private var imageWidth = 0
    /**
     * When true, the image width is a fraction of the screen width and applyConfig does not derive
     * the height from the aspect ratio. The private setter limits changes to this class.
     */
    var tabletLayout = false
        private set


    /**
     * Height in pixels. It starts at 200, the config key imageHeight (in dp) replaces it, and the
     * product aspect ratio replaces that when the ratio and the width are positive.
     */
    private var imageHeight = 200
    /**
     * From border_enabled. When set, applyGridBorder replaces the card background with a border
     * drawable and pads the card by the padding field.
     */
    var borderEnabled = false
        private set
    /**
     * Border padding in dp, read from the config key padding and used only by applyGridBorder.
     */
    private var padding = 0
    /**
     * True, which is the default, gives the image pager no padding. False gives it 5 dp on every
     * side.
     */
    private var removeImagePadding = true
    /**
     * False paints the card plain white. True lets applyCardBackground draw a rounded background
     * in gridlinesColor.
     */
    private var showGridlines = true
    /**
     * Read with optString, so it is non-null once a config has been applied. applyCardBackground
     * uses it only when ColorUtils2.isValidColor accepts it.
     */
    private var gridlinesColor: String? = null
    /**
     * Shows the discount percentage next to the prices. It is forced off in the left-aligned grid.
     */
    private var showDiscount = false
    /**
     * Shows the struck-through retail price inline. Vertical price display and the left-aligned
     * grid both override it in applyConfig.
     */
    private var showMrp = true
    /**
     * Line count for the name view. Values of 1 or less all give one line.
     */
    private var nameLines = 1
    /**
     * Moves the struck-through retail price to its own line, secondaryRetailPriceText. It also
     * decides whether setPriceVisibility touches that line.
     */
    private var verticalPriceDisplay = false
    /**
     * Turns on the plus-minus stepper row built by bindPlusMinusControls.
     */
    private var showPlusMinus = false
    private var showVendor = false
    /**
     * Centres the card's text views and price row through alignText. The button-style variant
     * chooser also receives it.
     */
    private var centerContents = false
    private var showSubtitle = false
    private var showOptionTitle = false
    /**
     * Uses the tvAlternateDiscount badge instead of tvSecondaryDiscount. It also decides whether
     * hidden discount badges keep their space.
     */
    private var showSecondaryDiscount = false
    /**
     * Shows the SKU in the name's place, or hides the name view when the SKU is blank.
     */
    private var hideProductName = false
    /**
     * Only decides whether the contact widget of an untagged product keeps its space (INVISIBLE)
     * or gives it up (GONE).
     */
    private var showContactForPrice = false
    /**
     * Passed to each image gallery. applyConfig defaults it to 0.0 when the key is missing.
     */
    private var aspectRatio = 0.0
    /**
     * Read when the placeholder is built. onCreateViewHolder builds it before calling applyConfig,
     * so each new holder gets the value left by the previous config pass, and the first holder
     * gets the default true.
     */
    private var hidePlaceholderColor = true
    private var decimalDisabled = false
    /**
     * When set together with AppConfig.variantsAsPopupEnabled, each bind first restores the option
     * title saved with the product's cart line.
     */
    private var variantsExpanded = false
    /**
     * applyConfig does not set this. While it is null, the option title keeps its current text
     * colour.
     */
    private var optionTitleColor: ColorStateList? = null
    private var subtitleColor: ColorStateList? = null
    /**
     * Product id of the one card whose stepper is open. The cart handlers set it, and every bind
     * reads it to choose between stepper and trigger, so it spans all holders.
     */
    var selectedProductId: String = AppConstants.EMPTY_STRING
    /**
     * Copied from AppConfig.addToCartButtonViewEnabled in applyConfig. Before any config has been
     * applied it stays false.
     */
    private var addToCartEnabled = false
    private var plusMinusAtTop: Boolean = true


    /**
     * Each call resets the shared context, wishlist database, placeholder, image width and every
     * config field. The latest parent's context and settings therefore apply to every holder,
     * including holders created earlier.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding =
            TemplateProductWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // A new database object per created holder. The wishlist binding reads whichever instance
        // this field holds at bind time.
        wishlistHelper = LocalDatabase(parent.context)
        context = parent.context
        placeholder = AppUtils.getPlaceholderDrawable(parent.context, hidePlaceholderColor)

        // On tablets the width is the screen width divided by 3.4, truncated. For example, a 1080
        // px wide screen gives 317 px. Phones use the configured IMAGE_WIDTH.
        imageWidth = if (tabletLayout) {
            (Resources.getSystem().displayMetrics.widthPixels / 3.4).toInt()

        } else
            AppConfig.IMAGE_WIDTH.toInt()

        // Without the page or its config the card keeps its defaults.
        val configJson = AppConstants.DEFAULT_PAGES_JSON
            .optJSONObject("search-results-page")
            ?.optJSONObject("config")
        // Has to follow the imageWidth assignment above, because applyConfig computes imageHeight
        // from imageWidth and the aspect ratio.
        applyConfig(configJson)
        return ProductViewHolder(binding)
    }

    /**
     * Later steps override earlier ones. For example, hidePriceIfLocked runs after bindPrices, and
     * the add-to-cart block hides the plus-minus row that bindPlusMinusControls may just have
     * shown. The cart handlers receive a lambda that calls this method again with the same
     * arguments, which redraws the card from the stored cart state after a change.
     */
    override fun onBindViewHolder(
        items: List<DelegateItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // The cast relies on isForViewType having claimed this position. Any other item type would
        // throw ClassCastException.
        val item = items[position] as ProductItem
        val vh = holder as ProductViewHolder
        // A ProductItem with no product returns here and binds nothing, so a recycled card keeps
        // what its previous bind drew.
        val product = item.product ?: return


        // Runs before normalizeOptionTitle and bindOptionTitle. The title saved with the cart line
        // replaces the product's title first, and only then are default titles cleared and the
        // result shown.
        if (AppConfig.variantsAsPopupEnabled && variantsExpanded) {
            vh.restoreOptionTitle(product)
        }

        // Button-style variants need variantsAsButtonsEnabled with custom product options off. The
        // same test decides the chooser's visibility and whether it is set up below.
        vh.binding.productGridVariantChooser.visibility =
            if (AppConfig.variantsAsButtonsEnabled && !AppConfig.customProductOptionsEnabled)
                View.VISIBLE else View.GONE

        if (AppConfig.variantsAsButtonsEnabled && !AppConfig.customProductOptionsEnabled) {
            // In button mode the chooser takes the place of the product details layout.
            vh.binding.productDetailsLayout.visibility = View.GONE
            vh.binding.productGridVariantChooser.setupVariants(product, centerContents)

            // A new listener on each bind replaces the one from the previous product this holder
            // showed.
            vh.binding.productGridVariantChooser.setGridVariantChooser(object : GridVariantListener {
                override fun onVariantSelected(product: Product) {
                    onVariantBottomClick.invoke(product)
                }

                override fun onVariantMoreClick() {
                    // Refreshes the cart badge through the adapter's context, cast to Activity.
                    AppUtils.refreshCartCount(context, context as Activity)
                }
            })
        }


        // Clears default option titles in place on the product before bindOptionTitle can show
        // them.
        vh.normalizeOptionTitle(product)
        vh.bindName(product, nameLines)
        vh.bindImages(
            product.imageUrl,
            placeholder, aspectRatio, imageWidth, imageHeight, product
        )
        vh.bindOverlayImage(product, imageWidth)
        vh.setVendor(showVendor, product.vendor)
        vh.setSubtitle(showSubtitle, product.subTitle, subtitleColor)
        vh.bindOptionTitle(showOptionTitle, product.optionTitle, optionTitleColor)
        vh.applyTypefaces()
        vh.alignText(centerContents)

        // Gets the database instance current at this bind. The wishlist click handler keeps that
        // instance.
        vh.bindWishlist(wishlistHelper, product)

        // The order of these two calls matters. When borderEnabled is on, applyGridBorder replaces
        // the background set by applyCardBackground.
        vh.applyCardBackground(showGridlines)
        vh.applyGridBorder(context, padding)
        vh.bindMetaField(product.metaField)


        // Set again on every bind so that a recycled card opens the product it shows now.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(product)
        }
        // Only ever hides the trigger and the add-button parent. When plus-minus is on,
        // bindPlusMinusControls runs later and sets plusMinusTriggerLayout again from
        // selectedProductId.
        vh.hideBuyButtonForTag(product, vh.binding)

        // Contact-for-price products skip the price and cart controls
        if (!vh.bindContactForPrice(product)) {
            // Reached for products without the contact-for-price tag, and for all products when
            // that feature is off.
            vh.bindPrices(product, showMrp, verticalPriceDisplay, decimalDisabled, showDiscount, showSecondaryDiscount)

            // When plus-minus is disabled for products with several variants and this product does
            // not allow it, the row is hidden and its tap handlers are not rebound.
            if (AppConfig.disablePlusMinusForMultipleVariants && !product.isEnablePlusMinusView())
                vh.binding.rlPlusMinusLayout.visibility = View.GONE

            else vh.bindPlusMinusControls(showPlusMinus, context, product) {
                // Redraws this position with the same arguments after the stepper changes the
                // cart.
                onBindViewHolder(items, position, holder, payloads)
            }

            // The add-to-cart button layout takes the place of plus-minus, so rlPlusMinusLayout is
            // hidden even if bindPlusMinusControls has just shown it.
            if (addToCartEnabled) {
                holder.itemView.findViewById<RelativeLayout>(R.id.rlAddBtnParent).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<FontButton>(R.id.addToCartBtn).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<CardView>(R.id.addBtnCardView).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.rlPlusMinusLayout).visibility = View.GONE

                // Wires the quantity stepper and the button. Its redraw callback also re-runs this
                // whole bind.
                vh.bindCartControls(context, product) {
                    onBindViewHolder(items, position, holder, payloads)
                }
            } else
                holder.itemView.findViewById<RelativeLayout>(R.id.rlAddBtnParent).visibility = View.GONE
        }

        // Runs after the price and contact-for-price steps so that a locked route hides any price
        // they showed, keeping the row's space.
        vh.hidePriceIfLocked()
        // Returns without touching the overlay when the product is in stock or the out-of-stock
        // image setting is off.
        vh.bindOutOfStock(product.isStockAvailable)
        vh.bindRating(product)

        val addToCartImage = vh.binding.addToCartImage
        // The image shows only with the custom add-to-cart layout. Its tap goes to
        // onVariantBottomClick, the same as picking a variant.
        addToCartImage.visibility = if (AppConfig.customAddToCartLayout) View.VISIBLE else View.GONE
        addToCartImage.setOnClickListener {
            onVariantBottomClick.invoke(product)
        }

    }

    /**
     * Claims every position that holds a ProductItem, including one whose product is null.
     */
    override fun isForViewType(
        items: List<DelegateItem>,
        position: Int,
    ): Boolean = items[position] is ProductItem


    /**
     * Declared inner so that handlers reach the adapter's context, config fields, callbacks and
     * selectedProductId. Every holder sees those shared values as they are when it binds or is
     * tapped.
     */
    inner class ProductViewHolder(val binding: TemplateProductWidgetBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A null subtitle leaves the view as it was, whatever showSubtitle is. Markup is stripped
         * to plain text and trimmed of whitespace and control characters (those at or below a space).
         */
        fun setSubtitle(showSubtitle: Boolean, subtitle: String?, textColor: ColorStateList?) {
            if (subtitle == null) {
                return
            }
            if (showSubtitle) {
                binding.subtitleText.text = HtmlCompat.fromHtml(subtitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim { it <= ' ' }
                if (textColor != null) {
                    // Without a colour, the subtitle keeps whatever text colour it already had.
                    binding.subtitleText.setTextColor(textColor)
                }
                binding.subtitleText.visibility = View.VISIBLE
            } else {
                binding.subtitleText.visibility = View.GONE
            }
        }

        /**
         * As with setSubtitle, a null vendor leaves the view untouched. The colour is parsed on
         * every call, and Color.parseColor throws IllegalArgumentException for text it cannot
         * read, which propagates out of the bind.
         */
        fun setVendor(showVendor: Boolean, vendor: String?) {
            if (vendor == null) {
                return
            }
            if (showVendor) {
                binding.vendorText.visibility = View.VISIBLE
                binding.vendorText.text = vendor
                binding.vendorText.setTypeface(AppConstants.TYPEFACE_BOLD)
                binding.vendorText.setTextColor(Color.parseColor(AppConstants.VENDOR_TEXT_COLOR))
            } else {
                binding.vendorText.visibility = View.GONE
            }
        }

        /**
         * Chooses the centre or the secondary wishlist views according to customAddToCartLayout,
         * shows the filled or the outline heart from ProductStore, and installs a toggle. The
         * toggle checks ProductStore again when tapped, not product.isFavorite, so the stored
         * state decides whether a tap adds or removes.
         */
        fun bindWishlist(wishlistHelper: LocalDatabase?, product: Product) {
            if (AppConfig.productWishlistFlagEnabled) {
                var wishlistImage: ImageView = binding.wishButtonCenter
                var wishlistLayout: RelativeLayout = binding.wishlistLayoutCenter
                // With the custom layout the secondary pair is used. The centre pair is not hidden
                // here.
                if (AppConfig.customAddToCartLayout) {
                    wishlistImage = binding.secondaryWishListButtonCenter
                    wishlistLayout = binding.SecondaryWishlistLayout
                }
                if (ProductStore.isInWishlist(product.productID, wishlistHelper))
                    wishlistImage.setImageResource(R.drawable.ic_baseline_favorite_36)
                else
                    wishlistImage.setImageResource(R.drawable.ic_baseline_favorite_border_36)
                wishlistLayout.visibility = View.VISIBLE

                // The listener captures this bind's product, views and database. Binding the
                // holder again replaces it.
                wishlistLayout.setOnClickListener {
                    if (!ProductStore.isInWishlist(product.productID, wishlistHelper)) {
                        // Add path. The filled heart animates in right away, before any server
                        // reply.
                        animateWishlistIcon(
                            context,
                            wishlistImage,
                            R.drawable.ic_baseline_favorite_36
                        )
                        // A signed-in user with the server wishlist enabled goes through
                        // WishlistApi, and the item is stored locally and the message shown only
                        // in success(). failure() is empty, so a failed request stores nothing and
                        // shows no message.
                        if (AppConfig.isWishlistEnabled && User.getCurrentUser() != null) {
                            WishlistApi.addToWishlist(
                                product.productID,
                                null,
                                object : WishlistApi.WishlistCallback {
                                    override fun success() {
                                        ProductStore.addToWishlist(product, wishlistHelper, context)
                                        AppUtils.showMessage(
                                            context,
                                            Translations.fetchTranslation(
                                                SessionStrings.itemAddedWishlist,
                                                context?.resources?.getString(R.string.item_added_wishlist)
                                            )
                                        )
                                    }

                                    override fun failure() {}
                                })
                        } else {
                            // Without a signed-in user or with the server wishlist off, the item
                            // is stored locally and the message is shown at once.
                            ProductStore.addToWishlist(product, wishlistHelper, context)
                            AppUtils.showMessage(
                                context,
                                Translations.fetchTranslation(
                                    SessionStrings.itemAddedWishlist,
                                    context?.resources?.getString(R.string.item_added_wishlist)
                                )
                            )

                        }
                        // Tracking and the isFavorite flag run as soon as the request is sent,
                        // whatever the server later answers.
                        CartActions.trackWishlistAdded(product, context)
                        EventTracker.logAddToWishlist(context, product)
                        product.isFavorite = true
                    } else {
                        // Remove path. On the server branch, success() also sets the outline icon,
                        // while the animation below already swaps to the outline straight away.
                        if (AppConfig.isWishlistEnabled && User.getCurrentUser() != null) {
                            WishlistApi.removeFromWishlist(
                                product.productID,
                                null,
                                object : WishlistApi.WishlistCallback {
                                    override fun success() {
                                        ProductStore.removeFromWishlist(product, wishlistHelper, context)
                                        AppUtils.showMessage(
                                            context,
                                            Translations.fetchTranslation(
                                                SessionStrings.itemRemovedWishlist,
                                                context?.resources?.getString(R.string.item_removed_wishlist)
                                            )
                                        )
                                        product.isFavorite = false
                                        wishlistImage.setImageResource(R.drawable.ic_baseline_favorite_border_36)
                                    }

                                    override fun failure() {}
                                })
                        } else {
                            ProductStore.removeFromWishlist(product, wishlistHelper, context)
                            AppUtils.showMessage(
                                context,
                                Translations.fetchTranslation(
                                    SessionStrings.itemRemovedWishlist,
                                    context?.resources?.getString(R.string.item_removed_wishlist)
                                )
                            )
                        }
                        CartActions.trackWishlistRemoved(product, context)
                        product.isFavorite = false

                        animateWishlistIcon(
                            context,
                            wishlistImage,
                            R.drawable.ic_baseline_favorite_border_36
                        )
                    }
                }
            } else {
                binding.SecondaryWishlistLayout.visibility = View.GONE
                binding.wishlistLayoutCenter.visibility = View.GONE
            }
        }

        /**
         * Computes the percentage off the retail price as (retail − selling) / retail × 100. For
         * example, retail 200 and selling 150 give 25. Callers skip it when retail is 0. The badge
         * background is tinted with the discount colour if it is a ShapeDrawable, a
         * GradientDrawable or a ColorDrawable, and any other drawable keeps its colour. An
         * exception is logged, and by then the badge may already be visible with its text.
         */
        private fun showDiscountBadge(view: FontTextView, product: Product) {
            try {
                val discountValue =
                    ((product.retailPrice.toFloat() - product.sellingPrice.toFloat()) / product.retailPrice.toFloat()) * 100
                val discountText = CurrencyFormatter.formatDiscount(discountValue)
                view.visibility = View.VISIBLE
                view.text = discountText
                val drawable = view.background
                if (drawable is ShapeDrawable) {
                    drawable.paint.color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)

                } else if (drawable is GradientDrawable) {
                    drawable.setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))

                } else if (drawable is ColorDrawable) {
                    drawable.color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)
                }
            } catch (e: Exception) {
                appController.logException(e, false)
                e.printStackTrace()
            }

        }

        /**
         * Shows product.quantity in the stepper. At 0 or below with increment true, the quantity
         * is first raised to 1, so the add path starts the stepper at 1. With increment false, the
         * 0 is shown as it is.
         */
        private fun updateQuantityText(product: Product, increment: Boolean) {
            try {
                if (product.quantity > 0) {
                    binding.addBtnQuantityText.text = product.quantity.toString()
                } else {
                    if (increment) {
                        product.quantity = 1
                    }
                    binding.addBtnQuantityText.text = product.quantity.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sets the label, tint and enabled state of addToCartButton by comparing savedQuantity,
         * the cart quantity read at bind time, with the number shown in addBtnQuantityText. A
         * product with options or more than one variant gets Choose options and the stepper card
         * is hidden. No stock gives Out of stock, grey and disabled. Nothing saved gives Add to
         * cart. Saved equal to shown gives In cart, grey and disabled. Shown 0 gives Remove, and
         * any other count gives Update. onAddToCartClick later acts on these labels.
         */
        private fun updateAddToCartButton(
            savedQuantity: Int,
            productItem: Product,
        ) {
            try {
                val context: Context? = context
                val buttonBackground = if (context != null) ContextCompat.getDrawable(context,R.drawable.sign_in_button) else null
                val variants = productItem.variants
                // A product counts as simple when it has no options and at most one variant. A
                // null variants list counts as none.
                if (!productItem.isHasOptions && (variants == null || variants.size <= 1)) {
                    binding.addBtnCardView.visibility = View.VISIBLE
                    // An availableQuantity of 0 or less takes the out-of-stock branch, whatever is
                    // in the cart.
                    if (productItem.availableQuantity > 0) {
                        if (savedQuantity > 0) {

                            val inputString = binding.addBtnQuantityText.text.toString()
                            // Reads back the number updateQuantityText wrote. Text that is not an
                            // integer throws, and the catch leaves the button as it was.
                            val shownQuantity = Integer.parseInt(inputString.trim { it <= ' ' })
                            // For example, saved 2 with shown 2 gives In cart. Saved 2 with shown
                            // 3 gives Update, and saved 2 with shown 0 gives Remove.
                            if (savedQuantity == shownQuantity) {
                                val stringResource = Translations.fetchTranslation(
                                    AlertStrings.inCart,
                                    context!!.getString(R.string.in_cart)
                                )
                                binding.addToCartButton.text = stringResource
                                buttonBackground?.setColorFilter(
                                    PorterDuffColorFilter(
                                        Color.GRAY,
                                        PorterDuff.Mode.SRC_IN
                                    )
                                )
                                binding.addToCartButton.background = buttonBackground

                                binding.addToCartButton.alpha = 0.5f
                                binding.addToCartButton.isClickable = false
                                binding.addToCartButton.isEnabled = false
                            } else {
                                if (shownQuantity == 0) {
                                    val stringResource = Translations.fetchTranslation(
                                        AlertStrings.removeCart,
                                        context!!.getString(R.string.remove_cart)
                                    )
                                    binding.addToCartButton.setText(stringResource)
                                } else {
                                    val stringResource = Translations.fetchTranslation(
                                        AlertStrings.updateCart,
                                        context!!.getString(R.string.upate_cart)
                                    )
                                    binding.addToCartButton.setText(stringResource)
                                }
                                buttonBackground?.setColorFilter(
                                    PorterDuffColorFilter(
                                        Color.parseColor(
                                            AppConstants.BUY_BUTTON_COLOR
                                        ), PorterDuff.Mode.SRC_IN
                                    )
                                )
                                binding.addToCartButton.background = buttonBackground

                                binding.addToCartButton.alpha = 1f
                                binding.addToCartButton.isClickable = true
                                binding.addToCartButton.isEnabled = true
                            }
                        } else {
                            val stringResource =
                                Translations.fetchTranslation(
                                    AlertStrings.addToCart,
                                    context!!.getString(R.string.add_to_cart)
                                )
                            binding.addToCartButton.text = stringResource
                            buttonBackground?.setColorFilter(
                                PorterDuffColorFilter(
                                    Color.parseColor(
                                        AppConstants.BUY_BUTTON_COLOR
                                    ), PorterDuff.Mode.SRC_IN
                                )
                            )
                            binding.addToCartButton.background = buttonBackground

                            binding.addToCartButton.alpha = 1f
                            binding.addToCartButton.isClickable = true
                            binding.addToCartButton.isEnabled = true
                        }
                    } else {
                        val stringResource =
                            Translations.fetchTranslation(
                                AlertStrings.outOfStock,
                                context!!.getString(R.string.out_of_stock_text)
                            )
                        binding.addToCartButton.setText(stringResource)
                        buttonBackground?.setColorFilter(
                            PorterDuffColorFilter(
                                Color.GRAY,
                                PorterDuff.Mode.SRC_IN
                            )
                        )
                        binding.addToCartButton.background = buttonBackground

                        binding.addToCartButton.alpha = 0.5f
                        binding.addToCartButton.isClickable = false
                        binding.addToCartButton.isEnabled = false
                    }
                } else {
                    val stringResource = Translations.fetchTranslation(
                        AlertStrings.chooseOptions,
                        context!!.getString(R.string.choose_options)
                    )
                    binding.addToCartButton.text = stringResource
                    buttonBackground?.setColorFilter(
                        PorterDuffColorFilter(
                            Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                            PorterDuff.Mode.SRC_IN
                        )
                    )
                    binding.addToCartButton.background = buttonBackground

                    binding.addToCartButton.alpha = 1f
                    binding.addToCartButton.isClickable = true
                    binding.addToCartButton.isEnabled = true
                    // Products with choices lose the stepper card and keep only the button,
                    // labelled Choose options, which onAddToCartClick turns into onItemClick.
                    binding.addBtnCardView.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Hiding uses INVISIBLE so the price row keeps its height and the cards stay aligned. The
         * discount badges are hidden too, and keep their space only when showSecondaryDiscount is
         * on. Showing restores only the price row and the vertical retail line. bindPrices decides
         * the badges.
         */
        private fun setPriceVisibility(isVisible: Boolean) {
            if (isVisible) {
                binding.priceLayout.visibility = View.VISIBLE
                if (verticalPriceDisplay) {
                    binding.secondaryRetailPriceText.visibility = View.VISIBLE
                }
            } else {
                binding.priceLayout.visibility = View.INVISIBLE
                if (verticalPriceDisplay) {
                    binding.secondaryRetailPriceText.visibility = View.INVISIBLE
                }
                binding.tvAlternateDiscount.visibility = if (showSecondaryDiscount) View.INVISIBLE else View.GONE
                binding.tvSecondaryDiscount.visibility = if (!showSecondaryDiscount) View.GONE else View.INVISIBLE

            }
        }

        /**
         * A quantity above 0 shows the count and hides the plus trigger image. At 0 or below it is
         * the other way round.
         */
        private fun updateQuantityVisibility(quantity: Int) {
            val quantityVisibility = if (quantity > 0) View.VISIBLE else View.GONE
            binding.quantityText.visibility = quantityVisibility

            val quantityTriggerPlusImageVisibility = if (quantity > 0) View.GONE else View.VISIBLE
            binding.quantityTriggerPlusImage.visibility = quantityTriggerPlusImageVisibility
        }

        /**
         * Used for contact-for-price cards, which get neither the add button nor the quantity
         * trigger.
         */
        private fun hideExtraViews() {
            binding.addBtnParentLayout.setVisibility(View.GONE)
            binding.quantityTriggerFrame.setVisibility(View.GONE)
        }

        /**
         * Chooses the minus icon from the cart quantity. Exactly 1 gets the delete icon, and any
         * other non-zero value, or null, gets the remove-circle outline. Both are tinted with
         * BUY_BUTTON_COLOR. At 0 the stepper closes and the count and plus trigger are reset.
         */
        private fun updateQuantityControls(context: Context?, product: Product) {
            if (product.quantity == null || product.quantity != 0) {

                if (product.quantity == null || product.quantity != 1) {
                    if (context != null) {
                        binding.minusImage.setImageDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.ic_remove_circle_outline
                            )
                        )
                    }
                    // Without a context the drawable is not swapped, but the current one is still
                    // tinted.
                    DrawableCompat.setTint(
                        binding.minusImage.getDrawable(),
                        Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                    )
                } else {
                    if (context != null) {
                        binding.minusImage.setImageDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.ic_delete
                            )
                        )
                    }

                    DrawableCompat.setTint(
                        binding.minusImage.getDrawable(),
                        Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                    )
                }
            } else {
                setQuantityControlsVisible(isVisible = false)
                // Only reached when the quantity is 0, so the non-null assertion holds.
                updateQuantityVisibility(quantity = product.quantity!!)
            }
        }

        /**
         * Both animations are set to 250 ms, which overrides the durations in the animation
         * resources, so one icon swap takes about 500 ms in total.
         */
        private fun animateWishlistIcon(context: Context?, view: ImageView, newImageResId: Int) {
            val zoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
            val zoomIn = AnimationUtils.loadAnimation(context, R.anim.zenbefen_zoom_in)

            zoomIn.setDuration(250);
            zoomOut.setDuration(250);

            // Swap the icon between the zoom-out and zoom-in animations
            zoomOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    view.setImageResource(newImageResId)
                    zoomIn.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {}
                    })
                    view.startAnimation(zoomIn)
                }

                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })

            view.startAnimation(zoomOut)
        }

        /**
         * True when every option that is not optional has a selected value. Optional options may
         * stay unselected, and a product with null or no options passes. For example, one required
         * option with a value plus one optional option without one gives true.
         */
        private fun allOptionsSelected(selectedProduct: Product): Boolean {
            return selectedProduct.options?.all {
                !(it.selectedOptionValue == null && !it.optional)
            } ?: true
        }

        /**
         * Routes the stepper taps. The add button (increment with addToCart) only opens the
         * stepper and marks the card selected when the product is already in the cart. Otherwise
         * it behaves like a plus tap: it needs every required option, raises the quantity with
         * incrementQuantity, writes the cart through syncCartState and opens the stepper. Missing
         * options do nothing, with no message. onUpdate, the redraw, runs only for the add button.
         * Decrement goes to decrementCart, and a null context does nothing.
         */
        private fun updateCartQuantity(
            context: Context?,
            product: Product,
            increment: Boolean,
            addToCart: Boolean,
            onUpdate: () -> Unit,
        ) {
            context ?: return

            if (increment) {
                when {
                    ProductStore.isInCart(product) && addToCart -> {
                        selectedProductId = product.productID
                        setQuantityControlsVisible(isVisible = true)

                    }

                    allOptionsSelected(product) -> {
                        if (product.incrementQuantity()) {
                            syncCartState(context, product)
                            selectedProductId = product.productID
                            setQuantityControlsVisible(isVisible = true)
                            if (addToCart) {
                                onUpdate.invoke()
                            }


                        } else {
                            // incrementQuantity refused, so the quantity stays as it was and the
                            // limit toast is shown.
                            AppHelpers.showToast(
                                context,
                                Translations.fetchTranslation(
                                    AlertStrings.quantityLimitReached,
                                    context.getString(R.string.toast_product_quantity_limit_reached)
                                )
                            )
                        }
                    }
                }
            } else {
                decrementCart(context, product)
            }
        }

        /**
         * Requires all required options. It then removes the line, refreshes the data binding,
         * tracks, refreshes the cart and its count, and resets the minus icon from
         * product.quantity, which this method does not change.
         */
        private fun removeFromCart(context: Context?, product: Product) {
            context ?: return
            if (allOptionsSelected(product)) {
                ProductStore.removeFromCart(product)
                binding.invalidateAll()
                CartActions.trackCartRemoved(product)
                CartActions.refreshCart(context)
                AppHelpers.showToast(
                    context,
                    Translations.fetchTranslation(
                        AlertStrings.cartProductRemoved,
                        context.getString(R.string.toast_cart_product_removed)
                    )
                )
                notifyCartChanged(context)
                updateQuantityControls(context, product)
            }
        }

        /**
         * Repositions quantityTriggerFrame in mainLayout, starting from the current constraints so
         * that earlier changes are kept. Its bottom link is always cleared first. With
         * showPlusMinusAtImageBottom, the frame sits on the pager's bottom and the details layout
         * is chained below it. Otherwise the frame is tied to the pager's top when
         * plus_minus_at_top is set, or to the parent's bottom. In that branch any existing top
         * link is not cleared.
         */
        private fun applyPlusMinusConstraints() {
            ConstraintSet().apply {
                clone(binding.mainLayout)
                clear(binding.quantityTriggerFrame.id, ConstraintSet.BOTTOM)

                if (AppConfig.showPlusMinusAtImageBottom) {
                    clear(binding.productDetailsLayout.id, ConstraintSet.TOP)
                    clear(binding.quantityTriggerFrame.id, ConstraintSet.TOP)
                    connect(
                        binding.quantityTriggerFrame.id, ConstraintSet.BOTTOM,
                        binding.productImagePager.id, ConstraintSet.BOTTOM
                    )
                    connect(
                        binding.productDetailsLayout.id, ConstraintSet.TOP,
                        binding.quantityTriggerFrame.id, ConstraintSet.BOTTOM
                    )
                } else {
                    if (AppConfig.plus_minus_at_top)
                        connect(
                            binding.quantityTriggerFrame.id, ConstraintSet.TOP,
                            binding.productImagePager.id, ConstraintSet.TOP,
                        )
                    else
                        connect(
                            binding.quantityTriggerFrame.id, ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                        )
                }
            }.applyTo(binding.mainLayout)
        }

        /**
         * Open dims the details to half opacity, shows the stepper and hides the trigger. Closed
         * reverses all three.
         */
        private fun setQuantityControlsVisible(isVisible: Boolean) {
            binding.productDetailsLayout.alpha = if (isVisible) 0.5f else 1.0f
            binding.quantityManipulatorLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.plusMinusTriggerLayout.visibility = if (isVisible) View.GONE else View.VISIBLE
        }

        /**
         * Requires all required options and a successful decrementQuantity, and otherwise does
         * nothing. A remaining non-zero or null quantity is written to the cart, followed by a
         * toast with the new count. At 0 the line is removed with its own toast and tracking.
         * Either way the cart count is refreshed and the minus icon is updated, which closes the
         * stepper at 0.
         */
        private fun decrementCart(context: Context?, product: Product) {
            context ?: return
            if (allOptionsSelected(product)) {
                if (product.decrementQuantity()) {
                    if (product.quantity == null || product.quantity != 0) {
                        if (product.quantity == null || product.quantity != 0) {
                            selectedProductId = product.productID
                            ProductStore.updateQuantity(product)
                            binding.invalidateAll()

                            var string =
                                Translations.fetchTranslation(
                                    AlertStrings.cartQuantityMessage,
                                    context.getString(R.string.toast_cart_quantity_message)
                                )
                            // For example, a template containing {{quantity}} with a quantity of 3
                            // has that placeholder replaced by 3.
                            string = string.replace(
                                "{{quantity}}",
                                product.quantity.toString()
                            )
                            AppHelpers.showToast(context, string)
                        }
                    } else {
                        selectedProductId = product.productID
                        ProductStore.removeFromCart(product)
                        binding.invalidateAll()
                        CartActions.trackCartRemoved(product)
                        CartActions.refreshCart(context)
                        AppHelpers.showToast(
                            context,
                            Translations.fetchTranslation(
                                AlertStrings.cartProductRemoved,
                                context.getString(R.string.toast_cart_product_removed)
                            )
                        )
                    }
                    notifyCartChanged(context)
                    updateQuantityControls(context, product)
                }
            }
        }

        /**
         * Used by the add-to-cart button. A product already in the cart has its quantity written
         * with updateQuantity. When that write is refused and the cart limit is restricted, a
         * restriction toast is shown. Otherwise ProductStore.addToCart inserts it. The shown
         * quantity is then kept at 1 or more, the controls and cart count are refreshed, and the
         * update is tracked even when nothing was written. Missing required options skip all of
         * this.
         */
        private fun addToCart(product: Product) {

            try {
                if (allOptionsSelected(product)) {
                    val quantityUpdated: Boolean
                    if (ProductStore.isInCart(product)) {
                        quantityUpdated = ProductStore.updateQuantity(product)

                        if (quantityUpdated) {
                            var string =
                                Translations.fetchTranslation(
                                    AlertStrings.cartQuantityMessage,
                                    context!!.getString(R.string.toast_cart_quantity_message)
                                )
                            string =
                                string.replace(
                                    "{{quantity}}",
                                    product.quantity.toString()
                                )
                            AppHelpers.showToast(context!!, string)
                        } else {
                            try {
                                // Only the restricted-limit case gets a message. A write refused
                                // for any other reason passes silently.
                                if (AppConfig.restrictCartLimitEnabled && ProductStore.isCartLimitRestricted(
                                        product
                                    )
                                ) {
                                    context?.let {
                                        AppHelpers.showToast(
                                            it, Translations.fetchTranslation(
                                                AlertStrings.cartLimitRestricted,
                                                it.getString(R.string.toast_cart_quantity_limit_restricted)
                                            )
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else if (ProductStore.addToCart(
                            product,
                            appController.getDatabase(),
                            context
                        )
                    ) {
                        context?.let {
                            val string = Translations.fetchTranslation(
                                AlertStrings.cartProductAdded,
                                it.getString(R.string.toast_cart_product_added)
                            )
                            AppHelpers.showToast(it, string)
                        }

                    }
                    // Raises the shown quantity to 1 only if it was 0 or less.
                    updateQuantityText(product, true)
                    // The cart is written above; only the controls and the cart's count follow it.
                    context?.let {
                        updateQuantityControls(it, product)
                        notifyCartChanged(it)
                    }
                    CartActions.trackCartUpdated(product)
                }
            } catch (e: Exception) {
                appController.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * Writes product.quantity to the cart by updating an existing line or inserting a new one.
         * Each case shows its own toast and refreshes the data binding. If the insert fails, no
         * toast is shown, but the controls, the cart count and the tracking still run.
         */
        private fun syncCartState(context: Context?, product: Product) {
            context ?: return

            if (ProductStore.isInCart(product)) {
                ProductStore.updateQuantity(product)

                val string = Translations.fetchTranslation(
                    AlertStrings.cartQuantityMessage,
                    context.getString(R.string.toast_cart_quantity_message)
                ).replace("{{quantity}}", product.quantity.toString())
                AppHelpers.showToast(context, string)
                binding.invalidateAll()
            } else if (ProductStore.addToCart(
                    product,
                    appController.getDatabase(),
                    context
                )
            ) {

                AppHelpers.showToast(
                    context, Translations.fetchTranslation(
                        AlertStrings.cartProductAdded,
                        context.getString(R.string.toast_cart_product_added)
                    )
                )
                binding.invalidateAll()
            }
            updateQuantityControls(context, product)
            notifyCartChanged(context)
            CartActions.trackCartUpdated(product)
        }

        /**
         * Returns true only when contactForPriceEnabled is on and the product's tags carry the
         * contact-for-price tag. The card then shows the contact widget, hides the prices while
         * keeping their space, and drops the add and trigger views, and onBindViewHolder skips the
         * price and cart binding. With the feature on but no tag, prices are shown again and the
         * widget is hidden according to showContactForPrice. With the feature off, nothing
         * changes.
         */
        fun bindContactForPrice(product: Product): Boolean {
            if (AppConfig.contactForPriceEnabled && AppHelpers.hasContactForPriceTag(product.tags)) {
                // Without a context the widget is still shown, but it is not bound to this
                // product.
                context?.let {
                    binding.contactForPriceWidget.bind(
                        it,
                        product.name,
                        product.productID
                    )
                }
                setPriceVisibility(false)
                hideExtraViews()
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
         * Without gridlines the card is white. When the gridline colour is missing or invalid, the
         * background is left as it is.
         */
        fun applyCardBackground(showGridlines: Boolean) {
            if (!showGridlines) {
                binding.mainLayout.setBackgroundColor(Color.WHITE)
            } else {
                val gridColor = gridlinesColor
                if (gridColor != null && ColorUtils2.isValidColor(gridColor)) {
                    // With no context this assignment sets the background to null.
                    binding.mainLayout.background =
                        context?.let {
                            RoundedDrawable(
                                it,
                                Color.parseColor(gridColor),
                                2
                            )
                        }
                }
            }
        }

        /**
         * setProduct hands the product to the layout's data binding before the name view is
         * adjusted here. With hideProductName the SKU takes the name's place at 12 sp, and a blank
         * SKU hides the view. Any nameLines of 1 or less, including 0 or a negative value, gives
         * one line.
         */
        fun bindName(product: Product, nameLines: Int) {
            binding.setProduct(product)
            val productNameText = binding.productNameText
            if (!hideProductName) {
                productNameText.text = product.name
            } else {
                if (!product.sku.isBlank()) {
                    context?.let {
                        productNameText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            AppHelpers.spToPx(12f, it).toFloat()
                        )
                    }
                    productNameText.text = product.sku
                } else productNameText.visibility = View.GONE
            }
            if (nameLines > 1) {
                // setLines fixes the height. For example, 3 makes the view three lines tall even
                // for a one-line name.
                productNameText.setLines(nameLines)
            } else {
                productNameText.setLines(1)
            }
        }

        /**
         * Shown only when the grid-and-slider metafield flag is on and the text is not empty.
         * BADGE_COLOR is applied only when it is set, and otherwise the view keeps its colour.
         */
        fun bindMetaField(metaField: String) {
            val metaText = binding.metaText
            if (AppConfig.showMetafieldInGridAndSlider && metaField.isNotEmpty()) {
                metaText.setTypeface(AppConstants.TYPEFACE_BOLD)
                if (AppConstants.BADGE_COLOR.isNotEmpty()) {
                    metaText.setTextColor(Color.parseColor(AppConstants.BADGE_COLOR))
                }
                metaText.text = metaField
                metaText.visibility = View.VISIBLE
            } else {
                metaText.visibility = View.GONE
            }
        }

        fun bindOptionTitle(showOptionTitle: Boolean, optionTitle: String?, textColor: ColorStateList?) {
            if (showOptionTitle) {
                if (optionTitle != null) {
                    // "PER" is joined with no space: "kg" gives "PERKG". Uppercasing follows the
                    // device locale. A null title with showOptionTitle set leaves the view as it
                    // was.
                    val perSuffix = "PER${optionTitle.uppercase(Locale.getDefault())}"
                    binding.selectedOptionText.visibility = View.VISIBLE
                    binding.selectedOptionText.text = perSuffix
                    if (textColor != null) {
                        binding.selectedOptionText.setTextColor(textColor)
                    }
                }
            } else {
                binding.selectedOptionText.visibility = View.GONE
            }
        }

        /**
         * Acts only when OUT_OF_STOCK_IMAGE is on and the product is out of stock. A configured
         * image URL shows the image over white at alpha 128 of 255. Without one, the text is shown
         * over black at the same alpha. applyConfig can change OUT_OF_STOCK_IMAGE from the page
         * config.
         */
        fun bindOutOfStock(stockAvailable: Boolean) {
            if (!AppConstants.OUT_OF_STOCK_IMAGE || stockAvailable) {
                return
            }
            if (AppConstants.OUT_OF_STOCK_IMAGE_URL.length > 0) {
                binding.outOfStockLayout.visibility = View.VISIBLE
                binding.outOfStockText.visibility = View.GONE
                binding.outOfStockImage.visibility = View.VISIBLE
                binding.outOfStockImage.loadImage(AppConstants.OUT_OF_STOCK_IMAGE_URL)
                context?.let {
                    val setAlphaComponent =
                        ColorUtils.setAlphaComponent(
                            ContextCompat.getColor(it, R.color.white),
                            128
                        )
                    binding.outOfStockLayout.setBackgroundColor(setAlphaComponent)
                }
                return
            }
            binding.outOfStockLayout.visibility = View.VISIBLE
            binding.outOfStockText.visibility = View.VISIBLE
            binding.outOfStockImage.visibility = View.GONE
            context?.let {
                val setAlphaComponent2 =
                    ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(it, R.color.black),
                        128
                    )
                binding.outOfStockLayout.setBackgroundColor(setAlphaComponent2)
            }
        }

        /**
         * Shows an overlay only when the product has one with a non-empty URL. Its width is
         * scalePercentage of imageWidth, and its height matches the width for square overlays or
         * is taken from imageHeight otherwise. Position 1 ties it to the parent's start, 2 to the
         * end, and 3 to both, which centres it. Any other value adds no horizontal link.
         */
        fun bindOverlayImage(product: Product, imageWidth: Int) {
            //Overlay Images
            val overlayImage : Boolean = product.overlayImage != null && product.overlayImage!!.url != null && product.overlayImage!!.url!!.isNotEmpty()
            if (overlayImage) {
                val scalePercentage = product.overlayImage!!.scalePercentage
                // Integer math truncates. For example, imageWidth = 333 with 25 percent gives 83 px.
                // Non-square overlays take their height from imageHeight instead: 200 × 25 / 100 =
                // 50 px.
                val overlaySize = imageWidth * scalePercentage / 100
                binding.overlayImage.layoutParams.width = overlaySize
                if (product.overlayImage!!.square) {
                    binding.overlayImage.layoutParams.height = overlaySize
                } else {
                    binding.overlayImage.layoutParams.height =
                        imageHeight * scalePercentage / 100
                }

                val cs = ConstraintSet()
                cs.clone(binding.mainLayout)
                // The rating layout's start link is cleared here as well. bindRating, which runs
                // later in the same bind, sets the rating links again when a rating is shown.
                cs.clear(binding.ratingLayout.id, ConstraintSet.START)
                when (product.overlayImage!!.position) {
                    1 -> {
                        cs.connect(
                            binding.overlayImage.id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                    }

                    2 -> {
                        cs.connect(
                            binding.overlayImage.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                    }

                    3 -> {
                        cs.connect(
                            binding.overlayImage.id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        cs.connect(
                            binding.overlayImage.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                    }
                }
                cs.applyTo(binding.mainLayout)

                // Requests the overlay at overlaySize by overlaySize, fitted inside with
                // centerInside and cached on disk. The request is square even when the view's
                // height is not.
                Glide.with(context!!)
                    .load(product.overlayImage!!.url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(
                        RequestOptions().override(
                            overlaySize,
                            overlaySize
                        ).centerInside().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH).dontAnimate().dontTransform()
                    )
                    .into(binding.overlayImage)
                binding.overlayImage.visibility = View.VISIBLE
            } else {
                binding.overlayImage.visibility = View.GONE
            }
            //End Overlay Images
        }

        /**
         * Always formats the selling price first. A null retail price is set to 0 on the product
         * itself. Selling 0 hides the selling, retail, percentage and alternate discount texts.
         * Retail above selling shows the struck-through retail price inline or on its own line,
         * the discount and any badges. Any other case hides the retail and discount views.
         * showDiscountInAllPages then lets AppHelpers redraw the three main texts, and the
         * membership price is updated last in every case.
         */
        fun bindPrices(product: Product, showMrp: Boolean, verticalPriceDisplay: Boolean, decimalDisabled: Boolean, showDiscount: Boolean, showSecondaryDiscount: Boolean) {
            binding.tvSellingPrice.text = CurrencyFormatter.formatPrice(product.sellingPrice, decimalDisabled)

                if (product.retailPrice == null) {
                    // Writes 0 into the product so that the arithmetic and the AppHelpers calls
                    // below always get a number.
                    product.retailPrice = 0.0F
                }
                if (product.sellingPrice.toFloat() == 0.0F) {
                    binding.tvRetailPrice.visibility = View.GONE
                    binding.tvSellingPrice.visibility = View.GONE
                    binding.tvDiscountPercentage.visibility = View.GONE
                    binding.tvAlternateDiscount.visibility = View.GONE
                } else if (product.retailPrice.toFloat() != product.sellingPrice.toFloat() && product.retailPrice.toFloat() >= product.sellingPrice.toFloat()) {
                    // A non-zero SELLING_PRICE_LABEL sets the selling price text size. The
                    // TextView textSize setter takes sp.
                    if (AppConstants.SELLING_PRICE_LABEL != 0) {
                        binding.tvSellingPrice.textSize =
                            AppConstants.SELLING_PRICE_LABEL.toFloat()
                    }

                    val retailPriceText = binding.tvRetailPrice
                    if (showMrp) {
                        retailPriceText.visibility = View.VISIBLE
                        retailPriceText.text = CurrencyFormatter.formatPrice(product.retailPrice, decimalDisabled)

                        retailPriceText.paintFlags =
                            retailPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        retailPriceText.visibility = View.GONE
                    }

                    val secondaryRetailPriceText = binding.secondaryRetailPriceText
                    if (verticalPriceDisplay) {
                        secondaryRetailPriceText.text = CurrencyFormatter.formatPrice(product.retailPrice, decimalDisabled)

                        secondaryRetailPriceText.paintFlags =
                            secondaryRetailPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        secondaryRetailPriceText.visibility = View.VISIBLE
                    } else {
                        secondaryRetailPriceText.visibility = View.GONE
                    }

                    val discountText = binding.tvDiscountPercentage
                    if (showDiscount) {
                        // With showDiscountValue, AppHelpers writes the label. Otherwise the
                        // percentage is computed here: retail 120 and selling 90 give (30 / 120) ×
                        // 100 = 25.
                        if (AppConfig.showDiscountValue) {
                            AppHelpers.setDiscountLabel(
                                product.retailPrice.toFloat(),
                                product.sellingPrice.toFloat(),
                                discountText
                            )
                        } else {
                            var discount =
                                ((product.retailPrice.toFloat() - product.sellingPrice.toFloat()) / product.retailPrice.toFloat()) * 100
                            discountText.text = CurrencyFormatter.formatDiscount(discount)
                        }
                        discountText.setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                        discountText.visibility = View.VISIBLE
                    } else {
                        discountText.visibility = View.GONE
                    }
                    // In the left-aligned grid, tvSecondaryDiscount is tied to the parent's end
                    // and placed by horizontalBias: 1.0 for ALIGN_RIGHT, 0.5 for ALIGN_CENTER and
                    // 0.0 for anything else. The badge is filled only for a non-zero retail price.
                    if (AppConfig.leftAlignedGridView) {
                        val layoutParams = binding.tvSecondaryDiscount.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.horizontalBias = when (AppConfig.showDiscountPosition) {
                            AppConstants.ALIGN_RIGHT -> 1.0F
                            AppConstants.ALIGN_CENTER -> 0.5F
                            else -> 0.0F
                        }
                        binding.tvSecondaryDiscount.layoutParams = layoutParams
                        if (product.retailPrice.toFloat() != 0.0F)

                            showDiscountBadge(binding.tvSecondaryDiscount, product)
                    }

                    // applyConfig turns showSecondaryDiscount off when leftAlignedGridView is set,
                    // so this block and the left-aligned one above do not both fill a badge.
                    if (showSecondaryDiscount) {
                        binding.tvSecondaryDiscount.visibility = View.GONE
                        if (product.retailPrice.toFloat() != 0.0F) {
                            showDiscountBadge(binding.tvAlternateDiscount, product)
                        }
                    } else {
                        binding.tvAlternateDiscount.visibility = View.GONE
                    }
                } else {
                    binding.tvRetailPrice.visibility = View.GONE
                    binding.tvDiscountPercentage.visibility = View.GONE
                    binding.tvAlternateDiscount.visibility = View.GONE
                    binding.secondaryRetailPriceText.visibility = View.GONE
                }


            // Runs after the branches above, so its result overrides theirs. It hides the
            // alternate badge and the vertical retail line and hands the three main texts to
            // AppHelpers.
            if (AppConfig.showDiscountInAllPages) {
                binding.tvAlternateDiscount.visibility = View.GONE
                binding.secondaryRetailPriceText.visibility = View.GONE
                AppHelpers.applyDiscountPrices(
                    binding.tvRetailPrice,
                    binding.tvSellingPrice,
                    binding.tvDiscountPercentage,
                    product.retailPrice.toFloat(),
                    product.sellingPrice.toFloat()
                )
            }

            // Gets the retail view and discount view chosen by the same flags as above: the
            // vertical retail line when verticalPriceDisplay is set, and the left-aligned,
            // alternate or percentage discount view in that order of preference.
            AppHelpers.updateMembershipPrice(product.sellingPrice.toFloat(),
                binding.tvMembershipPrice,
                binding.ivMembership,
                binding.clMembership,
                decimalDisabled,
                product.metaField,
                if (verticalPriceDisplay) binding.secondaryRetailPriceText else binding.tvRetailPrice,
                if (AppConfig.leftAlignedGridView) binding.tvSecondaryDiscount else if (showSecondaryDiscount) binding.tvAlternateDiscount else binding.tvDiscountPercentage)
        }

        /**
         * A new gallery adapter is created on every bind. Taps on pages log the click and open
         * product details, while taps on the pager itself go to onItemClick.
         */
        fun bindImages(
            imageUrl: String,
            placeholder: Drawable?,
            aspectRatio: Double,
            imageWidth: Int,
            imageHeight: Int,
            product: Product,
        ) {
            // Taps on the pager itself go to onItemClick. Taps inside pages are handled by the
            // gallery's own callback below.
            binding.productImagePager.setOnClickListener {
                onItemClick.invoke(product)
            }
            // The callback tracks a click for the bound product and opens product details with the
            // value the gallery passes in.
            ImageGalleryAdapter(
                imageUrl,
                tabletLayout,
                placeholder,
                aspectRatio,
                imageWidth,
                imageHeight,
                false,
                product
            ) {
                EventTracker.trackProductClick(categoryId, product)
                Navigator.openProductDetails(context, it, AppConstants.EMPTY_STRING, categoryId)
            }.also { imageGalleryAdapter -> binding.productImagePager.adapter = imageGalleryAdapter }

            // This local padding shadows the adapter's padding field, which belongs to the border.
            // The pager gets 5 dp on every side unless remove_image_padding is set.
            val padding = if (!removeImagePadding) {
                AppUtils.dpToPx(5.0)
            } else {
                0
            }
            binding.productImagePager.setPadding(padding, padding, padding, padding)
        }

        /**
         * Shows the plus-minus stepper when showPlusMinus is on. It loads the stored cart quantity
         * into the product, opens the stepper only on the card whose id equals selectedProductId,
         * and wires the add, plus and minus taps to updateCartQuantity, with the add tap going to
         * onVariantBottomClick in popup-variant mode. The row itself is hidden under the custom
         * add-to-cart layout.
         */
        fun bindPlusMinusControls(showPlusMinus: Boolean, context: Context?, product: Product, onUpdate: () -> Unit) {
            if (showPlusMinus) {
                val buyButtonColor = AppConstants.BUY_BUTTON_COLOR
                // A null BUY_BUTTON_COLOR leaves the card and the icons with their current
                // colours.
                if (buyButtonColor != null) {
                    binding.addButtonCard.setCardBackgroundColor(Color.parseColor(buyButtonColor))
                    DrawableCompat.setTint(binding.plusImage.getDrawable(), Color.parseColor(buyButtonColor))
                    DrawableCompat.setTint(binding.minusImage.getDrawable(), Color.parseColor(buyButtonColor))
                }

                val quantity = ProductStore.getCartQuantity(product, appController.getDatabase())
                // product.quantity is overwritten from the cart on every bind, so any count not
                // saved to the cart does not survive a redraw.
                product.quantity = quantity
                if (quantity != null) {
                    updateQuantityVisibility(quantity)
                }

                // Cards whose product id equals selectedProductId show the dimmed details and the
                // stepper. All other cards show the collapsed trigger. Cards that share the same
                // product id all open together.
                binding.productDetailsLayout.alpha =
                    if (selectedProductId == product.productID) 0.5f else 1.0f
                binding.quantityManipulatorLayout.visibility =
                    if (selectedProductId == product.productID) View.VISIBLE else View.GONE
                binding.plusMinusTriggerLayout.visibility =
                    if (selectedProductId == product.productID) View.GONE else View.VISIBLE

                if (selectedProductId == product.productID) {
                    updateQuantityControls(context, product)
                }

                // The listeners capture this bind's product and context. Binding again replaces
                // them.
                binding.addButtonCard.setOnClickListener {
                    if (AppConfig.variantsAsPopupEnabled) {
                        onVariantBottomClick.invoke(product)
                    } else {
                        updateCartQuantity(context, product, increment = true, addToCart = true, onUpdate)
                    }
                }

                binding.plusImage.setOnClickListener {
                    updateCartQuantity(context, product, increment = true, addToCart = false, onUpdate)
                }

                binding.minusImage.setOnClickListener {
                    updateCartQuantity(context, product, increment = false, addToCart = false, onUpdate)
                }

                // Rebuilds the trigger frame's constraints on every bind, after the stepper state
                // above is set.
                applyPlusMinusConstraints()
                binding.rlPlusMinusLayout.visibility = if (!AppConfig.customAddToCartLayout) View.VISIBLE else View.GONE
            } else {
                binding.rlPlusMinusLayout.visibility = View.GONE
            }
        }

        /**
         * Shows the rating chip only with at least one review and a star rating above 0, where
         * null counts as 0. For example, 4 reviews with a rating of 0 hide it. The chip is tinted
         * very light grey and placed on the pager's bottom edge: centred for ALIGN_CENTER, at the
         * end for ALIGN_RIGHT and at the start otherwise, with the names compared ignoring case.
         * In the left-aligned grid the chip stays hidden.
         */
        fun bindRating(product: Product) {
            try {
                if ((product.reviewCount ?: 0) > 0 && product.starRating?.toDouble() ?: 0.0 > 0.0) {
                    itemView.findViewById<FontTextView>(R.id.tvTotalReviewCount)
                        .text = product.reviewCount.toString()
                    itemView.findViewById<FontTextView>(R.id.tvRatingCount)
                        .text = product.starRating.toString()

                    context?.let {
                        val color = ContextCompat.getColor(it, R.color.very_light_grey)
                        itemView.findViewById<LinearLayoutCompat>(R.id.lLRatingView)
                            .background
                            .colorFilter = AppHelpers.createTintFilter(color)
                    }
                    // Cloned from the current layout, so the overlay constraints set earlier in
                    // the bind are kept. Clearing START lets the ALIGN_RIGHT case sit at the end
                    // without an old start link holding it.
                    val cs = ConstraintSet()
                    cs.clone(binding.mainLayout)
                    cs.clear(binding.ratingLayout.id, ConstraintSet.START)
                    val ratingsPosition = AppConfig.showRatingsPostion
                    when {
                        ratingsPosition != null && ratingsPosition.equals(AppConstants.ALIGN_CENTER, ignoreCase = true) -> {
                            cs.connect(
                                binding.ratingLayout.id,
                                ConstraintSet.START,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.START
                            )
                            cs.connect(
                                binding.ratingLayout.id,
                                ConstraintSet.BOTTOM,
                                binding.productImagePager.id,
                                ConstraintSet.BOTTOM
                            )
                            cs.connect(
                                binding.ratingLayout.id,
                                ConstraintSet.END,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.END
                            )
                        }

                        ratingsPosition != null && ratingsPosition.equals(AppConstants.ALIGN_RIGHT, ignoreCase = true) -> {
                            cs.connect(
                                binding.ratingLayout.id,
                                ConstraintSet.BOTTOM,
                                binding.productImagePager.id,
                                ConstraintSet.BOTTOM
                            )
                            cs.connect(
                                binding.ratingLayout.id,
                                ConstraintSet.END,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.END
                            )
                        }

                        else -> {
                            cs.connect(
                                binding.ratingLayout.id,
                                ConstraintSet.START,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.START
                            )
                            cs.connect(
                                binding.ratingLayout.id,
                                ConstraintSet.BOTTOM,
                                binding.productImagePager.id,
                                ConstraintSet.BOTTOM
                            )
                        }
                    }
                    cs.applyTo(binding.mainLayout)

                    itemView.findViewById<LinearLayoutCompat>(R.id.lLRatingView).visibility =
                        if (AppConfig.leftAlignedGridView) View.GONE else View.VISIBLE

                } else {
                    itemView.findViewById<LinearLayoutCompat>(R.id.lLRatingView).visibility =
                        View.GONE
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Uses the same INVISIBLE hiding as contact-for-price, so locked cards keep the price
         * row's height.
         */
        fun hidePriceIfLocked() {
            if (AppConfig.lockedRouteHidePrice) {
                setPriceVisibility(false)
            }
        }

        /**
         * Casts the given context to Activity to refresh the cart badge. A context that is not an
         * Activity throws ClassCastException.
         */
        private fun notifyCartChanged(context: Context) {
            AppUtils.refreshCartCount(context, context as Activity)
        }

        /**
         * Clears option titles that name the default variant: four exact spellings, plus
         * AppConfig.default_variant when hideDefaultVariantEnabled is set. Other casings such as
         * DEFAULT are kept. The product is changed in place, so later binds see the empty title.
         */
        fun normalizeOptionTitle(product: Product) {
            if (product.optionTitle == "Default Title" ||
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
         * paddingDp is in dp. For example, 4 becomes 4 dp in pixels on every side. This replaces
         * the background set by applyCardBackground.
         */
        fun applyGridBorder(context: Context?, paddingDp: Int) {
            if (borderEnabled && context != null) {
                binding.mainLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.grid_border_line)
                val padding = AppUtils.dpToPx(paddingDp)
                binding.mainLayout.setPadding(padding, padding, padding, padding)
            }
        }

        /**
         * Copies the option title stored with the product's cart line onto the product. An empty
         * stored title keeps the current one, and a database error is only printed.
         */
        fun restoreOptionTitle(product: Product) {
            try {
                val optionTitle =
                    ProductStore.getCartOptionTitle(product.productID, appController.getDatabase())
                if (optionTitle.isNotEmpty()) {
                    product.optionTitle = optionTitle
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Every listed text view follows centerContents in both directions.
         */
        fun alignText(centerContents: Boolean) {
            binding.productNameText.textAlignment =
                if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.vendorText.textAlignment =
                if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.subtitleText.textAlignment =
                if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.selectedOptionText.textAlignment =
                if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.tvDiscountPercentage.textAlignment =
                if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.secondaryRetailPriceText.textAlignment =
                if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.metaText.textAlignment =
                if (centerContents) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.priceLayout.apply {
                // The cast requires priceLayout to sit in a LinearLayout. Its own layout gravity
                // is set only in the start case, while its content gravity below switches both
                // ways.
                if (!centerContents) {
                    (layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START
                }
                gravity = if (centerContents) Gravity.CENTER else Gravity.START
            }
        }

        /**
         * Resets the fonts on every bind so that recycled views do not keep an old typeface. The
         * name becomes bold because the bold typeface is set after the default one.
         */
        fun applyTypefaces() {
            binding.productNameText.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.tvRetailPrice.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.tvSellingPrice.typeface = AppConstants.TYPEFACE_BOLD
            binding.subtitleText.typeface = AppConstants.TYPEFACE_DEFAULT

            if (AppConfig.boldProductNameEnabled) {
                binding.productNameText.typeface = AppConstants.TYPEFACE_BOLD
            }
        }

        fun hideBuyButtonForTag(selectedProduct: Product, cardBinding: TemplateProductWidgetBinding) {
            try {
                // Does nothing when no tag is configured. A match only hides the trigger and the
                // add-button parent and never shows them again.
                if (AppConstants.HIDE_BUY_BUTTON_TAG.isNotEmpty()) {
                    val tags = selectedProduct.tags
                    val tagToCheck = AppConstants.HIDE_BUY_BUTTON_TAG

                    if (tags.contains(tagToCheck)) {
                        cardBinding.plusMinusTriggerLayout.visibility = View.GONE
                        cardBinding.addBtnParentLayout.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Loads the stored cart quantity into the product, shows it (at least 1), sets the button
         * state, outlines the stepper card in BUY_BUTTON_COLOR and wires the plus, minus and
         * button taps. The listeners capture savedQuantity, so later taps compare against the
         * quantity from this bind until onUpdate redraws the card.
         */
        fun bindCartControls(context: Context?, currentProduct: Product, onUpdate: () -> Unit) {
            try {
                val savedQuantity =
                    ProductStore.getCartQuantity(currentProduct, appController.getDatabase())
                currentProduct.quantity = savedQuantity
                updateQuantityText(currentProduct, increment = true)
                updateAddToCartButton(savedQuantity, currentProduct)

                context?.let {
                    val cardBackground =
                        ContextCompat.getDrawable(it, R.drawable.rounded_quantity_border) as GradientDrawable

                    cardBackground.setStroke(2, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                    binding.addBtnCardView.background = cardBackground
                }

                binding.addBtnPlusImage.setOnClickListener {
                    onPlusClickCart(currentProduct, savedQuantity, context)
                }
                binding.addToCartButton.setOnClickListener {
                    onAddToCartClick(context, currentProduct, onUpdate)
                }
                binding.addBtnMinusImage.setOnClickListener {
                    onMinusClickCart(currentProduct, savedQuantity)
                }

                DrawableCompat.setTint(
                    binding.addBtnPlusImage.getDrawable(),
                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                )
                DrawableCompat.setTint(
                    binding.addBtnMinusImage.getDrawable(),
                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                )

            } catch (e: Exception) {
                appController.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * Changes only the local quantity and the button label. Nothing is written to the cart
         * until the button is pressed. For example, saved 2 and one plus tap to 3 turn the label
         * to Update.
         */
        private fun onPlusClickCart(
            currentProduct: Product,
            savedQuantity: Int,
            context: Context?,
        ) {
            try {
                if (currentProduct.incrementQuantity()) {
                    updateQuantityText(currentProduct, increment = true)
                    updateAddToCartButton(savedQuantity, currentProduct)
                } else {
                    if (context != null) {
                        AppHelpers.showToast(
                            context, Translations.fetchTranslation(
                                AlertStrings.quantityLimitReached,
                                context.getString(R.string.toast_product_quantity_limit_reached)
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Lowers the local quantity only while it is above 0, then works out the label again. For
         * example, saved 2 and two minus taps give 0 and the Remove label. With nothing saved, the
         * label stays Add to cart.
         */
        private fun onMinusClickCart(
            currentProduct: Product,
            savedQuantity: Int,
        ) {
            if (currentProduct.quantity > 0) {
                currentProduct.decrementQuantity()
                updateQuantityText(currentProduct, increment = false)
            }
            updateAddToCartButton(savedQuantity, currentProduct)
        }

        /**
         * Acts on the button's current label, compared in lower case with the translated strings.
         * On Remove, a quantity of 0 or less removes the line and redraws, while a higher quantity
         * is written and then sent down updateCartQuantity's increment path. On Choose options,
         * the product opens through onItemClick. Any other label adds or updates through
         * addToCart, first raising a quantity of 0 to 1.
         */
        private fun onAddToCartClick(
            context: Context?,
            currentProduct: Product,
            onUpdate: () -> Unit,
        ) {
            try {

                var removeCart = Translations.fetchTranslation(
                    AlertStrings.removeCart,
                    context!!.getString(R.string.remove_cart)
                )
                val chooseOptions =
                    Translations.fetchTranslation(
                        AlertStrings.chooseOptions,
                        context.getString(R.string.choose_options)
                    )
                if (binding.addToCartButton.text.toString().lowercase(Locale.ROOT) == removeCart.lowercase(
                        Locale.ROOT
                    )
                ) {
                    if (currentProduct.quantity <= 0) {
                        removeFromCart(context, currentProduct)
                        AppHelpers.showToast(
                            context, Translations.fetchTranslation(
                                AlertStrings.cartProductRemoved,
                                context.getString(R.string.toast_cart_product_removed)
                            )
                        )
                        onUpdate.invoke()
                    } else {
                        ProductStore.updateQuantity(currentProduct)
                        updateCartQuantity(
                            context,
                            currentProduct,
                            increment = true,
                            addToCart = false
                        ) {
                            onUpdate.invoke()
                        }
                        var string =
                            Translations.fetchTranslation(
                                AlertStrings.cartQuantityMessage,
                                context.getString(R.string.toast_cart_quantity_message)
                            )
                        string = string.replace(
                            "{{quantity}}",
                            currentProduct.quantity.toString()
                        )
                        AppHelpers.showToast(context, string)

                    }

                } else if (binding.addToCartButton.text.toString().lowercase(Locale.ROOT) == chooseOptions.lowercase(
                        Locale.ROOT
                    )
                ) {
                    onItemClick.invoke(currentProduct)

                } else {

                    if (currentProduct.quantity > 0) {
                        addToCart(currentProduct)
                    } else if (currentProduct.incrementQuantity()) {
                        addToCart(currentProduct)
                    } else {
                        AppHelpers.showToast(
                            context, Translations.fetchTranslation(
                                AlertStrings.quantityLimitReached,
                                context.getString(R.string.toast_product_quantity_limit_reached)
                            )
                        )
                    }
                    // Redraws the card even when nothing was added, so the label and the stepper
                    // come from the stored cart again.
                    onUpdate.invoke()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Configures the adapter with the data from the configuration JSON object.
     *
     * It parses the provided JSONObject and applies the corresponding settings to the adapter's properties,
     * controlling UI elements and behavior.
     *
     * @param config The JSONObject containing configuration parameters. A null config is ignored.
     */
    fun applyConfig(config: JSONObject?) {
        config?.let {
            // An exception partway through keeps every field assigned before it and leaves the
            // rest as they were. getInt and getBoolean throw for a present key whose value has the
            // wrong type.
            try {
                showDiscount = it.optBoolean("showDiscount", false)
                showMrp = it.optBoolean("showMrp", true)
                // Falls back to the key nameLineCount, then to 1.
                nameLines =
                    it.optInt("nameLines", it.optInt("nameLineCount", 1))
                // The configured height is in dp and is converted to pixels here.
                if (it.has("imageHeight")) {
                    imageHeight =
                        AppUtils.dpToPx(it.getInt("imageHeight"))
                }
                // Outside tablet mode, a positive width and a positive aspect ratio override the
                // configured height. For example, a width of 333 with a ratio of 1.5 gives 499 px
                // after truncation.
                if (!tabletLayout && imageWidth > 0 && AppConstants.PRODUCT_IMG_ASPECT_RATIO > 0) {
                    imageHeight =
                        (imageWidth * AppConstants.PRODUCT_IMG_ASPECT_RATIO).toInt()
                }
                hidePlaceholderColor = it.optBoolean("hide_placeholder_color", true)
                verticalPriceDisplay = it.optBoolean("vertical_price_display", false)
                // Vertical display puts the retail price on its own line, so the inline retail
                // price is turned off.
                if (verticalPriceDisplay) {
                    showMrp = false
                }
                if (it.has("outOfStockImage"))
                    // These two keys write global AppConstants instead of adapter fields, so the
                    // values stay for every reader of those constants.
                    AppConstants.OUT_OF_STOCK_IMAGE = it.getBoolean("outOfStockImage")
                if (it.has("hideOutOfStock"))
                    AppConstants.HIDE_OUT_OF_STOCK = it.getBoolean("hideOutOfStock")
                decimalDisabled = it.optBoolean("decimal_disabled", false)
                showPlusMinus = it.optBoolean("show_plus_minus", false)
                showVendor = it.optBoolean("show_vendor", false)
                centerContents = it.optBoolean("center_contents", false)
                showSubtitle = it.optBoolean("show_subtitle", false)
                showOptionTitle = it.optBoolean("show_option_title", false)
                showSecondaryDiscount = it.optBoolean("show_secondary_discount", false)
                aspectRatio = it.optDouble("aspect_ratio", 0.0)
                // Border padding in dp, used only when border_enabled is set.
                padding = it.optInt("padding", 0)
                showContactForPrice = it.optBoolean("show_contact_for_price", false)
                borderEnabled = it.optBoolean("border_enabled", false)
                gridlinesColor = it.optString("gridlines_color", AppConstants.EMPTY_STRING)
                hideProductName = it.optBoolean("hideProductName", false)
                // Copied from AppConfig at config time. Later AppConfig changes reach these fields
                // only when applyConfig runs again, on the next onCreateViewHolder.
                plusMinusAtTop = AppConfig.plus_minus_at_top
                addToCartEnabled = AppConfig.addToCartButtonViewEnabled

                // Keys read with has and getBoolean keep their previous value when absent, so the
                // defaults of true stay unless the page sets them.
                if (it.has("remove_image_padding"))
                    removeImagePadding = it.getBoolean("remove_image_padding")
                if (it.has("show_gridlines"))
                    showGridlines = it.getBoolean("show_gridlines")
                // The left-aligned grid overrides the config last: no centring, no discount
                // percentage or secondary badge, no vertical price, and the inline retail price
                // always on.
                if (AppConfig.leftAlignedGridView) {
                    centerContents = false
                    showDiscount = false
                    showSecondaryDiscount = false
                    verticalPriceDisplay = false
                    showMrp = true
                }
            } catch (e: Exception) {
                appController.logException(e, false)
                e.printStackTrace()
            }
        }
    }
}
