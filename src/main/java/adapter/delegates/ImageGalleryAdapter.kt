/*
 * Feeds a ViewPager2 with one full-size ImageView page per image URL, each loaded through Glide
 * with the placeholder. The URL list is fixed at construction. On attach, the adapter sets the
 * height of the RecyclerView's parent, which is the pager. Every tap goes to the listener with the
 * product and the tapped view. The horizontal flag picks center-crop over fit-center for all
 * pages.
 */
package adapter.delegates

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.qualaro.model.Product

/**
 * The pages of a product card's image: the product's image, then, when paging, its other images.
 * The pager is made imageHeight tall, or imageWidth times aspectRatio when a ratio is given.
 */
class ImageGalleryAdapter(
    private val imageUrl: String,
    private val horizontal: Boolean,
    private val placeholder: Drawable?,
    private val aspectRatio: Double,
    private val imageWidth: Int,
    private val imageHeight: Int,
    private val paging: Boolean,
    private val product: Product,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps a plain lambda that receives only the product. Because its object overrides
     * onImageClick, the default card-click behaviour of Listener is not used here.
     */
    constructor(
        imageUrl: String, horizontal: Boolean, placeholder: Drawable?, aspectRatio: Double, imageWidth: Int,
        imageHeight: Int, paging: Boolean, product: Product, onImageClick: (Product) -> Unit
    ) : this(imageUrl, horizontal, placeholder, aspectRatio, imageWidth, imageHeight, paging, product, object : Listener {
        override fun onImageClick(product: Product, image: View) = onImageClick(product)
    })

    interface Listener {
        /** By default a tap on the image is a tap on the card that holds the pager. */
        fun onImageClick(product: Product, image: View) {
            var view: View? = image
            // Walks up the view parents to the nearest ViewPager2. If there is none, view ends as
            // null and nothing is clicked.
            while (view != null && view !is ViewPager2) view = view.parent as? View
            (view?.parent as? View)?.performClick()
        }
    }

    /**
     * Extra images without a url are dropped. With paging off, the list holds only imageUrl, which
     * gives a single page.
     */
    private val images = listOf(imageUrl) + if (paging) product.extraImages.orEmpty().mapNotNull { it.url } else emptyList()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // For example, width 300 and ratio 1.5 give a height of 450. A ratio or width of 0 or less
        // falls back to imageHeight.
        val height = if (aspectRatio > 0 && imageWidth > 0) (imageWidth * aspectRatio).toInt() else imageHeight
        (recyclerView.parent as? ViewGroup)?.let { pager -> pager.layoutParams = pager.layoutParams.apply { this.height = height } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = if (horizontal) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item view is always the ImageView made in onCreateViewHolder, so the cast holds.
        Glide.with(holder.itemView).load(images[position]).placeholder(placeholder).into(holder.itemView as ImageView)
        holder.itemView.setOnClickListener { listener.onImageClick(product, it) }
    }

    override fun getItemCount() = images.size
}
