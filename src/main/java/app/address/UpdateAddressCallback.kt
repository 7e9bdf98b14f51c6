package app.address

import callback.Callback
import com.qualaro.model.Address2
import com.qualaro.model.User
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront

/**
 * Hands the result of customerAddressUpdate to the callback: the updated address, the shop's first
 * user error, "generic" when the payload has neither, or the transport error's message.
 */
class UpdateAddressCallback(private val callback: Callback<Address2>) : (GraphCallResult<Storefront.Mutation>) -> Unit {

    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
        when (result) {
            is GraphCallResult.Success -> {
                val payload = result.response.data?.customerAddressUpdate
                val error = payload?.customerUserErrors?.firstOrNull()?.message
                val address = AddressService.toAddress(payload?.customerAddress, User.getCurrentUser().email ?: "")
                when {
                    error != null -> callback.onFailure(error)
                    address != null -> callback.onSuccess(address)
                    else -> callback.onFailure("generic")
                }
            }
            is GraphCallResult.Failure -> callback.onFailure(result.error.message ?: "generic")
        }
    }
}
