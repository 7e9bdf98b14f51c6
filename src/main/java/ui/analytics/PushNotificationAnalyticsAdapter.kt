/*
 * Renders push notification analytics rows showing title, body, device total, open total,
 * click-through rate, campaign name and sent date. The adapter owns its list, which starts empty;
 * every bind reads its row from that list by position, and the row count is its size. Each bind
 * sets the visibility of the title, campaign icon and loader, so a recycled row does not keep
 * another item's state.
 */
package ui.analytics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.data.model.response.PushAnalyticsItem

class PushNotificationAnalyticsAdapter(private val context: Context) :
    RecyclerView.Adapter<PushNotificationAnalyticsAdapter.PushNotificationViewHolder>() {

    /**
     * The setter is private, but the getter exposes a MutableList, so outside code can add or
     * clear entries in place; the rows change only after the adapter is notified.
     */
    var items: MutableList<PushAnalyticsItem> = ArrayList()
        private set

    class PushNotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: MaterialTextView = itemView.findViewById(R.id.pushNotificationAnalyticsTitleTextView)
        val bodyText: MaterialTextView = itemView.findViewById(R.id.pushNotificationAnalyticsBodyTextView)
        val totalDeviceText: MaterialTextView = itemView.findViewById(R.id.pushNotificationAnalyticsTotalDeviceTextView)
        val openText: MaterialTextView = itemView.findViewById(R.id.pushNotificationAnalyticsOpenTextView)
        val ctrText: MaterialTextView = itemView.findViewById(R.id.pushNotificationAnalyticsCTRTextView)
        val campaignText: MaterialTextView = itemView.findViewById(R.id.pushNotificationAnalyticsCampaignTextView)
        val sentDateText: MaterialTextView = itemView.findViewById(R.id.pushNotificationAnalyticsDateTimeTextView)
        val progressBar: ProgressBar = itemView.findViewById(R.id.pushnotificationitemlistloader)
        val campaignImage: ImageView = itemView.findViewById(R.id.pushNotificationAnalyticsCampaignTextimage)
    }

    override fun onBindViewHolder(holder: PushNotificationViewHolder, position: Int) {
        val item = items[position]
        // A null or empty English heading removes the title view, and the body gets 5 px of
        // padding on its left, right and bottom edges.
        if (item.head.en.isNullOrEmpty()) {
            holder.titleText.visibility = View.GONE
            holder.bodyText.setPadding(5, 0, 5, 5)
        } else {
            holder.titleText.visibility = View.VISIBLE
            holder.titleText.text = item.head?.en
        }
        holder.bodyText.text = item.body?.en
        holder.totalDeviceText.text = item.total_device
        holder.openText.text = item.total_open
        // The rate is shown as stored, followed by a space and a percent sign; for example, 12.5
        // becomes "12.5 %".
        holder.ctrText.text = "${item.ctr} %"
        // The icon is made INVISIBLE rather than GONE, so it keeps its space and the campaign text
        // stays aligned across rows.
        if (item.campaign_name.isNullOrEmpty()) {
            holder.campaignImage.visibility = View.INVISIBLE
        } else {
            holder.campaignImage.visibility = View.VISIBLE
        }
        holder.campaignText.text = item.campaign_name
        holder.sentDateText.text = item.sent_date

        if (position == items.size) {
            holder.progressBar.visibility = View.VISIBLE
        } else {
            holder.progressBar.visibility = View.GONE
        }
    }

    /**
     * Inflates with the adapter's own context; attachToRoot is false because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PushNotificationViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_pushnotification_analytics, parent, false)
        return PushNotificationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
