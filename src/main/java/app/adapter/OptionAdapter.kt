/*
 * Binds one row per option value and marks the row at defaultPosition as selected with a black
 * background, white text and a check icon. The other rows get a light grey background, dark text
 * and a round silver image. Tapping a row reports its position and name through
 * onProductShopifyOption. The adapter has no code that changes defaultPosition, so the highlight
 * moves only if its owner replaces or rebuilds the adapter.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewIds
import com.locdbyjemm.R
import com.qualaro.model.OptionValue
import com.qualaro.robin.kotlin.customWidget.CustomTextView

class OptionAdapter(
    private var optionValues: List<OptionValue>,
    private var defaultPosition: Int,
    private var mContext: Context,
    private var onProductShopifyOption: (Int, String) -> Unit
) :
    RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: CustomTextView = itemView.findViewById(ViewIds.optionNameText)
        val swatchView: AppCompatImageView = itemView.findViewById(ViewIds.optionSelectedIcon)
        val container: LinearLayout = itemView.findViewById(ViewIds.optionContainer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_detail_shopify_options, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        try {
            holder.nameText.text = optionValues[position].name

            // Both branches set the background, the text colour and the icon, so a recycled row
            // never keeps the selected look of the position it showed before.
            if (defaultPosition == position) {
                holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black))
                holder.nameText.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                holder.swatchView.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_done
                    )
                )
            } else {
                holder.container.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.very_light_grey
                    )
                )
                holder.nameText.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_dark))
                holder.swatchView.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.bg_silver_round
                    )
                )
            }

            // The position is captured at bind time, while the name is read again from
            // optionValues when the row is tapped.
            holder.container.setOnClickListener {
                onProductShopifyOption.invoke(position, optionValues[position].name)
            }
        } catch (e: Exception) {
            // Any failure while binding, such as an out-of-range position, is only printed, and
            // the row keeps whatever it showed before.
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return optionValues.size
    }

}
