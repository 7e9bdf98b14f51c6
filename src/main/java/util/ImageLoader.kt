package util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads images from a url into an ImageView through Glide: with(context).load(url).into(view).
 */
object ImageLoader {

    @JvmStatic
    fun with(context: Context): Request {
        return Request(context)
    }

    class Request(private val context: Context) {
        private var url: String? = null

        fun load(url: String?): Request {
            this.url = url
            return this
        }

        fun into(imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }
    }
}
