/*
 * Gson models of the answer from AnalyticsApi.getAppAnalyticsAsync. Every field has a default, so
 * a key the server leaves out keeps that default instead of becoming null.
 */
package com.qualaro.robin.kotlin.data.model.response

import com.qualaro.model.EventAnalytics

/**
 * The store's app analytics: its totals, its event counts and its most viewed products.
 */
data class AppAnalyticsResponse(
    val status: String = "",
    val overview: List<EventAnalytics> = emptyList(),
    val events: List<AnalyticsKeyValue> = emptyList(),
    val products: List<AnalyticsBucket> = emptyList()
)

/**
 * One event and its count; key and value both arrive as strings, so parse value before doing
 * arithmetic on it.
 */
data class AnalyticsKeyValue(val key: String = "", val value: String = "")

/**
 * A count under a key; label names the key for people when it has a name.
 */
data class AnalyticsBucket(
    val label: String = "",
    val labelDocCount: Int = 0,
    val key: String = "",
    val docCount: Int = 0
)
