/*
 * Binds review photos and a trailing add slot, inflating one layout per item. Each item shows the
 * add label or the remove button depending on whether its position holds a photo. Photos stay
 * hidden until the hasImages flag is on.
 */
package adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R

/**
 * The photos attached to a review, each with a remove button, then a slot that adds one. A tap on
 * a photo or on the slot gives its index (the slot's is the photo count) and its holder.
 */
class ReviewImageAdapter(
    private val context: Context,
    private val onSlotClick: (Int, ViewHolder) -> Unit,
    private val onRemove: (Int) -> Unit
) : RecyclerView.Adapter<ReviewImageAdapter.ViewHolder>() {

    private var images: List<Bitmap> = emptyList()
    private var hasImages = false

    fun setHasImages(hasImages: Boolean) {
        // This only stores the flag. The list changes on screen at the next updateImages or notify
        // call.
        this.hasImages = hasImages
    }

    fun updateImages(images: List<Bitmap>) {
        // The adapter keeps its own copy, so later changes to the caller's list do not alter it.
        this.images = ArrayList(images)
        notifyDataSetChanged()
    }

    /**
     * While hasImages is false, only the add slot is shown, even when images are stored.
     */
    private fun shown(): List<Bitmap> = if (hasImages) images else emptyList()

    /**
     * With 3 shown photos the count is 4, and position 3 is the add slot.
     */
    override fun getItemCount(): Int = shown().size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_review_image, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Past the last photo, getOrNull gives null, which marks the add slot and clears its
        // image.
        val photo = shown().getOrNull(position)
        holder.image.setImageBitmap(photo)
        holder.addLabel.visibility = if (photo == null) View.VISIBLE else View.GONE
        holder.remove.visibility = if (photo == null) View.GONE else View.VISIBLE
        // Positions are read when the tap happens, not when the item is bound, so they follow
        // later inserts and removals.
        holder.itemView.setOnClickListener { onSlotClick(holder.bindingAdapterPosition, holder) }
        // The remove button is hidden on the slot, so onRemove is reached only from photo
        // positions.
        holder.remove.setOnClickListener { onRemove(holder.bindingAdapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivReviewPhoto)
        val addLabel: TextView = view.findViewById(R.id.tvAddPhoto)
        val remove: ImageView = view.findViewById(R.id.ivRemovePhoto)
    }
}
