// Stands in for the Shopify Buy SDK's com.shopify.buy3.GraphCallResult.
package com.shopify.buy3

/** What enqueue delivers: a response (which may carry GraphQL errors) or a transport failure. */
sealed class GraphCallResult<out T> {
    class Success<T>(val response: GraphResponse<T>) : GraphCallResult<T>()
    class Failure(val error: GraphError) : GraphCallResult<Nothing>()
}
