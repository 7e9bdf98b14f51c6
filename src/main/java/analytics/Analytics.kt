/*
 * Every entry point builds a JSONObject and ends in the first logEvent. That call writes one
 * Android log line of tracker, name and data, at error level for ERROR and info level otherwise.
 * startTiming and endTiming share the timings map, keyed by the screen's value joined to the key.
 * endTiming needs a matching earlier startTiming and then reports the elapsed milliseconds through
 * recordValue.
 */
package analytics

import android.util.Log
import events.AnalyticsEventType
import logging.LogLevel
import org.json.JSONObject
import tracking.TrackerType

/**
 * The event tracker: events go to the log, tagged with their tracker.
 */
object Analytics {

    private const val TAG = "Analytics"

    fun logEvent(name: String, data: JSONObject, logLevel: LogLevel, trackerType: TrackerType) {
        val message = "[$trackerType] $name $data"
        if (logLevel == LogLevel.ERROR) {
            Log.e(TAG, message)
        } else {
            Log.i(TAG, message)
        }
    }

    /**
     * Each key holds one start time, so a second startTiming before endTiming replaces the first.
     */
    private val timings = HashMap<String, Long>()

    /**
     * Logs the event with the screen it happened on.
     */
    fun logEvent(screen: String, name: String, data: JSONObject, logLevel: LogLevel, trackerType: TrackerType) =
        logEvent(name, data.put("screen", screen), logLevel, trackerType)

    /**
     * Starts timing a screen's step, e.g. the home page's rendering; endTiming records it.
     */
    fun startTiming(screen: AnalyticsEventType, key: String) {
        // Screen value and key are joined with no separator into one string key.
        timings[screen.value + key] = System.currentTimeMillis()
    }

    fun endTiming(screen: AnalyticsEventType, key: String) {
        // With no pending start, as after a second endTiming for the same key, nothing is
        // recorded.
        val start = timings.remove(screen.value + key) ?: return
        // For example, a start at 1000 ms and an end at 1250 ms record 250 through recordValue.
        recordValue(screen, key, System.currentTimeMillis() - start)
    }

    /**
     * Records a measure of a screen, e.g. how many pages of widgets it loaded.
     */
    fun recordValue(screen: AnalyticsEventType, key: String, value: Number) {
        logEvent(key, JSONObject().put("screen", screen.value).put("value", value), LogLevel.INFO, TrackerType.PERFORMANCE_METRICS)
    }

    /**
     * Records a view of a screen's widget of the given type.
     */
    fun logScreenEvent(screen: AnalyticsEventType, widgetType: String?) {
        val data = JSONObject()
        data.put("screen", screen.value)
        // A null widgetType is passed to put as null, which removes the key, so the data then has
        // no widgetType.
        data.put("widgetType", widgetType)
        logEvent("screen_event", data, LogLevel.INFO, TrackerType.BUSINESS_METRICS)
    }

    /**
     * Records a timed event of a screen, e.g. "address_creation_response_time".
     */
    fun trackEvent(screen: AnalyticsEventType, name: String) {
        val data = JSONObject()
        data.put("screen", screen.value)
        logEvent(name, data, LogLevel.INFO, TrackerType.PERFORMANCE_METRICS)
    }

    /**
     * Records the event with one parameter, e.g. an add to cart with the page it was made on.
     */
    fun logEvent(event: AnalyticsKey, parameter: AnalyticsKey, value: String) {
        logEvent(event.value, JSONObject().put(parameter.value, value), LogLevel.INFO, TrackerType.BUSINESS_METRICS)
    }

    /**
     * Records a failed request of a screen, e.g. a login refused by the server.
     */
    fun trackError(screen: String, event: String, error: Throwable) {
        val data = JSONObject()
        data.put("screen", screen)
        // A throwable with no message likewise leaves the error key out of the data.
        data.put("error", error.message)
        logEvent(event, data, LogLevel.ERROR, TrackerType.ERROR_TRACKER)
    }
}
