/*
 * Creates the reels network interface by passing its class to ApiFactory.
 */
package app.reels

import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.ReelsApiCall

object ReelsApiCallFactory {
    fun create(): ReelsApiCall = ApiFactory.create(ReelsApiCall::class.java)
}
