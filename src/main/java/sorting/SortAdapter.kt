/*
 * Builds each sort row in code as a padded grey text view with the theme's touch feedback, then
 * binds a title and a click handler per position. The click handler reads listener at tap time, so
 * a listener set after binding still receives taps; taps made before any listener is set are
 * ignored.
 */
package sorting

import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R
import com.qualaro.model.SortItem
import com.qualaro.widget.other.FontTextView

/**
 * The sort options, one row each; a tapped row goes to the listener.
 */
class SortAdapter(private val sorts: List<SortItem>) : RecyclerView.Adapter<SortAdapter.SortHolder>() {

    interface OnSortClickListener {
        fun onSortClick(sort: SortItem)
    }

    private var listener: OnSortClickListener? = null

    fun setOnSortClickListener(listener: OnSortClickListener) {
        this.listener = listener
    }

    class SortHolder(val title: FontTextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortHolder {
        /**
         * Converts dp to whole pixels by truncation; at density 2.75, 16 dp gives 44 px on each
         * side.
         */
        val padding = (ROW_PADDING_DP * parent.resources.displayMetrics.density).toInt()
        val title = FontTextView(parent.context)
        title.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        title.setPadding(padding, padding, padding, padding)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP)
        title.setTextColor(ContextCompat.getColor(parent.context, R.color.dark_grey))
        val background = TypedValue()
        /**
         * Resolves the theme's selectable background so rows show the platform press feedback;
         * true follows attribute references down to a resource id.
         */
        parent.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, background, true)
        title.setBackgroundResource(background.resourceId)
        return SortHolder(title)
    }

    override fun onBindViewHolder(holder: SortHolder, position: Int) {
        val sort = sorts[position]
        holder.title.text = sort.title
        // Each bind sets a new handler that captures this position's item, so a recycled row
        // reports the item it shows now.
        holder.title.setOnClickListener { listener?.onSortClick(sort) }
    }

    override fun getItemCount() = sorts.size

    private companion object {
        const val ROW_PADDING_DP = 16
        const val TEXT_SIZE_SP = 16f
    }
}
