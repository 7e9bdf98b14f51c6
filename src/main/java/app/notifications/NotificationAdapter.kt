/*
 * Shows a list of notifications in a RecyclerView, with one inflated card per item holding its
 * title, its message and an image that Glide loads from the item's image URL. Tapping a card
 * copies the item's title, type and value into a DynamicObject. That object goes to Navigator
 * together with the hosting Activity and Context. The adapter reads the list it was given
 * directly, so the caller owns it and must notify the adapter after changing it.
 */
package app.notifications

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.locdbyjemm.R
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.data.model.response.NotificationItem
import com.qualaro.widget.other.FontTextView
import utils.Navigator
import app.ui.ViewIds

class NotificationAdapter(
    private val items: ArrayList<NotificationItem>,
    private val mContext: Context,
    private val mActivity: Activity
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder looks up its views once, so binding only sets their contents.
         */
        val titleView: FontTextView = itemView.findViewById(ViewIds.notificationTitle)
        val messageView: FontTextView = itemView.findViewById(ViewIds.notificationMessage)
        val imageView: ImageView = itemView.findViewById(ViewIds.notificationImage)
        val cardView: CardView = itemView.findViewById(ViewIds.notificationCard)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.template_notification, parent, false)
        return NotificationViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.titleView.text = items[position].title
        holder.messageView.text = items[position].message
        Glide.with(mContext).load(items[position].imageurl).into(holder.imageView)
        
        // The listener uses the position captured at bind time, so the tap reads items[position]
        // as it stands when the card is tapped.
        holder.cardView.setOnClickListener {
            val obj = DynamicObject()
            obj.name = items[position].title
            obj.type = items[position].type
            obj.value = items[position].value
            Navigator.navigate(mActivity, mContext, obj, "Notification Fragment")
        }
    }

}
