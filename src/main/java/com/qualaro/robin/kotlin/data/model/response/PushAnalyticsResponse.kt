/*
 * Models of one page from AnalyticsApi.getPushAnalyticsAsync; ask for page + 1 while hasNextPage
 * is true.
 */
package com.qualaro.robin.kotlin.data.model.response

/**
 * A page of the store's sent push notifications with their reach, newest first.
 */
data class PushAnalyticsResponse(
    val status: String = "",
    val page: Int = 1,
    val hasNextPage: Boolean = false,
    val data: List<PushAnalyticsItem> = emptyList()
)

/**
 * One sent push; totals and ctr arrive as strings, and campaign name and sent date may be null.
 */
data class PushAnalyticsItem(
    val head: Text = Text(),
    val body: Text = Text(),
    val total_device: String = "",
    val total_open: String = "",
    val ctr: String = "",
    val campaign_name: String? = null,
    val sent_date: String? = null
) {
    // A text by language
    data class Text(val en: String? = null)
}
