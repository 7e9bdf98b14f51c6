/*
 * Declares fetching a page of reels videos by page number and cursor, and a factory that builds
 * ReelsRepositoryImpl from a ReelsApiCall in args[0].
 */
package app.repository

import analytics.CoroutineLauncher
import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import com.qualaro.robin.kotlin.data.network.ReelsApiCall
import factory.AbstractFactory

interface ReelsRepository {
    fun getReelsVideos(page:Int, cursor:String): CoroutineLauncher<ReelsResponse>

    object Factory : AbstractFactory<ReelsRepository>() {

        override fun create(vararg args: Any): ReelsRepository {
            // A missing or wrongly typed args[0] surfaces as a RuntimeException that keeps only
            // the original message.
            return try {
                require(args[0] is ReelsApiCall) { "args[0] must be a ReelsApiCall" }
                ReelsRepositoryImpl(args[0] as ReelsApiCall)
            } catch (e: java.lang.Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    companion object {
        val FACTORY = Factory

    }


}
