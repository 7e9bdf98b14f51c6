/*
 * Shows category names as chips built entirely in code, with no layout file. onCreateViewHolder
 * builds a white rounded background with a dark grey outline and sizes the margins and padding
 * from dp constants times the screen density. onBindViewHolder only sets the text. setItems
 * replaces the whole list and redraws every row.
 */
package categories

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R
import com.qualaro.model.CategoryItem
import com.qualaro.widget.other.FontTextView

/**
 * Subcategories as a row of outlined chips showing their names. Taps are handled by the list's
 * touch listener.
 */
class SubcategoryAdapter(
    private val context: Context,
    private var items: List<CategoryItem>
) : RecyclerView.Adapter<SubcategoryAdapter.ChipHolder>() {

    class ChipHolder(val name: FontTextView) : RecyclerView.ViewHolder(name)

    fun setItems(items: List<CategoryItem>) {
        this.items = items
        /**
         * Every row is redrawn, because no difference between the old list and the new one is
         * worked out.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        val density = context.resources.displayMetrics.density
        val textColor = ContextCompat.getColor(context, R.color.dark_grey)
        val chip = GradientDrawable()
        chip.setColor(Color.WHITE)
        // The outline is one dp rounded down to whole pixels, but never under one pixel. At
        // density 0.75 it is 1 px; at 2.75 it is 2 px.
        chip.setStroke(density.toInt().coerceAtLeast(1), textColor)
        chip.cornerRadius = CORNER_RADIUS_DP * density

        val name = FontTextView(context)
        val params = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Dp values become pixels by truncation. At density 2.625 the 4 dp margin becomes 10 px
        // and the 6 dp vertical padding becomes 15 px.
        val margin = (MARGIN_DP * density).toInt()
        params.setMargins(margin, margin, margin, margin)
        name.layoutParams = params
        val horizontalPadding = (HORIZONTAL_PADDING_DP * density).toInt()
        val verticalPadding = (VERTICAL_PADDING_DP * density).toInt()
        name.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // Sized in sp, so the text follows the user's font size setting.
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP)
        name.setTextColor(textColor)
        name.background = chip
        // Keeps every chip one line high, however long the name is.
        name.maxLines = 1
        return ChipHolder(name)
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.name.text = items[position].name
    }

    override fun getItemCount() = items.size

    private companion object {
        const val CORNER_RADIUS_DP = 16f
        const val MARGIN_DP = 4
        const val HORIZONTAL_PADDING_DP = 12
        const val VERTICAL_PADDING_DP = 6
        const val TEXT_SIZE_SP = 14f
    }
}
