/*
 * Declares the replay calls, each a CoroutineLauncher that yields the parsed collection or live
 * video.
 */
package app.repository

import analytics.CoroutineLauncher
import app.replay.ReplayCollection
import app.replay.ReplayLiveVideo

interface ReplayRepository {
    fun getReplayCollection(category: String, startTime: String, videoId: String): CoroutineLauncher<ReplayCollection>

    fun getReplayLiveVideo(videoId: String): CoroutineLauncher<ReplayLiveVideo>
}
