// Stands in for the Shopify Buy SDK's com.shopify.buy3.GraphError.
package com.shopify.buy3

/** A call that got no GraphQL response. */
sealed class GraphError(message: String) : Exception(message) {
    /**
     * The SDK has further kinds of GraphError, such as a network failure.
     */
    class HttpError(val code: Int, message: String) : GraphError("HTTP($code) $message")
}
