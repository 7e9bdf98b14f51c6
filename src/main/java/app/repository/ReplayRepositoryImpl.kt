/*
 * Implements the replay calls by making each ReplayApi request inside executeOnBackground with the
 * app id from AppConstants, then awaiting its result.
 */
package app.repository

import analytics.CoroutineLauncher
import app.replay.ReplayCollection
import app.replay.ReplayLiveVideo
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.ReplayApi

class ReplayRepositoryImpl(private val replayApi: ReplayApi) : ReplayRepository {

    override fun getReplayCollection(category: String, startTime: String, videoId: String) =
        object : CoroutineLauncher<ReplayCollection>() {
            // category, startTime and videoId are passed through unchanged as strings.
            override suspend fun executeOnBackground() =
                replayApi.getReplayCollectionAsync(AppConstants.APP_ID, category, startTime, videoId).await()
        }

    override fun getReplayLiveVideo(videoId: String) =
        object : CoroutineLauncher<ReplayLiveVideo>() {
            override suspend fun executeOnBackground() = replayApi.getReplayLiveVideoAsync(AppConstants.APP_ID, videoId).await()
        }
}
