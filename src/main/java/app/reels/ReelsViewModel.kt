/*
 * Holds a reels list and paging fields for a screen and fetches one page per loadReels call
 * through a ReelsRepository built on a ReelsApiCall. Results reach callers only through the
 * callbacks; reels and the paging fields are never changed here.
 */
package app.reels

import androidx.lifecycle.ViewModel
import com.qualaro.robin.kotlin.appUtils
import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import com.qualaro.robin.kotlin.data.network.ReelsApiCall
import app.repository.ReelsRepository

class ReelsViewModel : ViewModel() {

    val reels: MutableList<ReelsResponse.Data.Reel> = ArrayList()
    private val reelsApiCall: ReelsApiCall by lazy { ReelsApiCallFactory.create() }
    private val reelsRepository: ReelsRepository = ReelsRepository.FACTORY.create(reelsApiCall)
    var selectedPage = 0
    /**
     * loadReels reads currentPage and cursor as they stand and never updates currentPage,
     * selectedPage or hasMore.
     */
    var currentPage = 1
    var cursor = ""
    var hasMore = true


    fun loadReels(onSuccess: (ReelsResponse) -> Unit, onFailure: (Throwable) -> Unit) {
        if (appUtils.isNetworkAvailable()) {
            // The repository's subscribe takes the failure handler first and the success handler
            // second.
            reelsRepository.getReelsVideos(
                page = currentPage,
                cursor = cursor
            ).subscribe({ onFailure(it) }
            ) { reelsResponse ->
                onSuccess(reelsResponse)
            }
        } else {
            // When offline, onFailure is called synchronously and the repository is never
            // contacted.
            onFailure.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
