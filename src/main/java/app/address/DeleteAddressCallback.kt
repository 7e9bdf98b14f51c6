/*
 * Turns a finished Storefront mutation call into exactly one call on the wrapped callback, either
 * onSuccess or onFailure. Because it is itself a function from the call result to Unit, it can be
 * handed straight to the GraphQL client as the result handler.
 */
package app.address

import callback.Callback
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront

/**
 * Hands the result of customerAddressDelete to the callback: the deleted address id, the shop's
 * first user error, "generic" when the payload has neither, or the transport error's message.
 */
class DeleteAddressCallback(private val callback: Callback<String>) : (GraphCallResult<Storefront.Mutation>) -> Unit {

    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
        when (result) {
            is GraphCallResult.Success -> {
                // Every step is a safe call, so missing data or a missing payload leaves both
                // values null and ends in the generic failure instead of throwing.
                val payload = result.response.data?.customerAddressDelete
                val error = payload?.customerUserErrors?.firstOrNull()?.message
                val deletedId = payload?.deletedCustomerAddressId
                // A user error wins even when an id is also present, so a payload carrying both
                // reports failure with that error's text.
                when {
                    error != null -> callback.onFailure(error)
                    deletedId != null -> callback.onSuccess(deletedId)
                    else -> callback.onFailure("generic")
                }
            }
            is GraphCallResult.Failure -> callback.onFailure(result.error.message ?: "generic")
        }
    }
}
