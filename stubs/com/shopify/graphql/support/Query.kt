// Stands in for the Shopify Buy SDK's com.shopify.graphql.support.Query.
package com.shopify.graphql.support

/** Base of the query builders: records which scalar fields were selected. */
abstract class Query internal constructor() {
    private val selected = HashSet<String>()

    internal fun select(field: String) {
        selected += field
    }

    // A field that was not selected reads as null in the response.
    internal fun <V> pick(field: String, value: V): V? = if (field in selected) value else null
}
