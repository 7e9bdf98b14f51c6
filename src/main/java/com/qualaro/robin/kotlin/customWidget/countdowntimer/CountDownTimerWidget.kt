/*
 * start sets the colours from the config, cancels any running timer and shows the time left until
 * an end given in epoch seconds. It then ticks once a second with a CountDownTimer until zero.
 * show splits milliseconds into days, hours, minutes and seconds, and the timer is cancelled when
 * the view leaves the window.
 */
package com.qualaro.robin.kotlin.customWidget.countdowntimer

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import analytics.ColorUtils2
import com.qualaro.widget.other.FontTextView
import org.json.JSONObject

/**
 * The countdown widget's content: the days, hours, minutes and seconds left until a time.
 */
class CountDownTimerWidget : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val text = FontTextView(context)
    private var timer: CountDownTimer? = null

    init {
        gravity = Gravity.CENTER
        text.textSize = 22f
        addView(text)
    }

    /**
     * @param endSeconds the end as epoch seconds
     * @param config "textColor" and "bgColor" of the widget
     */
    fun start(endSeconds: Long, config: JSONObject) {
        // A missing or invalid colour leaves the current one in place.
        if (ColorUtils2.isValidColor(config.optString("textColor"))) text.setTextColor(Color.parseColor(config.optString("textColor")))
        if (ColorUtils2.isValidColor(config.optString("bgColor"))) setBackgroundColor(Color.parseColor(config.optString("bgColor")))
        // Cancelling first means a second start never leaves two timers writing to the text.
        timer?.cancel()
        // Converts the end to milliseconds: an end of 1000 s with the clock at 990,500 ms leaves
        // 9,500 ms.
        val left = endSeconds * 1000 - System.currentTimeMillis()
        show(left)
        // An end already passed shows zeros, and no timer starts.
        if (left > 0) {
            timer = object : CountDownTimer(left, 1000) {
                override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)
                override fun onFinish() = show(0)
            }.start()
        }
    }

    private fun show(millis: Long) {
        // Negative values clamp to 0; 90,061,000 ms is 90,061 s, shown as 01d : 01h : 01m : 01s,
        // and days beyond 99 print with more digits.
        val seconds = maxOf(0L, millis / 1000)
        text.text = String.format("%02dd : %02dh : %02dm : %02ds", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
