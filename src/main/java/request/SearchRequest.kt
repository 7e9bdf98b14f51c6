package request

/**
 * What a product page is fetched by: one of collectionId, handle, vendor or searchString.
 */
data class SearchRequest(
    val collectionId: String? = null,
    val handle: String? = null,
    val vendor: String? = null,
    val searchString: String? = null,
    val sort: String = "",
    val filter: String? = null,
    var cursor: String = "",
    val languageCode: String = "en"
)
