package app.address

import callback.Callback
import com.qualaro.model.Address

/**
 * Hands the result of customerAddressUpdate to the callback: the updated address, the shop's first
 * user error, "generic" when the payload has neither, or the transport error's message.
 */
class UpdateAddressCallback(callback: Callback<Address>) : AddressResultCallback(callback, { data ->
    data?.customerAddressUpdate.let { it?.customerUserErrors?.firstOrNull()?.message to it?.customerAddress }
})
