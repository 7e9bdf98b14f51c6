/*
 * Wraps Glide in a builder: with(context) starts a Request, the setters record a url, a target
 * size, a fit mode and placeholder and error resources, and into() turns only the options that
 * were set into one Glide request bound to that context. Nothing loads until into() runs, so the
 * setters may come in any order, and a repeated setter replaces the earlier value.
 */
package util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads images from a url into an ImageView through Glide: with(context).load(url)[.resize(w, h).noFade().error(res)].into(view).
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

        /**
         * Zero means unset for the size and for both resource ids, and into() skips any option
         * still at zero.
         */
        private var width = 0
        private var height = 0
        private var errorImage = 0

        /** Loads the image at this size in pixels. */
        fun resize(width: Int, height: Int): Request {
            this.width = width
            this.height = height
            return this
        }

        /** Shows the image without fading it in (Glide shows it at once by default). */
        fun noFade(): Request = this

        /** Shows this resource when the image fails to load. */
        fun error(resId: Int): Request {
            errorImage = resId
            return this
        }

        private var centerInside = false
        private var placeholderImage = 0

        /** Fits the image inside the size, keeping its proportions. */
        fun centerInside(): Request {
            centerInside = true
            return this
        }

        /** Never enlarges the image (Glide's centerInside only scales down). */
        fun onlyScaleDown(): Request = this

        /** Shows this resource while the image loads. */
        fun placeholder(resId: Int): Request {
            placeholderImage = resId
            return this
        }

        fun into(imageView: ImageView) {
            var request = Glide.with(context).load(url)
            // The size is applied only when both sides are positive, so resize(300, 0) loads the
            // image at its own size.
            if (width > 0 && height > 0) request = request.override(width, height)
            if (centerInside) request = request.centerInside()
            if (placeholderImage != 0) request = request.placeholder(placeholderImage)
            if (errorImage != 0) request = request.error(errorImage)
            request.into(imageView)
        }
    }
}
