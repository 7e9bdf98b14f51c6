/*
 * Each widget JSON object is read into a BannerConfig and a list of DynamicObject items, and its
 * type string then picks the row class. mapWidgets walks the array in order and drops non-object
 * entries and unmapped types, so the result can be shorter than the input. buildWidgets does not
 * use its context and maps only page.widgets.
 */
package analytics

import android.content.Context
import app.delegate.DelegateItem
import app.widget.WidgetTimer
import app.widgetstate.ListWidgetState
import app.widgetstate.ProductWidgetState
import app.widgetstate.SliderWidgetState
import com.qualaro.model.BannerConfig
import com.qualaro.model.CategoryItem
import com.qualaro.model.DynamicObject
import com.qualaro.model.Page
import items.AddOnItem
import org.json.JSONArray
import org.json.JSONObject
import widgetitems.BannerItem
import widgetitems.BlogItem
import widgetitems.CategoryMenuItem
import widgetitems.CategoryTreeItem
import widgetitems.ProductGridItem
import widgetitems.ReplayItem
import widgetitems.SliderItem
import widgetitems.WidgetRow

/**
 * Turns a page's widgets, as the config and the server give them, into the rows of a widget list:
 * one row per widget, of the kind its "type" names. A widget of an unknown type is left out.
 */
object WidgetMapper {

    fun buildWidgets(context: Context, page: Page): List<DelegateItem> = mapWidgets(page.widgets)

    fun mapWidgets(widgets: JSONArray?): List<DelegateItem> =
        (0 until (widgets?.length() ?: 0)).mapNotNull { widgets!!.optJSONObject(it)?.let(::mapWidget) }

    fun mapWidget(json: JSONObject): DelegateItem? {
        val config = BannerConfig().apply {
            widgetType = json.optString("type")
            // A widget without a title object gets one with an empty name, so title readers always
            // find an object.
            title = json.optJSONObject("title") ?: JSONObject().put("name", "")
            isShowTitle = json.optBoolean("showTitle", true)
            addOnConfig = json.optJSONObject("addOnConfig") ?: JSONObject()
            // addonName falls back to the widget type when absent.
            addonName = json.optString("addonName", widgetType)
            // Empty strings from optString become null here, which the schedule check below relies
            // on.
            campaignId = json.optString("campaignId").ifEmpty { null }
            addOnType = json.optInt("addOnType")
            widgetStarttime = json.optString("startTime").ifEmpty { null }
            widgetEndtime = json.optString("endTime").ifEmpty { null }
            // A widget with a schedule shows only inside it
            isShow = json.optBoolean("show", true) &&
                (widgetStarttime == null && widgetEndtime == null || WidgetTimer().isInsideWindow(widgetStarttime, widgetEndtime))
        }
        // Every entry of items must be an object, since getJSONObject throws on any other value.
        val items = (0 until (json.optJSONArray("items")?.length() ?: 0)).map { toItem(json.getJSONArray("items").getJSONObject(it)) }
        // For example, "video_banner" with no items gives null, and that widget is dropped like an
        // unknown type. The product, blog and replay rows start with empty product lists.
        return when (config.widgetType) {
            "banner", "text", "title", "html", "button", "image", "countdown", "video", "preview", "progress" -> WidgetRow(config, items)
            "slider" -> SliderWidgetState(config, items)
            "list" -> ListWidgetState(config, items)
            "horizontal_list" -> SliderItem(config, items)
            "spacer" -> AddOnItem(config)
            "product_grid" -> ProductGridItem(config, ArrayList(), items)
            "product_slider" -> ProductWidgetState(config, ArrayList(), items)
            "video_banner" -> items.firstOrNull()?.let { BannerItem(config, it) }
            "blog" -> BlogItem(config, ArrayList())
            "category_menu" -> categories(json.optJSONArray("items")).let { CategoryMenuItem(config, it.map { c -> c.name }, it) }
            "category_tree" -> CategoryTreeItem(config, categories(json.optJSONArray("items")))
            "rewynd" -> ReplayItem(config, ArrayList())
            else -> null
        }
    }

    /**
     * Keeps the raw JSON in jsonObject so row code can read fields not copied here. videoUrl is
     * null when empty, and aspectRatio is 0.0 when absent.
     */
    private fun toItem(json: JSONObject) = DynamicObject().apply {
        name = json.optString("name")
        type = json.optString("type")
        value = json.optString("value")
        imageUrl = json.optString("imageUrl")
        videoUrl = json.optString("videoUrl").ifEmpty { null }
        aspectRatio = json.optDouble("aspectRatio", 0.0)
        overlayString = json.optJSONArray("overlay_styles")
        jsonObject = json
    }

    /**
     * Recurses through "children", so each category carries its whole subtree, and a category
     * without children gets an empty list.
     */
    private fun categories(list: JSONArray?): List<CategoryItem> = (0 until (list?.length() ?: 0)).map {
        val json = list!!.getJSONObject(it)
        CategoryItem().apply {
            name = json.optString("name")
            type = json.optString("type")
            value = json.optString("value")
            imageUrl = json.optString("imageUrl")
            childArray = categories(json.optJSONArray("children"))
        }
    }
}
