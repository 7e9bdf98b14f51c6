/*
 * Subclasses put their work in executeOnBackground. subscribe starts it in a new scope on the main
 * dispatcher, switches to the background dispatcher for the work, then comes back to deliver
 * exactly one of the two callbacks. Both dispatchers can be replaced through the constructor.
 */
package analytics

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Work run on a background dispatcher, its result or error delivered on the main one.
 */
abstract class CoroutineLauncher<T>(
    private val bg: CoroutineDispatcher = Dispatchers.IO,
    private val main: CoroutineDispatcher = Dispatchers.Main
) {

    abstract suspend fun executeOnBackground(): T

    fun subscribe(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) {
        CoroutineScope(main).launch {
            val result = try {
                withContext(bg) { executeOnBackground() }
            } catch (e: Throwable) {
                onError(e)
                // Returning here keeps onSuccess from running after an error.
                return@launch
            }
            // onSuccess runs outside the try, so an exception it throws does not reach onError.
            onSuccess(result)
        }
    }
}
