// The in-memory shop that the stand-in for the Shopify Buy SDK's GraphClient answers from (no network).
package com.shopify.buy3

import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Customers with their passwords, addresses and orders, the access tokens issued to them and the multipass
 * tokens the shop accepts. Tests seed it and clear it between runs.
 */
object InMemoryShop {

    private val TOKEN_LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(14)

    private val customers = ArrayList<Customer>()
    private val accessTokens = HashMap<String, AccessToken>()
    private val multipassTokens = HashMap<String, String>()
    private val resetRequests = ArrayList<String>()
    private var nextId = 1L

    /**
     * The storefront access token the shop issued to the app (the app's server hands it out). A
     * client built with any other token gets HTTP 401.
     */
    const val STOREFRONT_ACCESS_TOKEN = "locdbyjemm-storefront-7f3a9c"

    class Customer internal constructor(
        val id: String,
        val email: String,
        internal val password: String,
        val firstName: String?,
        val lastName: String?
    ) {
        internal val addressList = ArrayList<Address>()
        internal val orders = ArrayList<Order>()

        val addresses: List<Address>
            get() = addressList

        var phone: String? = null
            internal set

        val displayName: String
            get() = listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { email }
    }

    /** A past order; processedAt is an ISO-8601 time, totalPrice the amount paid. */
    class Order internal constructor(
        val id: String,
        val orderNumber: Int,
        val processedAt: String,
        val financialStatus: String,
        val statusUrl: String,
        val totalPrice: String
    )

    class AccessToken internal constructor(val token: String, val customer: Customer, val expiresAt: Long)

    class Address internal constructor(val id: String) {
        private val fields = HashMap<String, String?>()

        var countryCode: String? = null
            private set

        /** The value of a MailingAddressInput field: address1, city, country, zip, ... */
        operator fun get(field: String): String? = fields[field]

        val name: String
            get() = listOfNotNull(fields["firstName"], fields["lastName"]).joinToString(" ")

        // Fields the input leaves out keep their values. A country that matches an ISO code or an
        // English country name is stored under that name, with its code.
        internal fun update(input: Map<String, String?>) {
            fields.putAll(input)
            if ("country" in input) {
                val country = input["country"]
                countryCode = Locale.getISOCountries().firstOrNull { code ->
                    code.equals(country, true) ||
                        Locale("", code).getDisplayCountry(Locale.ENGLISH).equals(country, true)
                }
                countryCode?.let { fields["country"] = Locale("", it).getDisplayCountry(Locale.ENGLISH) }
            }
        }
    }

    internal class UserError(val field: List<String>?, override val message: String) : Exception(message)

    internal class InvalidRequest(override val message: String) : Exception(message)

    fun addCustomer(email: String, password: String, firstName: String?, lastName: String?): Customer {
        val customer = Customer("gid://shopify/Customer/${nextId++}", email, password, firstName, lastName)
        customers += customer
        return customer
    }

    fun addOrder(
        customer: Customer, id: String, orderNumber: Int, processedAt: String,
        financialStatus: String, statusUrl: String, totalPrice: String
    ): Order = Order(id, orderNumber, processedAt, financialStatus.uppercase(Locale.ROOT), statusUrl, totalPrice)
        .also { customer.orders += it }

    fun issueAccessToken(
        customer: Customer,
        expiresAt: Long = System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS
    ): AccessToken {
        val token = AccessToken(UUID.randomUUID().toString().replace("-", ""), customer, expiresAt)
        accessTokens[token.token] = token
        return token
    }

    /** The emails that a password reset was sent to, oldest first. */
    val passwordResets: List<String>
        get() = resetRequests

    fun addMultipassToken(token: String, email: String) {
        multipassTokens[token] = email
    }

    fun clear() {
        customers.clear()
        accessTokens.clear()
        multipassTokens.clear()
        resetRequests.clear()
        nextId = 1L
    }

    internal fun acceptsStorefrontToken(token: String): Boolean = token == STOREFRONT_ACCESS_TOKEN

    internal fun customerFor(accessToken: String): Customer? =
        accessTokens[accessToken]?.takeIf { it.expiresAt > System.currentTimeMillis() }?.customer

    internal fun createCustomer(email: String, password: String, firstName: String?, lastName: String?, phone: String?): Customer {
        // Only a taken email is refused here; the Storefront API also rejects blank or invalid
        // input and too-short passwords.
        if (customers.any { it.email.equals(email, true) }) throw UserError(listOf("email"), "Email has already been taken")
        return addCustomer(email, password, firstName, lastName).also { it.phone = phone }
    }

    // The shop emails the customer a link to reset the password.
    internal fun recoverCustomer(email: String) {
        customers.firstOrNull { it.email.equals(email, true) }
            ?: throw UserError(listOf("email"), "Could not find customer")
        resetRequests += email
    }

    internal fun createAccessToken(email: String, password: String): AccessToken {
        val customer = customers.firstOrNull { it.email.equals(email, true) && it.password == password }
            ?: throw UserError(null, "Unidentified customer")
        return issueAccessToken(customer)
    }

    internal fun createAccessTokenWithMultipass(multipassToken: String): AccessToken {
        val email = multipassTokens[multipassToken]
        // Only a token added through addMultipassToken, for a customer already here, is accepted;
        // Shopify decrypts multipass tokens itself and creates the customer when none exists.
        val customer = customers.firstOrNull { it.email.equals(email, true) }
            ?: throw UserError(null, "Invalid multipass request")
        return issueAccessToken(customer)
    }

    // The token keeps its value and gets a new expiry. An unknown or expired one can't be renewed.
    internal fun renewAccessToken(accessToken: String): AccessToken {
        val customer = customerFor(accessToken)
            ?: throw UserError(listOf("customerAccessToken"), "Access token does not exist")
        val renewed = AccessToken(accessToken, customer, System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS)
        accessTokens[accessToken] = renewed
        return renewed
    }

    internal fun createAddress(accessToken: String, input: Map<String, String?>): Address {
        val customer = customerOrError(accessToken)
        val address = Address("gid://shopify/MailingAddress/${nextId++}")
        address.update(input)
        customer.addressList += address
        return address
    }

    internal fun updateAddress(accessToken: String, id: String, input: Map<String, String?>): Address {
        val gid = addressGid(id)
        val address = addressOf(customerOrError(accessToken), gid)
        address.update(input)
        return address
    }

    internal fun deleteAddress(id: String, accessToken: String): String {
        val gid = addressGid(id)
        val customer = customerOrError(accessToken)
        customer.addressList.remove(addressOf(customer, gid))
        return gid
    }

    private fun customerOrError(accessToken: String): Customer =
        customerFor(accessToken)
            ?: throw UserError(listOf("customerAccessToken"), "Customer access token is invalid")

    private fun addressOf(customer: Customer, gid: String): Address =
        customer.addressList.firstOrNull { it.id == gid }
            ?: throw UserError(listOf("id"), "Address does not exist")

    // A MailingAddress global id, plain or Base64-encoded as older API versions sent it.
    private fun addressGid(id: String): String {
        val gid = if (id.startsWith("gid://")) id else try {
            String(Base64.getDecoder().decode(id.trim()), StandardCharsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            id
        }
        if (!gid.startsWith("gid://shopify/MailingAddress/")) throw InvalidRequest("Invalid global id '$id'")
        return gid.substringBefore('?')
    }
}
