/*
 * Counts down from duration plus one second, one tick per second, so the last tick or onFinish
 * lands after the final bound. Each tick rechecks every widget's start and end times and redraws
 * only the rows whose visibility flipped.
 */
package com.qualaro.robin.kotlin.ui.home.fragment

import android.os.CountDownTimer
import app.delegate.DelegateItem
import app.widget.WidgetTimer

/**
 * Every second until the last schedule bound has passed, shows the scheduled widgets that have
 * come inside their window and hides those that have left it.
 */
class ScheduleCountDownTimer(
    private val widgets: List<DelegateItem>?,
    private val fragment: HomeFragment,
    duration: Long
) : CountDownTimer(duration + 1000, 1000) {

    override fun onTick(millisUntilFinished: Long) = update()

    override fun onFinish() = update()

    private fun update() {
        // Skips the tick until the adapter has a list to look rows up in.
        val shown = fragment.widgetListAdapter.currentList?.snapshot() ?: return
        widgets?.forEach { item ->
            val widget = item.widgetData ?: return@forEach
            val inWindow = WidgetTimer().isInsideWindow(widget.widgetStarttime, widget.widgetEndtime)
            if (widget.isShow != inWindow) {
                widget.isShow = inWindow
                // indexOf gives -1 for a widget that is not among the loaded rows. Its flag still
                // changes, but no row is redrawn.
                shown.indexOf(item).takeIf { it >= 0 }?.let { fragment.widgetListAdapter.notifyItemChanged(it) }
            }
        }
    }
}
