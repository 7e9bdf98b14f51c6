/*
 * Listener for a result that reports any failure only as a message string.
 */
package callback

interface Callback<in T> {
    fun onSuccess(result: T)
    fun onFailure(errorMessage: String)
}
