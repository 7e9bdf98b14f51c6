/*
 * Lists the products of a reorder as checkable rows showing name, image, options, price and stock
 * state, and reports the chosen in-stock products to a SelectionListener. setProducts or selectAll
 * fill the row list. onBindViewHolder draws each row and wires its checkbox to
 * onProductCheckedChanged, which flips the product's isSelected flag and updates selectedProducts
 * and stockedProducts. Only stockedProducts is ever passed to the listener. That happens on check
 * changes, when the configured box product is bound, and in onCreateViewHolder. The listener must
 * be set before the box product is bound, since that path calls it with !! outside any try.
 */
package reorder

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import analytics.AppHelpers
import com.locdbyjemm.R
import com.qualaro.image.QualaroImageView
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.exceptionLogger
import com.qualaro.widget.other.FontTextView
import util.CurrencyFormatter
import utils.Translations
import strings.AlertStrings
import strings.OptionStrings

class ProductAdapter(private val context: Context) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    private var selectedProducts: ArrayList<Product>? = ArrayList()
    private var stockedProducts: ArrayList<Product>? = ArrayList()
    private var items: ArrayList<Product>? = ArrayList()
    private var selectionListener: SelectionListener? = null
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: FontTextView = itemView.findViewById(R.id.productName)
        val productImage: QualaroImageView = itemView.findViewById(R.id.productImage)
        val checkBox: CheckBox = itemView.findViewById(R.id.productCheckbox)
        val retailPriceText: FontTextView = itemView.findViewById(R.id.retail_price_tv)
        val sellingPriceText: FontTextView = itemView.findViewById(R.id.selling_price_tv)
        val discountText: FontTextView = itemView.findViewById(R.id.tvDiscountPercentage)
        val variantTitleText: FontTextView = itemView.findViewById(R.id.variant_title_tv)
        val quantityText: FontTextView = itemView.findViewById(R.id.quantity_tv)
    }

    interface SelectionListener {
        fun onSelectionChanged(selectedProducts: ArrayList<Product>?)
    }

    /**
     * Called only from the checkbox listener set in onBindViewHolder. Checking adds the product to
     * both lists, and unchecking removes its first match from each. In both cases the listener
     * receives stockedProducts. Any exception, including one from an unset listener, is printed
     * and swallowed, so the product's flag may already have changed.
     */
    private fun onProductCheckedChanged(product: Product, buttonView: CompoundButton, isChecked: Boolean) {
        try {
            if (isChecked) {
                product.isSelected = true
                selectedProducts?.add(product)
                stockedProducts?.add(product)
                selectionListener!!.onSelectionChanged(stockedProducts)
            } else {
                product.isSelected = false
                selectedProducts?.remove(product)
                stockedProducts?.remove(product)
                selectionListener!!.onSelectionChanged(stockedProducts)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the variant text from the option title and the custom attributes. Each option becomes
     * a line starting with "- ", and each shown attribute becomes a "name: value" line. If
     * customAttributes contains csrf_token, no attributes are shown at all.
     */
    private fun bindOptions(product: Product, holder: ProductViewHolder) {
        try {
            val attributeLines = StringBuilder()
            var customAttributesCount = 0
            if (product.customAttributes != null && !product.customAttributes.has("csrf_token") && product.customAttributes.length() > 0) {
                try {
                    val customAttrs = product.customAttributes.names()
                    val counts = customAttrs!!.length()

                    for (i in 0 until counts) {
                        try {
                            val attr = product.customAttributes.names()!![i].toString()
                            // Internal attributes and those starting with "_" are not shown
                            if (attr != "vjr_hidden_product" && attr != "vjr_hidden_products" && attr != "campaign_id" &&
                                attr != "isRoute" && attr != "isBoxProduct" && !attr.startsWith("_")) {
                                attributeLines.append(attr)
                                attributeLines.append(": ")
                                attributeLines.append(product.customAttributes.getString(attr))
                                attributeLines.append("\n")
                                customAttributesCount += 1
                            }
                        } catch (customAttributeException: Exception) {
                            exceptionLogger.logException(customAttributeException, true)
                            customAttributeException.printStackTrace()
                            // Stops at the first attribute that fails and keeps the lines built so
                            // far.
                            break
                        }
                    }
                } catch (customAttributesException: Exception) {
                    exceptionLogger.logException(customAttributesException, true)
                    customAttributesException.printStackTrace()
                }
            }

            var variantText = ""
            if (product.optionTitle.isNotEmpty()) {
                // Example: an option title "Red^,^Large" gives "- Red\n- Large\n".
                variantText = "- ${product.getOptionTitle().replace("^,^", "\n- ")}\n"
            }

            // The line count is the number of pieces from splitting on "- " plus the attribute
            // count. For "- Red\n- Large\n" the split gives "", "Red\n" and "Large\n", so 3 lines,
            // or 5 with two attributes. An empty title still counts as 1.
            holder.variantTitleText.minLines = variantText.split("- ".toRegex()).size + customAttributesCount
            holder.variantTitleText.maxLines = variantText.split("- ".toRegex()).size + customAttributesCount

            if (attributeLines.isNotEmpty()) {
                variantText += """
                ${attributeLines}
                """.trimIndent() + "\n"
            }

            // Empty only when there are no options and no shown attributes, and then the view is
            // hidden.
            if (variantText.isNotEmpty()) {
                holder.variantTitleText.text = variantText
                holder.variantTitleText.visibility = View.VISIBLE
            } else {
                holder.variantTitleText.visibility = View.GONE
            }
        } catch (bindOptionsException: Exception) {
            exceptionLogger.logException(bindOptionsException, true)
            bindOptionsException.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = items!![position]
        holder.nameText.text = product.name
        // Overwritten below by the formatted price.
        holder.sellingPriceText.text = product.sellingPrice.toString()
        bindOptions(product, holder)

        val linkedHiddenProductsPrice = product.fetchPriceForLinkedHiddenProducts()
        if (AppConfig.showLineItemPriceInCart) {
            // The line total is the selling price plus the linked hidden products price, times the
            // whole quantity. For example, (10 + 2) × 3 = 36.
            val lineItemPrice = (((product.getSellingPrice() + linkedHiddenProductsPrice) * product.getQuantity().toInt()))
            holder.sellingPriceText.text = CurrencyFormatter.formatPrice(lineItemPrice)
        } else {
            holder.sellingPriceText.text = CurrencyFormatter.formatPrice(product.getSellingPrice().toFloat() + linkedHiddenProductsPrice)
        }
        // Manage price & discount layout
        if (AppConfig.showDiscountInAllPages) {
            holder.discountText.setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
            AppHelpers.applyDiscountPrices(holder.retailPriceText, holder.sellingPriceText, holder.discountText,
                product.getRetailPrice().toFloat(), product.getSellingPrice().toFloat()
            )
        }
        // Manage stock and on click.
        if (AppConfig.boxProduct.productID.equals(product.productID)) {
            product.isStockAvailable = false
            selectedProducts?.remove(product)
            stockedProducts?.remove(product)
            selectionListener!!.onSelectionChanged(stockedProducts)
        }
        // The listener of the product this row showed before must not hear the new state.
        holder.checkBox.setOnCheckedChangeListener(null)
        if (product.isStockAvailable) {
            // In-stock rows show the product's isSelected flag.
            holder.checkBox.isChecked = product.isSelected
        } else {
            // Out-of-stock rows take isStockAvailable(), which leaves them unchecked.
            holder.checkBox.isChecked = product.isStockAvailable()
        }

        // Out-of-stock rows show a translated out-of-stock label in red and a disabled grey
        // checkbox. In-stock rows show the translated quantity label followed by the quantity as a
        // whole number.
        if (!product.isStockAvailable()) {
            holder.quantityText.text =
                Translations.fetchTranslation(OptionStrings.outOfStockKey(), context.resources.getString(R.string.out_of_stock_text))
            holder.quantityText.setTextColor(ContextCompat.getColor(context, R.color.red_g))
            holder.checkBox.isEnabled = false
            holder.checkBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_grey))
        } else {
            holder.quantityText.text = Translations.fetchTranslation(
                AlertStrings.quantityLabelKey(),
                context.resources.getString(R.string.quantity_label)
            ) + product.quantity.toInt()
            holder.checkBox.isEnabled = true
            holder.checkBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(AppConstants.ACCENT_COLOR))
        }

        // Set only after isChecked is final, so only user taps reach onProductCheckedChanged.
        holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onProductCheckedChanged(product, buttonView, isChecked)
        }
        product.getImageUrl().let {
            holder.productImage.loadImage(it)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        try {
            // Reports the current stockedProducts each time a row view is created. An unset
            // listener is caught here.
            selectionListener!!.onSelectionChanged(stockedProducts)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemView = inflater.inflate(R.layout.template_reorder_list, parent, false)
        return ProductViewHolder(itemView)
    }

    fun setProducts(products: ArrayList<Product>) {
        try {
            items?.clear()
            // selectedProducts now refers to the caller's list object, so later check changes also
            // add to and remove from that list.
            selectedProducts = products
            items?.addAll(products)
            // In-stock products are appended to stockedProducts as it stands.
            for (item in products) {
                if (item.isStockAvailable()) {
                    stockedProducts!!.add(item)
                }
            }
            notifyDataSetChanged()
            notifyItemRangeInserted(0, items!!.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets isSelected on every given product, out-of-stock ones included, and makes that list the
     * row list. The listener is not called here.
     */
    fun selectAll(isSelectAll: Boolean, products: ArrayList<Product>) {
        products.forEach { it.isSelected = isSelectAll }
        items = products

        // The in-stock products, all of them or none, are the selection from now on.
        stockedProducts!!.clear()
        for (item in products) {
            if (isSelectAll && item.isStockAvailable()) {
                stockedProducts!!.add(item)
            }
        }

        notifyDataSetChanged()
    }

    fun setSelectionListener(listener: SelectionListener?) {
        selectionListener = listener
    }

    /**
     * items is only ever assigned non-null lists in this class, so the !! holds.
     */
    override fun getItemCount() = items?.size!!
}
