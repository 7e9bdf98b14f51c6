package util

import analytics.Analytics
import android.app.Activity
import logging.LogLevel
import org.json.JSONObject
import tracking.TrackerType

object EventTracker {

    /**
     * Sends a user action, with its attributes, to the app's event tracker.
     */
    @JvmStatic
    fun trackEvent(eventName: String, attributes: JSONObject, activity: Activity) {
        Analytics.logEvent(eventName, attributes, LogLevel.INFO, TrackerType.BUSINESS_METRICS)
    }
}
