/*
 * Carries a product question; name and email default to empty strings.
 */
package request

data class AskQuestionRequest(
    val appid: String,
    val productId: String,
    val question: String,
    val name: String = "",
    val email: String = ""
)
