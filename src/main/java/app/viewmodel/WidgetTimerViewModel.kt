/*
 * Keeps the page's widget list in LiveData, starting empty, and swaps in a widget's new copy only
 * when its status changes.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.WidgetItem

/**
 * The scheduled widgets of a page, each with whether it is shown now.
 */
class WidgetTimerViewModel : ViewModel() {

    private val widgetData = MutableLiveData<List<WidgetItem>>(emptyList())

    fun getWidgetData(): LiveData<List<WidgetItem>> = widgetData

    /** Replaces the widget of the same id when its status changed. */
    fun updateWidgetData(widget: WidgetItem) {
        val widgets = widgetData.value.orEmpty()
        if (widgets.any { it.widgetId == widget.widgetId && it.status != widget.status }) {
            // A changed status gives a new list with the widget at its old position. An unknown id
            // or an unchanged status leaves the list as it is, so observers are not notified.
            // setValue must run on the main thread.
            widgetData.value = widgets.map { if (it.widgetId == widget.widgetId) widget else it }
        }
    }
}
