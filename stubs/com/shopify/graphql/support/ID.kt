// Stands in for the Shopify Buy SDK's com.shopify.graphql.support.ID.
package com.shopify.graphql.support

/** A GraphQL global id; toString gives the id as the shop sent it. */
class ID(private val id: String) {
    override fun toString(): String = id
}
