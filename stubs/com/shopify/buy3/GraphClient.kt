// Stands in for the Shopify Buy SDK's com.shopify.buy3.GraphClient (and GraphCall), answering from InMemoryShop.
package com.shopify.buy3

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.shopify.graphql.support.Error

class GraphClient private constructor(private val accessToken: String) {

    fun queryGraph(query: Storefront.QueryRootQuery): GraphCall<Storefront.QueryRoot> =
        GraphCall(accessToken) { query.execute() }

    fun mutateGraph(query: Storefront.MutationQuery): GraphCall<Storefront.Mutation> =
        GraphCall(accessToken) { query.execute() }

    /** The real client's options (HTTP client, cache) mean nothing over the in-memory shop. */
    class Builder internal constructor()

    companion object {
        fun build(
            context: Context,
            shopDomain: String,
            accessToken: String,
            configure: Builder.() -> Unit = {}
        ): GraphClient {
            require(accessToken.isNotEmpty()) { "accessToken can't be empty" }
            // context and shopDomain go unused; the SDK's client sends its calls to that domain.
            Builder().configure()
            return GraphClient(accessToken)
        }
    }
}

class GraphCall<T> internal constructor(
    private val accessToken: String,
    private val execute: () -> T
) {

    // The shop is asked when the posted message runs on the main thread, so the callback always
    // comes after enqueue has returned.
    fun enqueue(callback: (GraphCallResult<T>) -> Unit) {
        // Always calls back on the main thread; the SDK uses its worker thread unless given a
        // Handler.
        Handler(Looper.getMainLooper()).post { callback(result()) }
    }

    private fun result(): GraphCallResult<T> {
        if (!InMemoryShop.acceptsStorefrontToken(accessToken)) {
            return GraphCallResult.Failure(GraphError.HttpError(401, "Unauthorized"))
        }
        return try {
            GraphCallResult.Success(GraphResponse<T>(execute(), emptyList()))
        } catch (e: InMemoryShop.InvalidRequest) {
            GraphCallResult.Success(GraphResponse<T>(null, listOf(Error(e.message))))
        }
    }
}
