/*
 * Supplies the pages of a ViewPager from a list of review media items, one page per item.
 * instantiateItem inflates a page and loads either a video thumbnail with a play icon or a plain
 * image into it with Glide, then adds the page to the pager. The page view itself is the key
 * object, which isViewFromObject compares by identity and destroyItem removes. Tapping a video
 * thumbnail calls openVideo, which starts HTMLActivity with that item's videoSrc.
 */
package app.review

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.locdbyjemm.R
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.kotlin.data.model.response.ReviewMediaItem

class ImageSliderAdapter(
    private val context: Context, private val imageAndVideos: ArrayList<ReviewMediaItem>
) : PagerAdapter() {

    /**
     * Assigned again on every instantiateItem call just before it is used, so the !! there never
     * sees null.
     */
    private var inflater: LayoutInflater? = null

    override fun getCount(): Int {
        return imageAndVideos.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        (container as ViewPager).removeView(`object` as View)
    }

    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the page joins the pager only through the addView call
        // below.
        val itemView = inflater!!.inflate(R.layout.activity_image_slider, null)

        val imgDisplay = itemView.findViewById<ImageView>(R.id.ivReviewImage)
        val playIcon = itemView.findViewById<ImageView>(R.id.play_video)

        try {
            val videoSrc = imageAndVideos[position].videoSrc
            // An item counts as a video only when videoSrc is neither null nor empty. Otherwise
            // its imageSrc is shown and the image gets no click listener.
            if (!videoSrc.isNullOrEmpty()) {
                playIcon.visibility = View.VISIBLE
                Glide.with(context).load(imageAndVideos[position].videoThumbnail).into(imgDisplay)

                // Play video
                imgDisplay.setOnClickListener { v -> openVideo(position, v) }
            } else {
                playIcon.visibility = View.GONE
                Glide.with(context).load(imageAndVideos[position].imageSrc).into(imgDisplay)
            }
        } catch (e: Exception) {
            // A failure while binding is only logged, and the page is still added and returned.
            e.printStackTrace()
        }

        (container as ViewPager).addView(itemView, 0)
        return itemView
    }

    /**
     * The position is captured when the page is built, so it indexes the same list entry whose
     * videoSrc was checked.
     */
    private fun openVideo(position: Int, view: View) {
        val intent = Intent(context, HTMLActivity::class.java).apply {
            putExtra("html", imageAndVideos[position].videoSrc)
            putExtra("title", "")
            putExtra("progresswheel_enabled", true)
            putExtra("hide_titlebar", true)
        }
        context.startActivity(intent)
    }

}
