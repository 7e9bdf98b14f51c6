package app.model

/**
 * A scheduled widget of a page and whether it is inside its window (status).
 */
data class WidgetItem(
    val widgetId: String,
    val widgetType: String,
    val widgetName: String,
    val widgetValue: String,
    val startTime: String?,
    val endTime: String?,
    val pageTitle: String,
    val status: Boolean
)
