/*
 * Holds the six views of one client row. They are looked up by ViewIds once, when the holder is
 * created, so each bind in ClientAdapter can set text, visibility, the click listener and the logo
 * without looking them up again.
 */
package app.clientlist

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import app.ui.ViewIds

class ClientViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val logo: AppCompatImageView = view.findViewById(ViewIds.clientLogo)
    val website: MaterialTextView = view.findViewById(ViewIds.clientWebsite)
    val name: MaterialTextView = view.findViewById(ViewIds.clientName)
    val card: CardView = view.findViewById(ViewIds.clientCard)
    val appId: MaterialTextView = view.findViewById(ViewIds.clientAppId)
    val versionInfo: MaterialTextView = view.findViewById(ViewIds.clientVersion)
}
