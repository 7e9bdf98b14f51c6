/*
 * Forwards each replay event and its data unchanged to Analytics at INFO level on the
 * business-metrics tracker.
 */
package viewmodel

import analytics.Analytics
import androidx.lifecycle.ViewModel
import logging.LogLevel
import org.json.JSONObject
import tracking.TrackerType

/**
 * Records what the viewer of a replay does with its products, in the app's event tracker.
 */
class AnalyticsViewModel : ViewModel() {

    fun recordEvent(event: String, data: JSONObject) {
        Analytics.logEvent(event, data, LogLevel.INFO, TrackerType.BUSINESS_METRICS)
    }
}
