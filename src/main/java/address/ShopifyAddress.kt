/*
 * Holds one customer address as mutable, nullable strings. Every field defaults to an empty
 * string, so a no-argument instance contains no nulls.
 */
package address

data class ShopifyAddress(
    var addressId: String? = "",
    var firstName: String? = "",
    var lastName: String? = "",
    var address1: String? = "",
    var address2: String? = "",
    var city: String? = "",
    var country: String? = "",
    var countryCode: String? = "",
    var state: String? = "",
    var postalCode: String? = "",
    var phoneNumber: String? = "",
    var company: String? = ""
)
