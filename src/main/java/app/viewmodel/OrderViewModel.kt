/*
 * Checks variant availability and places a reorder through the order repository, handing each
 * response body or error to the caller's callbacks. Both methods first ask the application whether
 * the network is available. When it is not, the error callback gets a Throwable at once and the
 * repository is never called.
 */
package app.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import app.repository.OrderRepository
import com.qualaro.robin.kotlin.application
import okhttp3.ResponseBody
import org.json.JSONObject

class OrderViewModel(private val repository: OrderRepository) : ViewModel() {

    /**
     * The value returned by subscribe is not kept, which the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    fun checkAvailability(url: String, variants: JSONObject, onAvailSuccess: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (application.isNetworkAvailable()) {
            repository.checkAvailability(url, variants).subscribe({ error -> onErrorReturn(error) }) { response -> onAvailSuccess(response) }
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

    @SuppressLint("CheckResult")
    fun reorder(orderId: String, onReOrderSuccess: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (application.isNetworkAvailable()) {
            repository.reOrder(orderId).subscribe({ error -> onErrorReturn(error) }) { response -> onReOrderSuccess(response) }
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

}
