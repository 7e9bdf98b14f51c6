/*
 * onViewCreated binds at once when the product has variants; otherwise ProductLoader fills the
 * product first, and binding runs only if the fragment is still attached. bind lists only the
 * available variants as radio buttons whose ids are index + 1, shows the checked variant's price
 * and wires the add button. addToCart writes the chosen variant onto the product, then either
 * raises an existing cart line's quantity or adds a new line. On success it refreshes the cart and
 * listeners and closes the sheet; on failure it shows a limit toast and stays open.
 */
package com.qualaro.robin.kotlin.integration.backinstock

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import analytics.AppHelpers
import app.productgrid.ProductGridAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.locdbyjemm.R
import com.qualaro.model.Product
import com.qualaro.model.Variant
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.widget.other.FontButton
import com.qualaro.widget.other.FontTextView
import helpers.ProductLoader
import storage.ProductStore
import strings.AlertStrings
import util.CurrencyFormatter
import utils.CartActions
import utils.Translations.fetchTranslation

/**
 * The quick-add sheet: the product's variants in stock, one to choose, and a button that puts one
 * of the chosen variant in the local cart. A product that comes without its variants is loaded
 * first.
 */
class VariantsBottomSheetFragment(
    private var product: Product,
    private val mContext: Context,
    private val mActivity: Activity,
    private val selectedVariantId: String? = null,
    private val onAdded: ((Product) -> Unit)? = null,
    private val adapter: ProductGridAdapter? = null
) : BottomSheetDialogFragment() {

    /**
     * Secondary constructor that takes context first and forwards to the primary one.
     */
    constructor(
        context: Context,
        product: Product,
        activity: Activity,
        selectedVariantId: String?,
        onAdded: ((Product) -> Unit)?,
        adapter: ProductGridAdapter?
    ) : this(product, context, activity, selectedVariantId, onAdded, adapter)

    /**
     * Inflates the sheet's layout without attaching it to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_variants_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isNullOrEmpty treats a null list and an empty list alike, and either one triggers a
        // load.
        if (product.variants.isNullOrEmpty()) {
            // The callback replaces product, so bind and later addToCart calls use the loaded
            // copy.
            ProductLoader.load(product) { loaded ->
                product = loaded
                // isAdded skips binding when the fragment was detached while loading.
                if (isAdded) bind(view)
            }
        } else {
            bind(view)
        }
    }

    /**
     * removeAllViews clears whatever the group already holds before the buttons are added.
     */
    private fun bind(view: View) {
        // Unavailable variants never get a button, so every index below refers to this filtered
        // list, not to product.variants.
        val variants = product.variants.orEmpty().filter { it.isAvailable }
        val options = view.findViewById<RadioGroup>(R.id.variantOptions)
        val price = view.findViewById<FontTextView>(R.id.variantPrice)
        view.findViewById<FontTextView>(R.id.variantProductName).text = product.name
        options.removeAllViews()
        variants.forEachIndexed { index, variant ->
            options.addView(RadioButton(mContext).apply {
                // Ids are index + 1, so id - 1 maps back into variants. With nothing checked the
                // group reports -1, which gives index -2, and getOrNull returns null.
                id = index + 1
                text = variant.variantTitle
            })
        }
        // The listener is set before the initial check below, so the first variant's price shows
        // at once.
        options.setOnCheckedChangeListener { _, id ->
            variants.getOrNull(id - 1)?.price?.let { price.text = CurrencyFormatter.getFormattedCurrency(it) }
        }
        // indexOfFirst gives -1 when selectedVariantId is null or matches no available variant,
        // and coerceAtLeast(0) then picks the first one. For example, no match gives -1, then 0,
        // which checks button id 1.
        val selected = variants.indexOfFirst { it.variantId == selectedVariantId }.coerceAtLeast(0)
        // Skipped when no variant is available, since there is no button id 1 to check.
        if (variants.isNotEmpty()) options.check(selected + 1)
        view.findViewById<FontButton>(R.id.variantAddToCart).apply {
            text = fetchTranslation(AlertStrings.addToCart, getString(R.string.add_to_cart))
            // With no available variant the button stays disabled.
            isEnabled = variants.isNotEmpty()
            // A tap with no checked button finds no variant and does nothing.
            setOnClickListener { variants.getOrNull(options.checkedRadioButtonId - 1)?.let(::addToCart) }
        }
    }

    /** One more of the variant in the cart, unless the cart's limit stops it. */
    private fun addToCart(variant: Variant) {
        // The app database, used both to read the existing cart line and to add a new one.
        val db = MyApplicationKt.getInstance().getDatabase()
        // apply changes the product itself, not a copy, so the fragment's product and anything
        // else holding it now carry this variant's option, prices and stock.
        val line = product.apply {
            optionString = variant.variantId
            optionTitle = variant.variantTitle
            sellingPrice = variant.price
            retailPrice = variant.compareAtPrice
            availableQuantity = variant.availableQuantity
        }
        // Finds the cart line with this product id and variant; if there is none, the count is 0.
        // For example, 2 already in the cart gives quantity 3, updated in place, while 0 gives
        // quantity 1, added as a new line.
        val inCart = ProductStore.getCartProducts(db, line.productID).firstOrNull { it.optionString == variant.variantId }?.quantity ?: 0
        line.quantity = inCart + 1
        // Both calls return whether the change went through; false means the cart's limit blocked
        // it.
        val added = if (inCart > 0) ProductStore.updateQuantity(line) else ProductStore.addToCart(line, db, mContext)
        if (added) {
            AppHelpers.showToast(mContext, fetchTranslation(AlertStrings.cartProductAdded, getString(R.string.toast_cart_product_added)))
            // Tracking, the cart refresh, the grid redraw and onAdded all run only on success,
            // before the sheet closes.
            CartActions.trackCartUpdated(line)
            CartActions.refreshCart(mActivity)
            adapter?.notifyDataSetChanged()
            onAdded?.invoke(line)
            dismiss()
        } else {
            // On failure the sheet stays open, so another variant can be chosen.
            AppHelpers.showToast(mContext, fetchTranslation(AlertStrings.cartLimitRestricted, getString(R.string.toast_cart_quantity_limit_restricted)))
        }
    }
}
