// Stands in for the Shopify Buy SDK's com.shopify.buy3.GraphResponse.
package com.shopify.buy3

import com.shopify.graphql.support.Error

/** The data of a query or mutation and the top-level errors the shop reported. */
class GraphResponse<out T>(val data: T?, val errors: List<Error>) {
    val hasErrors: Boolean
        get() = errors.isNotEmpty()
}
