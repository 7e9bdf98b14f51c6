/*
 * Holds a replay widget's settings and rows. fill copies each video of a ReplayCollection into a
 * new DynamicObject and appends it to videos. Every row is tagged with the category read from the
 * add-on settings.
 */
package widgetitems

import app.delegate.DelegateItem
import app.replay.ReplayCollection
import com.qualaro.model.BannerConfig
import com.qualaro.model.DynamicObject

/** A replay widget: the replay videos of the category that its add-on settings name. */
class ReplayItem(val config: BannerConfig, val videos: MutableList<DynamicObject>) : DelegateItem(config) {

    /**
     * Recomputed from config on every access rather than stored, so it always reflects the current
     * add-on settings.
     */
    val category: String get() = config.addOnConfig.optString("category")

    /** Takes the category's videos as the widget's rows. */
    fun fill(collection: ReplayCollection) {
        // mapTo appends to videos without clearing it, so rows already in the list stay ahead of
        // the new ones.
        collection.videos.mapTo(videos) { video ->
            DynamicObject().apply {
                value = video.value
                thumbnailImage = video.thumbnail_image
                // A missing translate key becomes an empty string rather than null.
                translatekey = video.translate_key ?: ""
                liveVideoName = video.live_video_name
                viewerCount = video.viewer_count
                startTime = video.start_time
                endTime = video.end_time
                reservationEnable = video.reservationEnable
                replayWidgetType = category
            }
        }
    }
}
