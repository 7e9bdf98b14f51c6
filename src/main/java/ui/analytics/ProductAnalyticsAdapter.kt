/*
 * Lists analytics buckets as label and count rows, reading the constructor's ArrayList by
 * position. A bucket with a non-empty label shows that label with its labelDocCount; otherwise the
 * row falls back to the raw key and docCount.
 */
package ui.analytics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.data.model.response.AnalyticsBucket

class ProductAnalyticsAdapter(
    private val items: ArrayList<AnalyticsBucket>,
    private val context: Context
) : RecyclerView.Adapter<ProductAnalyticsAdapter.ProductAnalyticsViewHolder>() {

    class ProductAnalyticsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelText: MaterialTextView = itemView.findViewById(R.id.tvProductLabel)
        val countText: MaterialTextView = itemView.findViewById(R.id.tvProductCount)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductAnalyticsViewHolder {
        // Inflates with the parent's context, not the stored one; attachToRoot is false because
        // RecyclerView adds the row.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_analytics, parent, false)
        return ProductAnalyticsViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductAnalyticsViewHolder, position: Int) {
        val item = items[position]
        // Both text fields switch together, so label and count come from the same pair; for
        // example, an empty label with key "shoes" and docCount 12 shows "shoes" and "12".
        if (item.label.isNotEmpty()) {
            holder.labelText.text = item.label
            holder.countText.text = item.labelDocCount.toString()
        } else {
            holder.labelText.text = item.key
            holder.countText.text = item.docCount.toString()
        }
    }

}
