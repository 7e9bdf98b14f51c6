/*
 * Shows the values of one product option as a RecyclerView list of tappable chips, colours the
 * selected chip and strikes through values whose variants are out of stock. Each adapter writes
 * its chosen value into the shared OptionsWidget.selectedOptionList at its own optionListPosition.
 * The adapter for the last option reads that whole list to build a full variant title for its
 * stock check. A tap first notifies the OnOptionSelectedListener, then records the selection and
 * rebinds every row. The setters for values and unavailable variants only replace fields, so the
 * caller has to request a redraw.
 */
package app.product.options

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.OptionValue
import com.qualaro.model.ProductOption
import com.qualaro.model.Variant

import analytics.AppHelpers

import app.databinding.OptionsValueItemBinding

/**
 * optionListPosition is this column's index among the product's options; it picks both the slot
 * written in selectedOptionList and the variant field (option1 to option3) used for stock
 * matching.
 */
class OptionValueAdapter(
    private val context: Context,
    private var optionValues: List<OptionValue>,
    private val variants: List<Variant>,
    private val options: List<ProductOption>,
    private val optionListPosition: Int,
    initialSelectedPosition: Int,
    private var unavailableVariantPositions: List<Int>,
    private var unavailableVariants: List<Variant>, private val optionsHashMap: HashMap<String, List<Variant>>, private val optionsWidget: OptionsWidget
) :
    RecyclerView.Adapter<OptionValueAdapter.OptionViewHolder>() {


    private var clickListener: OnOptionSelectedListener? = null
    private var optionListener: ((OptionValue, Int) -> Unit)? = null
    /**
     * Index of the highlighted row in this column; -1 after clearSelection, so no row matches.
     */
    private var selectedPosition = initialSelectedPosition
    private var optionIndex = optionListPosition


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = OptionsValueItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return OptionViewHolder(binding)
    }


    /**
     * The text is set to the plain name first, so bindOptionStyle can later swap in a
     * struck-through span for an unavailable value.
     */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val optionValue = optionValues[position]
        val binding = holder.getBinding()
        binding.tvOptionValue.text = optionValue.name

        val isSelected = selectedPosition == position && optionListPosition == optionIndex
        binding.tvOptionValue.isSelected = isSelected
        bindOptionStyle(holder.getBinding(), optionValue, position, isSelected)
        binding.tvOptionValue.setOnClickListener { view -> onOptionClick (this,optionValue,position,view)
        }
    }

    /**
     * The listener runs before selectOption, so during the callback selectedOptionList still holds
     * this column's previous value.
     */
    private fun onOptionClick(optionValueAdapter: OptionValueAdapter, optionValue: OptionValue, position: Int, view: View?) {
        optionValueAdapter.clickListener?.onOptionSelected(optionValue, optionValueAdapter.optionListPosition)
        optionValueAdapter.selectOption(position)
    }

    /**
     * Builds a new GradientDrawable for each bind and hands it to markUnavailable, which may
     * recolour it before it becomes the container background.
     */
    private fun bindOptionStyle(binding: OptionsValueItemBinding, optionValue: OptionValue, position: Int, isSelected: Boolean) {
        val shape = GradientDrawable()
        shape.setStroke(AppHelpers.utils.dpToPx(0), Color.BLACK)
        // A CIRCLE shape gets a 20dp corner radius, which rounds the ends of a short chip; any
        // other shape gets 6dp.
        if (optionValue.optionShape == "CIRCLE")
            shape.cornerRadius = AppHelpers.utils.dpToPx(20).toFloat()
        else shape.cornerRadius = AppHelpers.utils.dpToPx(6).toFloat()

        if (isSelected) {
            // With no configured option colour the selected chip is filled with the buy-button
            // colour; otherwise it gets a 1dp border in that colour plus a fill.
            if (AppConstants.OPTION_VALUE_COLOR.isNullOrEmpty()) {
                shape.setColor(ContextCompat.getColor(context, R.color.buy_button_color))
            } else {
                shape.setStroke(
                    AppHelpers.utils.dpToPx(1),
                    Color.parseColor(AppConstants.OPTION_VALUE_COLOR)
                )
                // Replaces the alpha byte of the configured colour with ff so the fill is opaque:
                // "#80112233" parses to 0x80112233, toHexString gives "80112233", and the fill
                // becomes "#ff112233".
                val color = Integer.toHexString(
                    Color.parseColor(
                        AppConstants.OPTION_VALUE_COLOR
                    )
                )
                shape.setColor(
                    Color.parseColor(
                        "#ff" + color.substring(2)
                    )
                )
            }
            binding.tvOptionValue.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            shape.setStroke(
                AppHelpers.utils.dpToPx(1),
                ContextCompat.getColor(context, R.color.gray_text_extra_light)
            )
            shape.setColor(ContextCompat.getColor(context, R.color.white))
            binding.tvOptionValue.setTextColor(ContextCompat.getColor(context, R.color.black))
            // The default typeface is applied only to unselected rows; a selected row keeps
            // whatever typeface the view already has.
            binding.tvOptionValue.typeface = AppConstants.TYPEFACE_DEFAULT
        }

        // A font size of zero or less leaves the layout's text size in place.
        if (optionValue.optionFontSize > 0) binding.tvOptionValue.textSize =
            optionValue.optionFontSize.toFloat()

        // Stock fading runs only when the app config turns it on and at least one unavailable
        // variant is known.
        if (AppConfig.fadeOutOfStockOptions) {
            if (unavailableVariants.isNotEmpty()){
                fadeOutOfStock(binding, optionValue.name, shape)
            }
        }
        binding.container.background = shape
    }


    /**
     * Uses two rules: the last option column checks exact variant titles, and earlier columns
     * compare the count of unavailable variants for this value with the number of combinations in
     * the following one or two columns.
     */
    private fun fadeOutOfStock(binding: OptionsValueItemBinding, optionValue: String, shape: GradientDrawable) {
        if ((optionListPosition + 1) == options.size) {
            if (unavailableVariants.any { it.variantTitle.contains(optionValue) }) {
                // Copies the shared selection and puts this row's value in this column's slot, so
                // each row is tested as if it were chosen; the shared list is left unchanged.
                val optionStr = ArrayList(optionsWidget.selectedOptionList)
                optionStr[optionListPosition] = optionValue

                // Joins the values with " / ": with a selection of ["Red", "M"] and this row "L"
                // in column 1, the title is "Red / L", which is then compared, trimmed, with each
                // unavailable variant's title.
                var variantTitle = ""
                for ((index, option) in optionStr.withIndex()) {

                    if (index < optionStr.size - 1) {
                        variantTitle += "$option / "
                    } else {
                        variantTitle += option
                    }
                }
                if (unavailableVariants.any { variant -> variant.variantTitle.trim() == variantTitle.trim() })
                    markUnavailable(optionValue, binding.tvOptionValue, shape)
            }
        }

        if ((optionListPosition + 1)<options.size) {
            // Unavailable variants are first matched on the variant field for this column; if none
            // match, the variants stored for this value in optionsHashMap are used, keeping those
            // not in stock.
            var unavailableFilterList = unavailableVariants.filter { matchesOption(it, optionValue) }

            if (unavailableFilterList.isEmpty()) {
                if (optionsHashMap.containsKey(optionValue)) {
                    val currentVariants = optionsHashMap[optionValue] ?: emptyList()
                    unavailableFilterList =
                        currentVariants.filter { !it.isStockAvailable }
                }
            }
            // Counts the combinations below this value: at column 0 of three options, with 3
            // values next and 2 after, the result is 6; with only one following column it is that
            // column's size.
            val result = if ((optionListPosition + 2) < options.size)
                options[optionListPosition + 1].optionValues.size * options[optionListPosition + 2].optionValues.size
            else options[optionListPosition + 1].optionValues.size

            // The value is struck out only when the count equals the combination count exactly,
            // meaning every combination under it is out of stock.
            if (unavailableFilterList.size == result) {
                markUnavailable(optionValue, binding.tvOptionValue, shape)
            }
        }
    }

    /**
     * Overrides the style already applied: the text becomes a full-length strikethrough span in
     * black, and the chip gets a light grey fill with a 0dp border.
     */
    private fun markUnavailable(
        optionValue: String,
        tvOption: TextView,
        shape: GradientDrawable
    ) {

        val span = SpannableString(optionValue)
        span.setSpan(
            StrikethroughSpan(),
            0,
            span.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        tvOption.text = span
        tvOption.setTextColor(ContextCompat.getColor(context, R.color.black))
        shape.setColor(ContextCompat.getColor(context, R.color.light_grey))
        shape.setStroke(AppHelpers.utils.dpToPx(0), Color.BLACK)
    }

    /**
     * Only the first three option columns can match; any later column always returns false.
     */
    private fun matchesOption(variant: Variant, optionValue: String): Boolean {
        return when (optionListPosition) {
            0 -> variant.option1 == optionValue
            1 -> variant.option2 == optionValue
            2 -> variant.option3 == optionValue
            else -> false
        }
    }


    override fun getItemCount(): Int {
        return optionValues.size
    }

    /**
     * Writes the chosen name into the shared selection list and then redraws every row, so the
     * highlight and the stock marks in this column are recomputed against the new choice.
     */
    fun selectOption(position: Int) {
        selectedPosition = position
        optionsWidget.selectedOptionList[optionListPosition] = optionValues[position].name

        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter; the caller must call a notify method for the new values to
     * appear.
     */
    fun setOptionValues(values: List<OptionValue>) {
        optionValues = values
    }

    inner class OptionViewHolder(private val binding: OptionsValueItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun getBinding(): OptionsValueItemBinding {
            return binding
        }
    }

    fun setClickListener(listener: OnOptionSelectedListener?) {
        this.clickListener = listener
    }
    fun getOptionValues(): List<OptionValue> {
        return optionValues
    }
    fun setOptionListener(listener: (OptionValue, Int) -> Unit) {
        this.optionListener = listener
    }

    /**
     * Does not clear this column's entry in selectedOptionList, so stock checks keep using the
     * last choice.
     */
    fun clearSelection() {
        selectedPosition = -1  // Set default state
        notifyDataSetChanged()  // Notify list that state has changed to update UI
    }
    fun setUnavailablePositions(positions: List<Int>) {
        unavailableVariantPositions = positions
    }

    /**
     * Only replaces the list; rows pick it up on their next bind.
     */
    fun setUnavailableVariants(variantList: List<Variant>) {
        unavailableVariants = variantList
    }


    /**
     * Receives the tapped value and the index of the option column it belongs to.
     */
    interface OnOptionSelectedListener {
        fun onOptionSelected(optionValue: OptionValue, optionListPosition: Int)
    }
}
