// Stands in for the Shopify Buy SDK's com.shopify.graphql.support.Error.
package com.shopify.graphql.support

/** A top-level GraphQL error of a response. */
class Error(private val message: String) {
    fun message(): String = message
}
