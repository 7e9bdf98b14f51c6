/*
 * Adapts Glide's RequestListener to two plain callbacks with no arguments, so the error, model and
 * data source are not passed on.
 */
package analytics

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Calls onSuccess when the image is ready and onFailure when it fails; Glide still sets the result.
 */
class ImageLoadListener(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        onFailure()
        // Returning false hands the target back to Glide, so onFailure runs first and the error
        // drawable is set afterwards.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onSuccess()
        // Returning false here likewise lets Glide put the drawable into the target after
        // onSuccess runs.
        return false
    }
}
