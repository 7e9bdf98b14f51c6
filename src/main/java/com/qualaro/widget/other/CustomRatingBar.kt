/*
 * The init block sets indicator mode for every constructor, so each instance is read-only;
 * setScore takes any Number, e.g. 4 or 3.5, as a float rating.
 */
package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * Shows a review's star score; users don't change it.
 */
class CustomRatingBar : AppCompatRatingBar {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setIsIndicator(true)
    }

    fun setScore(score: Number) {
        rating = score.toFloat()
    }
}
