/*
 * Sends a wishlist to the server through a WishlistSyncApi that ApiFactory creates lazily on first
 * use. The request runs in viewModelScope, so it ends with the view model. The awaited body goes
 * to onSuccess, and any exception from making or awaiting the call goes to onError instead.
 */
package wishlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.WishlistSyncApi
import growave.WishlistRequest
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class WishlistViewModel : ViewModel() {

    private val wishlistSyncApi: WishlistSyncApi by lazy { ApiFactory.create(WishlistSyncApi::class.java) }

    /**
     * Sends the local wishlist to the server; one of the two callbacks runs on the main thread.
     */
    fun syncWishlist(
        wishlistRequest: WishlistRequest,
        onSuccess: (ResponseBody) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            val response = try {
                wishlistSyncApi.syncWishlistAsync(wishlistRequest).await()
            } catch (e: Exception) {
                onError(e)
                return@launch
            }
            // Called outside the try, so an exception thrown by onSuccess itself is not passed to
            // onError.
            onSuccess(response)
        }
    }
}
