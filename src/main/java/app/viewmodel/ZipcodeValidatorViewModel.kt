/*
 * Passes a zipcode request to the repository's validateZipcode and hands the outcome to the
 * caller's two blocks.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.ZipcodeValidatorRepository
import com.qualaro.robin.kotlin.data.model.request.ZipcodeRequest
import okhttp3.ResponseBody

/**
 * Sends a zipcode to the server's check; the result or the error comes back on the main thread.
 */
class ZipcodeValidatorViewModel(private val repository: ZipcodeValidatorRepository) : ViewModel() {

    fun submitZipcode(
        zipcodeRequest: ZipcodeRequest,
        successBlock: (ResponseBody) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        // No state is kept here, so each call subscribes on its own and the blocks decide what to
        // do with the outcome.
        repository.validateZipcode(zipcodeRequest).subscribe({ errorBlock(it) }, { successBlock(it) })
    }
}
