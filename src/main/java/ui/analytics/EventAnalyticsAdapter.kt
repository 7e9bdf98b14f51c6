/*
 * Shows a list of analytics key/value pairs, one row per entry with its key and value text. Rows
 * read the constructor's ArrayList directly, so changes to that list appear only after the
 * RecyclerView is notified.
 */
package ui.analytics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.data.model.response.AnalyticsKeyValue

class EventAnalyticsAdapter(
    private val context: Context,
    private val items: ArrayList<AnalyticsKeyValue>
) : RecyclerView.Adapter<EventAnalyticsAdapter.EventAnalyticsViewHolder>() {


    class EventAnalyticsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are looked up once per holder, so binding a row only sets text.
         */
        val keyText: MaterialTextView = itemView.findViewById(R.id.tvEventKey)
        val valueText: MaterialTextView = itemView.findViewById(R.id.tvEventValue)
    }


    override fun onBindViewHolder(holder: EventAnalyticsViewHolder, position: Int) {
        holder.keyText.text = items[position].key
        holder.valueText.text = items[position].value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventAnalyticsViewHolder {
        // Inflates with the constructor's context; attachToRoot is false because RecyclerView
        // attaches the row itself.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_event_analytics, parent, false)
        return EventAnalyticsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
