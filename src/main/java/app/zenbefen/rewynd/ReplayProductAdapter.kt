/*
 * Binds a fixed list of replay products into rows with name, image, price, discount, a translated
 * buy or reserve button, a play button and a wishlist heart. Price comes from a product's first
 * variant. A wishlist tap instead rebuilds selectedProduct through fillSelectedProduct from the
 * last variant before adding or removing it. When the wishlist feature is on and a user is logged
 * in, the local store changes only after the server call succeeds; otherwise it changes at once. A
 * buy tap sets the shared wishlistUpdated flag and then passes the row position to the
 * onBuyButtonClick callback.
 */
package app.zenbefen.rewynd

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.locdbyjemm.R
import com.qualaro.image.QualaroImageView
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.model.User
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import app.databinding.ReplayProductBaseBinding
import viewmodel.AnalyticsViewModel
import app.viewmodel.ReplayViewModel
import api.WishlistApi
import catalog.ProductItem
import catalog.ProductVariant
import utils.AppUtils
import utils.CartActions
import util.CurrencyFormatter
import utils.Translations
import storage.LocalDatabase
import storage.ProductStore
import analytics.AnalyticsTracker
import strings.DiscountLabels
import labels.ReservationLabels
import helper.PriceHelper
import org.json.JSONObject
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Entries of products may be null, but binds dereference them with !!, so a null entry throws
 * inside onBindViewHolder's try and that row is left mostly unbound. campaignId only feeds
 * analytics events, and isCartHoldEnabled only picks the buy button's label.
 */
