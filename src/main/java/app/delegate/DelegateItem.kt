package app.delegate

import com.qualaro.model.BannerConfig

/**
 * A row of a widget list. widgetData is the widget the row shows, if it is one.
 */
open class DelegateItem(val widgetData: BannerConfig? = null)
