/*
 * setupVariants fills the card from a Product each time it is bound, and setGridVariantChooser
 * stores the listener that both tap targets call. The listener is read only when a tap happens, so
 * it may be set before or after setupVariants. Each option row hides itself when empty, and the
 * whole selector row hides when both do.
 */
package com.qualaro.robin.kotlin.integration.productGridVariantChooser

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.VariantProductDetailsBinding
import com.locdbyjemm.R
import com.qualaro.model.Product
import listeners.GridVariantListener
import util.CurrencyFormatter

/**
 * Takes the place of a grid card's product details when variants show as buttons: the product's
 * name, vendor and price, its first variant's option values, and "add to bag". Tapping the
 * options or "add to bag" hands the product to the listener to choose a variant.
 */
class ProductGridVariantChooser : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflated and attached in the initializer, so binding is ready whichever constructor runs.
     */
    private val binding: VariantProductDetailsBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.template_productgrid_variant_chooser,
        this,
        true
    )
    /**
     * Null until setGridVariantChooser is called; taps before then do nothing.
     */
    private var listener: GridVariantListener? = null

    fun setupVariants(product: Product, centerContents: Boolean) {
        binding.variantProductNameText.text = product.name
        showText(binding.variantVendorNameText, product.vendor)
        // sellingPrice is converted to Float for the formatter.
        binding.variantPriceText.text = CurrencyFormatter.getFormattedCurrency(product.sellingPrice.toFloat())

        // Only the first variant's option1 and option2 are shown; an empty list gives null, which
        // hides both option rows.
        val variant = product.variants.firstOrNull()
        showText(binding.variantName1Text, variant?.option1)
        showText(binding.variantName2Text, variant?.option2)
        // Must run after both showText calls, since it reads the two rows' visibility.
        binding.variantSelectorLayout.visibility =
            if (binding.variantName1Text.visibility == VISIBLE || binding.variantName2Text.visibility == VISIBLE)
                VISIBLE else GONE

        // centerContents chooses centred or start alignment for the name, the vendor and the
        // details.
        val gravity = if (centerContents) Gravity.CENTER_HORIZONTAL else Gravity.START
        binding.variantProductNameText.gravity = gravity
        binding.variantVendorNameText.gravity = gravity
        binding.variantProductDetailsLayout.gravity = gravity

        // Both tap targets pass the whole product, not a variant, and leave the choice to the
        // listener.
        binding.variantSelectorLayout.setOnClickListener { listener?.onVariantSelected(product) }
        binding.addToBagLayout.setOnClickListener { listener?.onVariantSelected(product) }
    }

    fun setGridVariantChooser(listener: GridVariantListener) {
        this.listener = listener
    }

    /**
     * Null or empty text hides the view; for example, a product with no vendor collapses the
     * vendor row.
     */
    private fun showText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
