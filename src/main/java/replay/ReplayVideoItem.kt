/*
 * Holds one replay video entry as plain mutable fields; every field is a nullable string except
 * the reservation flag, which stays false until set.
 */
package replay

/**
 * A replay video of a collection: its id (value), views, start and end (epoch seconds), picture
 * and name, and whether its products can be reserved.
 */
class ReplayVideoItem {
    var value: String? = null
    var viewer_count: String? = null
    var start_time: String? = null
    var end_time: String? = null
    var thumbnail_image: String? = null
    var translate_key: String? = null
    var live_video_name: String? = null
    var reservationEnable: Boolean = false
}
