package request

/**
 * A customer's review of a product.
 *
 * @param images the photos as "data:image/png;base64," URIs
 */
data class ProductReviewRequest(
    val appid: String,
    val name: String,
    val email: String,
    val productId: String,
    val rating: String,
    val title: String,
    val description: String,
    val productName: String,
    val images: MutableList<String>
)
