/*
 * Turns the result of a Storefront address mutation into exactly one call on a Callback<Address>.
 * AddressResultCallback does the shared work and takes a function that pulls the user error
 * message and the mailing address out of the response. CreateAddressCallback supplies that
 * function for customerAddressCreate.
 */
package app.address

import callback.Callback
import com.qualaro.model.Address
import com.qualaro.model.User
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront

/**
 * Hands the result of customerAddressCreate to the callback: the new address, the shop's first
 * user error, "generic" when the payload has neither, or the transport error's message.
 */
class CreateAddressCallback(callback: Callback<Address>) : AddressResultCallback(callback, { data ->
    data?.customerAddressCreate.let { it?.customerUserErrors?.firstOrNull()?.message to it?.customerAddress }
})

/**
 * Reads the user error and the address that payloadOf picks from a mutation's response.
 */
open class AddressResultCallback(
    private val callback: Callback<Address>,
    private val payloadOf: (Storefront.Mutation?) -> Pair<String?, Storefront.MailingAddress?>
) : (GraphCallResult<Storefront.Mutation>) -> Unit {

    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
        when (result) {
            is GraphCallResult.Success -> {
                val (error, mailingAddress) = payloadOf(result.response.data)
                // The address is converted with the current user's email, or with an empty string
                // when that user has none.
                val address = AddressService.toAddress(mailingAddress, User.getCurrentUser().email ?: "")
                // A user error wins even when an address also came back. For example, a response
                // carrying both an error message and an address still calls onFailure with that
                // message.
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
