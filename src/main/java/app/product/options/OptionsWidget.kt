/*
 * Builds one chip row per product option and keeps each row's chosen value in selectedOptionList,
 * indexed by option position. setProduct must run first: it rebuilds the rows, preselects a
 * variant and reports it. After that, each chip click updates one entry, redraws every row and
 * reports the variant that matches all entries, or null.
 */
package app.product.options

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AppHelpers
import app.databinding.OptionLayoutBinding
import com.qualaro.model.OptionValue
import com.qualaro.model.Product
import com.qualaro.model.Variant

/**
 * A product's options, one row of value chips each. The values chosen in the rows, in option
 * order, pick the variant that has them all.
 */
class OptionsWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    OptionValueAdapter.OnOptionSelectedListener {

    /**
     * Holds one entry per option, in option order, and an empty string when no variant was
     * preselected.
     */
    val selectedOptionList: MutableList<String> = ArrayList()
    private val adapters = ArrayList<OptionValueAdapter>()
    private var variants: List<Variant> = emptyList()
    /**
     * Does nothing until setProduct stores the caller's listener.
     */
    private var onVariantSelected: (Variant?) -> Unit = {}

    init {
        orientation = VERTICAL
    }

    /**
     * Shows the product's options with the values of its first variant in stock chosen (else its
     * first variant's), and hands that variant on.
     */
    fun setProduct(product: Product, onVariantSelected: (Variant?) -> Unit) {
        // Clearing first lets setProduct run again without stacking up rows, entries or adapters.
        removeAllViews()
        selectedOptionList.clear()
        adapters.clear()
        variants = product.variants
        this.onVariantSelected = onVariantSelected
        // This is null only when the product has no variants; then every entry starts empty and
        // the listener receives null.
        val shown = variants.firstOrNull { it.isAvailable } ?: variants.firstOrNull()
        val unavailable = variants.filter { !it.isAvailable }
        val variantsByValue = AppHelpers.groupVariantsByOption(product)
        product.options.forEachIndexed { column, option ->
            selectedOptionList.add(shown?.let { optionOf(it, column) } ?: "")
            val row = OptionLayoutBinding.inflate(LayoutInflater.from(context), this, true)
            row.optionName.text = option.name
            row.optionsValues.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The preselected index is -1 when no value in the row has the chosen name.
            val adapter = OptionValueAdapter(
                context, option.optionValues, variants, product.options, column,
                option.optionValues.indexOfFirst { it.name == selectedOptionList[column] },
                emptyList(), unavailable, variantsByValue, this
            )
            adapter.setClickListener(this)
            row.optionsValues.adapter = adapter
            adapters.add(adapter)
        }
        // The variant is reported once, after every row exists.
        onVariantSelected(shown)
    }

    override fun onOptionSelected(optionValue: OptionValue, optionListPosition: Int) {
        selectedOptionList[optionListPosition] = optionValue.name
        // Which values are struck out in a row depends on the values chosen in the others
        adapters.forEach { it.notifyDataSetChanged() }
        // The result is null when no variant has exactly this combination, so the listener must
        // handle a choice that matches nothing.
        onVariantSelected(variantFor(variants, selectedOptionList))
    }

    /**
     * In variantFor, the choices Red and M match a variant with option1 Red and option2 M, but not
     * one with option2 L. An empty choice list matches the first variant.
     */
    companion object {

        /**
         * @return the variant whose option values are the chosen ones, or null when none is
         */
        @JvmStatic
        fun variantFor(variants: List<Variant>, chosen: List<String>): Variant? =
            variants.firstOrNull { variant -> chosen.indices.all { optionOf(variant, it) == chosen[it] } }

        /**
         * Only the first three options map to a variant's values. Any later column gives null,
         * which never equals a chosen name.
         */
        private fun optionOf(variant: Variant, column: Int): String? = when (column) {
            0 -> variant.option1
            1 -> variant.option2
            2 -> variant.option3
            else -> null
        }
    }
}
