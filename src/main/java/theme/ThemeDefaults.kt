/*
 * Holds one shared constant string for live video widgets.
 */
package theme

object ThemeDefaults {
    // Analytics type of a live video widget
    const val liveVideoType = "live_video"
}