class ReplayProductAdapter(
    private val products: List<ProductItem?>,
    private val replayLiveVideoViewModel: ReplayViewModel,
    private val mContext: Context,
    private val zenbefenAnalyticsViewModel: AnalyticsViewModel,
    private val campaignId: String,
    private val isCartHoldEnabled: Boolean,
    private val onBuyButtonClick: (Int) -> Unit,
) : RecyclerView.Adapter<ReplayProductAdapter.ProductViewHolder>() {
    /**
     * Null until the first bind. Each bind replaces it with a new LocalDatabase, so every row's
     * wishlist check and click uses the most recently created instance.
     */
    var wishlistStore: LocalDatabase? = null
        private set
    /**
     * The product of the most recently clicked row. fillSelectedProduct makes a new one for each
     * wishlist action, so a server reply that comes later acts on its own row's product.
     */
    var selectedProduct: Product = Product()
        private set

    /**
     * Shows the struck-through retail price and discount only when the compare-at price is nonzero
     * and above the selling price. For example, compare 50 and price 40 give ((50 - 40) / 50) *
     * 100 = 20. A null compare price counts as 0, and compare 40 with price 50 also hides both
     * views. A null or unparsable price throws, is logged, and leaves the views as they were.
     */
    private fun bindPrice(variant: ProductVariant, holder: ProductViewHolder, productItem: ProductItem) {
        try {
            val retailCompare = variant.compareAtPrice?.toFloat() ?: 0f
            val sellPrice = variant.price!!.toFloat()

            if (retailCompare != sellPrice && retailCompare != 0f && !(retailCompare < sellPrice)) {
                val decimalFormat = DecimalFormat("#")
                decimalFormat.roundingMode = RoundingMode.CEILING
                holder.retailPriceText.visibility = View.VISIBLE
                holder.discountText.visibility = View.VISIBLE
                holder.retailPriceText.text = CurrencyFormatter.getFormattedCurrency(retailCompare)
                holder.sellingPriceText.text = CurrencyFormatter.getFormattedCurrency(sellPrice)
                val discount = ((retailCompare - sellPrice) / retailCompare) * 100
                if (discount > 0) holder.discountText.text = CurrencyFormatter.formatDiscount(discount) else {
                    holder.retailPriceText.visibility = View.GONE
                    holder.discountText.visibility = View.GONE
                }
            } else {
                holder.retailPriceText.visibility = View.GONE
                holder.discountText.visibility = View.GONE
            }
            // Runs on both branches and replaces the formatted sellPrice set above with
            // PriceHelper's label for the whole product.
            holder.sellingPriceText.text = PriceHelper.buildPriceLabel(productItem)
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
        }
    }

    /**
     * The returned object is the same one now stored in selectedProduct; callers use either
     * reference interchangeably.
     */
    private fun fillSelectedProduct(position: Int): Product {
        try {
            // Every pass overwrites every field, so selectedProduct ends up with the last
            // variant's values, and quantity is always 1. On an empty variant list nothing is
            // written and the product stays empty.
            selectedProduct = Product()
            // A null product or variants list throws here and is logged, leaving the fresh empty
            // Product in place.
            products[position]!!.variants!!.forEach { variant ->
                selectedProduct.name = products[position]!!.title
                selectedProduct.optionString = variant!!.id
                selectedProduct.optionTitle = variant.title
                selectedProduct.sku = variant.sku
                selectedProduct.availableQuantity = variant.inventoryQuantity
                selectedProduct.quantity = 1
                selectedProduct.barcode = variant.barcode
                selectedProduct.retailPrice = variant.compareAtPrice?.toFloat() ?: 0f
                selectedProduct.sellingPrice = variant.price!!.toFloat()
                selectedProduct.productID = products[position]!!.id.toString()
                selectedProduct.imageUrl = products[position]!!.image!!.src!!
                selectedProduct.vendor = products[position]!!.vendor
                selectedProduct.handle = products[position]!!.handle
            }
        } catch (e: Exception) {
            // A throw partway through leaves selectedProduct with only some of its fields.
            MyApplicationKt.logException(e, true)
        }
        return selectedProduct
    }

    /**
     * At bind time the heart only plays if the product is already in the local store. The click
     * reads the store again at click time, so each tap chooses remove or add from the current
     * state.
     */
    private fun bindWishlist(productItem: ProductItem, holder: ProductViewHolder, position: Int) {
        try {
            if (ProductStore.isInWishlist(productItem.id.toString(), wishlistStore)) {
                holder.wishlistAnimation.playAnimation()
            }
            holder.wishlistAnimation.setOnClickListener {
                // Captured per click, so the server callbacks below act on this tap's product even
                // if another row is tapped before the reply.
                val product = fillSelectedProduct(position)
                if (ProductStore.isInWishlist(productItem.id.toString(), wishlistStore)) {
                    if (AppConfig.isWishlistEnabled && User.getCurrentUser() != null) {
                        // Server removal comes first, and the local store, heart and toast change
                        // only in success. On failure nothing changes, and the heart stays filled.
                        WishlistApi.removeFromWishlist(
                            selectedProduct.productID, null,
                            object : WishlistApi.WishlistCallback {
                                override fun success() {
                                    ProductStore.removeFromWishlist(product, wishlistStore, mContext)
                                    holder.wishlistAnimation.cancelAnimation()
                                    holder.wishlistAnimation.setAnimation(R.raw.zenbefen_heart_animation_favourites)
                                    Toast.makeText(
                                        mContext,
                                        Translations.fetchTranslation(
                                            "wishlist_page_item_removed_text",
                                            mContext.getString(R.string.zenbefen_label_item_removed_wishlist)
                                        ),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                                override fun failure() {
                                }
                            })
                    } else {
                        // With the wishlist feature off or no user, removal is local only and
                        // takes effect immediately.
                        ProductStore.removeFromWishlist(selectedProduct, wishlistStore, mContext)
                        holder.wishlistAnimation.cancelAnimation()
                        holder.wishlistAnimation.setAnimation(R.raw.zenbefen_heart_animation_favourites)
                        Toast.makeText(
                            mContext,
                            Translations.fetchTranslation(
                                "wishlist_page_item_removed_text",
                                mContext.getString(R.string.zenbefen_label_item_removed_wishlist)
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Runs as soon as the request is sent, before any server reply, so it is
                    // tracked even if the server call later fails. The add branch below tracks the
                    // same way.
                    CartActions.trackWishlistRemoved(selectedProduct, mContext)
                    val eventproperties = JSONObject()
                    try {
                        eventproperties.put("Name", selectedProduct.name)
                        eventproperties.put("App Name", AppConstants.APP_NAME)
                        eventproperties.put("price", selectedProduct.sellingPrice)
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                    }
                } else {
                    // Mirrors the removal path. The server add goes first, and local storage,
                    // animation, toast and the product analytics event follow only on success.
                    if (AppConfig.isWishlistEnabled && User.getCurrentUser() != null) {
                        WishlistApi.addToWishlist(
                            productItem.id.toString(),
                            null,
                            object : WishlistApi.WishlistCallback {
                                override fun success() {
                                    ProductStore.addToWishlist(product, wishlistStore, mContext)
                                    holder.wishlistAnimation.playAnimation()
                                    Toast.makeText(
                                        mContext,
                                        Translations.fetchTranslation(
                                            "wishlist_page_item_added_text",
                                            mContext.getString(R.string.zenbefen_label_item_added_wishlist)
                                        ),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    AnalyticsTracker.trackProductEvent(
                                        zenbefenAnalyticsViewModel,
                                        product,
                                        campaignId,
                                        AnalyticsTracker.now()
                                    )
                                }

                                override fun failure() {
                                }
                            })
                    } else {
                        ProductStore.addToWishlist(selectedProduct, wishlistStore, mContext)
                        holder.wishlistAnimation.playAnimation()
                        Toast.makeText(
                            mContext,
                            Translations.fetchTranslation(
                                "wishlist_page_item_added_text",
                                mContext.getString(R.string.zenbefen_label_item_added_wishlist)
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        // In the local-only path the product event is sent at once with the
                        // current selectedProduct.
                        AnalyticsTracker.trackProductEvent(
                            zenbefenAnalyticsViewModel,
                            selectedProduct,
                            campaignId,
                            AnalyticsTracker.now()
                        )
                    }
                    CartActions.trackWishlistAdded(selectedProduct, mContext)
                    val eventproperties = JSONObject()
                    try {
                        eventproperties.put("Name", selectedProduct.name)
                        eventproperties.put("App Name", AppConstants.APP_NAME)
                        eventproperties.put("productId", selectedProduct.productID)
                        eventproperties.put("quantity", selectedProduct.quantity!!.toInt())
                        eventproperties.put("price", selectedProduct.sellingPrice)
                    } catch (e: Exception) {
                        MyApplicationKt.logException(e, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MyApplicationKt.logException(e, true)
        }
    }

    /**
     * Exposes the binding's views under holder names and keeps the binding so bindItem can push
     * data into the layout.
     */
    class ProductViewHolder(private val container: ReplayProductBaseBinding) :
        RecyclerView.ViewHolder(container.root) {
        val productNameText: CustomTextView = container.tvReplayProductName
        val productImage: QualaroImageView = container.imgReplayProduct
        val sellingPriceText: CustomTextView = container.tvReplaySellingPrice
        val retailPriceText: CustomTextView = container.tvReplayLiveRetailPrice
        val discountText: CustomTextView = container.tvReplayDiscount
        val buyButton: CustomMaterialButton = container.btnReplayBuy
        val playButton: CustomMaterialButton = container.btnReplayPlay
        val wishlistAnimation: LottieAnimationView = container.lottieButtonReplayProductWishlist

        /**
         * The layout's bindings get the row's position and start time in a holder.
         * executePendingBindings applies it now rather than on the next frame.
         */
        fun bindItem(productItem: ProductItem, position: Int) {
            container.setProductViewHolder(app.viewholder.ProductViewHolder().apply {
                productStartTime = productItem.productStartTime
                adapterPosition = position
            })
            container.executePendingBindings()
        }
    }


    /**
     * The adapter is handed to the layout as its product action listener before the holder wraps
     * the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding =
            DataBindingUtil.inflate<ReplayProductBaseBinding>(
                LayoutInflater.from(parent.context),
                R.layout.zenbefen_rewynd_video_product_item,
                parent,
                false
            )
        binding.setProductActionListener(this)
        return ProductViewHolder(binding)
    }

    /**
     * Any throw here, such as a null product or variants list, is logged, and the remaining steps
     * for this row are skipped.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        try {
            holder.playButton.text = Translations.fetchTranslation(
                DiscountLabels.playLabelKey(),
                mContext.getString(R.string.zenbefen_lable_play)
            )
            // The cart-hold flag chooses the reserve label over the buy label; both fall back to
            // local string resources when no translation exists.
            holder.buyButton.text =
                if (isCartHoldEnabled) Translations.fetchTranslation(
                    ReservationLabels.reserveLabelKey(),
                    mContext.getString(R.string.zenbefen_btn_reservation_reserve)
                ) else Translations.fetchTranslation(
                    DiscountLabels.buyLabelKey(),
                    mContext.getString(R.string.zenbefen_label_buy)
                )
            // White text on a dark accent colour, black otherwise. A malformed ACCENT_COLOR makes
            // parseColor throw, which ends this bind.
            holder.buyButton.setTextColor(
                if (AppUtils.isDarkColor(Color.parseColor(AppConstants.ACCENT_COLOR))) Color.WHITE else Color.BLACK
            )
            holder.productNameText.text = products[position]!!.title
            val image = products[position]!!.image
            if (image != null) {
                val src = image.src
                if (src != null) {
                    holder.productImage.loadImage(src)
                }
            }
            // OR-ing the flag keeps strike-through set however many times the row is bound;
            // nothing here clears it.
            holder.retailPriceText.paintFlags =
                holder.retailPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            wishlistStore = LocalDatabase(mContext)
            val variants = products[position]!!.variants!!
            // Only the first variant prices the row. With no variants, the price views keep
            // whatever the layout or an earlier bind left.
            if (variants.isNotEmpty()) {
                bindPrice(variants[0]!!, holder, products[position]!!)
            }
            bindWishlist(products[position]!!, holder, position)

            holder.buyButton.setBackgroundColor(Color.parseColor(AppConstants.ACCENT_COLOR))
            // Runs last, so the layout's bindings see the position only after every view above is
            // filled.
            holder.bindItem(products[position]!!, position)
        } catch (e: Exception) {
            e.printStackTrace()
            MyApplicationKt.logException(e, true)
        }
    }

    /**
     * The shared flag is set before handing the position to the caller, so a check of
     * isWishlistUpdated made after this returns sees true.
     */
    fun onBuyClick(position: Int) {
        setWishlistUpdated(true)
        onBuyButtonClick.invoke(position)
    }

    override fun getItemCount() = products.size

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int) = position

    /**
     * LiveData.value must be set on the main thread, so callers must run this from the UI thread.
     */
    fun publishStartTime(productItem: ProductItem) {
        replayLiveVideoViewModel.resultLiveData.value = productItem.productStartTime
    }

    /**
     * The flag lives in the companion, so one value is shared by all adapter instances in the
     * process until setWishlistUpdated changes it.
     */
    companion object {
        // Set when a buy button of any item is clicked.
        private var wishlistUpdated: Boolean = false

        fun isWishlistUpdated(): Boolean {
            return wishlistUpdated
        }

        fun setWishlistUpdated(value: Boolean) {
            wishlistUpdated = value
        }

    }
}
