/*
 * Shows a list of ClientInfo records in a RecyclerView. Each row is inflated from list_item_client
 * into a ClientViewHolder, and binding fills in the name, website, app id, a built live/sneak-peek
 * version line and a logo. setItems replaces the whole list and refreshes every row. A tap on a
 * row's card passes that row's record to the onClientClick callback given at construction.
 */
package app.clientlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.data.model.response.ClientInfo
import analytics.AppHelpers

class ClientAdapter(
    private val context: Context,
    private val onClientClick: (ClientInfo) -> Unit
) : RecyclerView.Adapter<ClientViewHolder>() {
    /**
     * Starts empty, so getItemCount returns zero until setItems is called. It is only ever
     * replaced as a whole, never changed in place.
     */
    private var items: List<ClientInfo> = listOf()

    override fun onBindViewHolder(
        holder: ClientViewHolder,
        position: Int
    ) {
        holder.name.text = items[position].name

        holder.website.text = items[position].website
        holder.appId.text = items[position].appid

        // Built from up to three parts: a live entry, a slash, and a sneak-peek entry, each ending
        // in a space. For example, live "1.2" with no sneak-peek value gives the live label, "1.2"
        // and a trailing space, with no slash.
        var versionInfo = ""

        // The version nested in qualaro_version wins over the top-level field of the same name, so
        // at most one live value is shown.
        if (items[position].qualaro_version.live_android.isNotEmpty()) {
            versionInfo = context.getString(R.string.live_android) + " " +
                items[position].qualaro_version.live_android + " "
        } else if (items[position].live_android.isNotEmpty()) {
            versionInfo += context.getString(R.string.live_android) + " " +
                items[position].live_android + " "
        }
        // The slash is added only when both a live value and a sneak-peek value exist, whichever
        // field each comes from.
        if ((
                items[position].qualaro_version.sneakpeek_android.isNotEmpty() ||
                    items[position].sneakpeek_android.isNotEmpty()
                ) &&
            (
                items[position].qualaro_version.live_android.isNotEmpty() ||
                    items[position].live_android.isNotEmpty()
                )
        )
            versionInfo += context.getString(R.string.slash) + " "

        // Sneak peek uses the same precedence as live: the nested value comes first, then the
        // top-level field.
        if (items[position].qualaro_version.sneakpeek_android.isNotEmpty()) {
            versionInfo += context.getString(R.string.sneak_peek_android) + " " +
                items[position].qualaro_version.sneakpeek_android + " "
        } else if (items[position].sneakpeek_android.isNotEmpty()) {
            versionInfo += context.getString(R.string.sneak_peek_android) + " " +
                items[position].sneakpeek_android + " "
        }

        // An empty string means neither version is set, so the view is hidden rather than left as
        // a blank line.
        if (versionInfo.isNotEmpty()) {
            holder.versionInfo.visibility = View.VISIBLE
            holder.versionInfo.text = versionInfo
        } else {
            holder.versionInfo.visibility = View.GONE
        }

        holder.card.setOnClickListener {
            onClientClick.invoke(items[position])
        }

        AppHelpers.loadImage(holder.logo, items[position].logo, context)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ClientViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.list_item_client, parent, false)

        return ClientViewHolder(root)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<ClientInfo>) {
        this.items = items
        // Every row is redrawn because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    private var enabled: Boolean = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
