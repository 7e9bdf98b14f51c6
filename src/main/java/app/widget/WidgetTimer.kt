/*
 * Decides whether a page's widgets are inside their start/end time window and pushes each result
 * to WidgetTimerViewModel. Each non-empty list the view model emits schedules runUpdate one second
 * later, and runUpdate reposts itself every second in edit mode and otherwise runs once. Times are
 * epoch seconds held as strings and are compared with the clock at one-second precision through a
 * shared date pattern. All pending runs sit on the main-thread handler and are cleared when the
 * observing activity is destroyed.
 */
package app.widget

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.model.WidgetItem
import app.viewmodel.WidgetTimerViewModel
import com.qualaro.robin.kotlin.errorLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class WidgetTimer {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the most recently built runnable. runUpdate reposts or removes this field, and each
     * scheduleUpdate call replaces it.
     */
    private lateinit var updateRunnable: Runnable

    @SuppressLint("SimpleDateFormat")
    private fun formatTimestamp(time: String): String {
        var dateString: String
        try {
            val sdf = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
            // The input is in epoch seconds, hence the conversion to milliseconds: "60" becomes
            // 60000 ms. A non-numeric string throws, and the exception text is returned instead.
            // hasStarted then fails to parse that text and reports not started.
            val netDate = Date(time.toLong() * 1000)
            dateString = sdf.format(netDate)
        } catch (e: Exception) {
            dateString = e.toString()
        }
        return dateString
    }

    private fun scheduleUpdate(
        widgetData: List<WidgetItem>,
        widgetTimerViewModel: WidgetTimerViewModel,
        isEditMode: Boolean,
        pageTitle: String
    ) {
        try {
            updateRunnable = Runnable {
                runUpdate(isEditMode, widgetData, pageTitle, widgetTimerViewModel)
            }
        } catch (e: Exception) {
            errorLogger.logException(e, false)
            e.printStackTrace()
        }
        // The first run comes one second later, not at once.
        handler.postDelayed(updateRunnable, 1000)

    }


    private fun runUpdate(
        isEditMode: Boolean,
        widgetItems: List<WidgetItem>,
        pageTitle: String,
        widgetTimerViewModel: WidgetTimerViewModel
    ) {
        // Keep re-running every second while enabled, otherwise stop
        if (isEditMode) {
            handler.postDelayed(updateRunnable, 1000)
        } else {
            handler.removeCallbacks(updateRunnable)
        }
        var status: Boolean

        for (widgetData in widgetItems) {
            if (widgetData.pageTitle.equals(pageTitle)) {
                // status is true when the start has passed and the end, if any, has not. Example:
                // a start one hour ago with an end one hour ahead gives true, and an end time
                // alone gives true until that end passes. Items with neither time are not updated.
                if (!widgetData.startTime.equals(null)) {
                    status = hasStarted(widgetData.startTime)
                    if (status && !widgetData.endTime.equals(null)) {
                        status = !hasStarted(widgetData.endTime)
                    }
                    // A new WidgetItem carrying the computed status is passed on, and this code
                    // does not modify the list item.
                    val widgetItem = WidgetItem(
                        widgetData.widgetId,
                        widgetData.widgetType,
                        widgetData.widgetName,
                        widgetData.widgetValue,
                        widgetData.startTime,
                        widgetData.endTime,
                        widgetData.pageTitle,
                        status
                    )
                    widgetTimerViewModel.updateWidgetData(widgetItem)
                } else if (!widgetData.endTime.equals(null)) {
                    status = hasStarted(widgetData.endTime)
                    status = !status
                    val widgetItem = WidgetItem(
                        widgetData.widgetId,
                        widgetData.widgetType,
                        widgetData.widgetName,
                        widgetData.widgetValue,
                        widgetData.startTime,
                        widgetData.endTime,
                        widgetData.pageTitle,
                        status
                    )
                    widgetTimerViewModel.updateWidgetData(widgetItem)
                }
            }
        }
    }

    /**
     * Uses the same window rule as runUpdate, except that no start and no end returns true.
     * Example: a passed start with no end gives true, a passed start and a passed end give false,
     * and a start not yet reached gives false without checking the end.
     */
    fun isInsideWindow(startTime: String?, endTime: String?): Boolean {
        var inWindow = false
        try {
            if (!startTime.equals(null)) {
                inWindow = hasStarted(startTime)
                if (!inWindow || endTime.equals(null)) {
                    return inWindow
                }
                inWindow = hasStarted(endTime)
            } else {
                if (endTime.equals(null)) {
                    return true
                }
                inWindow = hasStarted(endTime)
            }
            inWindow = !inWindow
        } catch (e: Exception) {
            errorLogger.logException(e, false)
            e.printStackTrace()
        }
        return inWindow

    }


    @SuppressLint("SimpleDateFormat")
    fun hasStarted(time: String?): Boolean {
        var dataHasStarted = false
        try {
            val widgetDataTime = formatTimestamp(time.toString())
            val sdf = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
            try {
                // The current time goes through the same pattern as the widget time, so both lose
                // their milliseconds. The result is true only when now is strictly after the
                // widget time, and any parse failure leaves it false.
                dataHasStarted =
                    isCurrentAfter(sdf.parse(sdf.format(Date())), sdf.parse(widgetDataTime))
            } catch (e: ParseException) {
                errorLogger.logException(e, false)
                e.printStackTrace()
            }
        } catch (e: Exception) {
            errorLogger.logException(e, false)
            e.printStackTrace()
        }
        return dataHasStarted
    }


    private fun isCurrentAfter(currentTime: Date, widgetTime: Date): Boolean {
        return currentTime.after(widgetTime)
    }

    fun observeTimer(
        fragmentActivity: FragmentActivity,
        widgetTimerViewModel: WidgetTimerViewModel,
        isEditMode: Boolean,
        pageTitle: String
    ) {
        // The observer is bound to the activity's lifecycle. An empty list schedules nothing.
        // The updates still posted stop when the activity is destroyed.
        fragmentActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) handler.removeCallbacksAndMessages(null)
        })
        // With the activity as the LiveData owner, the view model's updates arrive only while the
        // activity is at least started.
        widgetTimerViewModel.getWidgetData().observe(fragmentActivity, { widgetData ->
            try {
                if (widgetData.isNotEmpty()) scheduleUpdate(widgetData, widgetTimerViewModel, isEditMode, pageTitle)
            } catch (e: Exception) {
                errorLogger.logException(e, false)
                e.printStackTrace()
            }
        })
    }

}
