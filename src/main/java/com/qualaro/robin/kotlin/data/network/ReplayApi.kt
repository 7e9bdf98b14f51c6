/*
 * Calls for live-shopping replays: a collection by category and start time, and one video by its
 * id.
 */
package com.qualaro.robin.kotlin.data.network

import app.replay.ReplayCollection
import app.replay.ReplayLiveVideo
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface ReplayApi {

    /**
     * All four queries are strings, start_time included.
     */
    @GET("/api/v1/replay/collection")
    fun getReplayCollectionAsync(
        @Query("appid") appId: String,
        @Query("category") category: String,
        @Query("start_time") startTime: String,
        @Query("video_id") videoId: String
    ): Deferred<ReplayCollection>

    /**
     * Sends only appid and video_id.
     */
    @GET("/api/v1/replay/video")
    fun getReplayLiveVideoAsync(@Query("appid") appId: String, @Query("video_id") videoId: String): Deferred<ReplayLiveVideo>
}
