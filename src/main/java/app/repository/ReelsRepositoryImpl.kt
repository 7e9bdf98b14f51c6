package app.repository

import analytics.CoroutineLauncher
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import com.qualaro.robin.kotlin.data.network.ReelsApiCall
import kotlinx.coroutines.Dispatchers

class ReelsRepositoryImpl(private val reelsApiCall: ReelsApiCall) : ReelsRepository {
    /**
     * A new launcher is built per call on Dispatchers.IO. Page and cursor are forwarded unchanged
     * together with AppConstants.APP_ID.
     */
    override fun getReelsVideos(page:Int, cursor:String) =
        object : CoroutineLauncher<ReelsResponse>(
            Dispatchers.IO, Dispatchers.Main
        ) {
            override suspend fun executeOnBackground(): ReelsResponse {
                return reelsApiCall.getReelsVideosAsync(AppConstants.APP_ID,page, cursor).await()
            }
        }
}
