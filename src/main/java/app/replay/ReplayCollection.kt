/*
 * Holds a category's replay videos; the list stays empty until it is assigned.
 */
package app.replay

import replay.ReplayVideoItem

/**
 * The replay videos of a category.
 */
class ReplayCollection {
    var videos: List<ReplayVideoItem> = emptyList()
}
