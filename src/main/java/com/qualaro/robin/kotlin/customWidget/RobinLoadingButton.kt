/*
 * Builds its three children in code, a label, a spinner and an icon, all centred in the frame, and
 * show makes exactly one of them visible at a time. showLoading disables the button so taps are
 * ignored. Only resetButton enables it again, whether called directly or posted by
 * showValidationError after animationDuration; showSuccess and showFailure leave it disabled. The
 * setters return the button, so they can be chained.
 */
package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * A button that shows its work: its label, a spinner while loading, then a success or failure
 * icon. Loading disables it until it is reset.
 */
class RobinLoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val label = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.WHITE) }
    private val progress = ProgressBar(context).apply { visibility = View.GONE }
    private val icon = ImageView(context).apply { visibility = View.GONE }
    /**
     * Left at 0 unless set, in which case showValidationError resets with no delay.
     */
    private var animationDuration = 0L
    private var successIcon: Drawable? = null
    private var failureIcon: Drawable? = null
    private var onClick: (() -> Unit)? = null

    init {
        // 12 dp in pixels: at density 2 that is 24 px of padding, and the spinner below is 48 px
        // square.
        val padding = (12 * resources.displayMetrics.density).toInt()
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        label.setPadding(padding, padding, padding, padding)
        addView(progress, LayoutParams(padding * 2, padding * 2, Gravity.CENTER))
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The action runs only while the button is enabled and an action has been set.
        setOnClickListener { if (isEnabled) onClick?.invoke() }
    }

    fun setRobinLoadingButtonClick(action: () -> Unit) {
        onClick = action
    }

    /** How long a validation error shows before the button comes back. */
    fun setAnimationDuration(duration: Int): RobinLoadingButton = apply { animationDuration = duration.toLong() }

    fun setSuccessIcon(drawable: Drawable?): RobinLoadingButton = apply { successIcon = drawable }

    fun setFailureIcon(drawable: Drawable?): RobinLoadingButton = apply { failureIcon = drawable }

    fun setButtonText(text: String): RobinLoadingButton = apply { label.text = text }

    fun setProgressColor(color: Int): RobinLoadingButton = apply { progress.indeterminateTintList = ColorStateList.valueOf(color) }

    fun setButtonTextColor(color: String): RobinLoadingButton = apply { label.setTextColor(Color.parseColor(color)) }

    fun setButtonTextColorRes(color: Int): RobinLoadingButton = apply { label.setTextColor(ContextCompat.getColor(context, color)) }

    fun showLoading() {
        show(progress)
        isEnabled = false
    }

    fun showSuccess() = show(icon.apply { setImageDrawable(successIcon) })

    fun showFailure() = show(icon.apply { setImageDrawable(failureIcon) })

    fun showValidationError() {
        showFailure()
        // Posted on this view, so the reset runs on the main thread once the delay has passed.
        postDelayed({ resetButton() }, animationDuration)
    }

    fun resetButton() {
        show(label)
        isEnabled = true
    }

    private fun show(view: View) {
        // The others become INVISIBLE, not GONE, so they keep their space in the layout; after the
        // first call the spinner is never GONE again.
        for (child in listOf(label, progress, icon)) child.visibility = if (child == view) View.VISIBLE else View.INVISIBLE
    }
}
