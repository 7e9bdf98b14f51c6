// Stands in for the Shopify Buy SDK's com.shopify.buy3.Storefront: the query and mutation builders the app uses and their responses.
package com.shopify.buy3

import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Query
import java.time.Instant

/**
 * The builders record what is selected. GraphClient evaluates them against InMemoryShop, and the
 * response objects carry only the selected fields (the others read null). Node types (Customer,
 * MailingAddress, Order) always carry their id.
 */
object Storefront {

    fun query(definition: QueryRootQueryDefinition): QueryRootQuery =
        QueryRootQuery().also { definition.define(it) }

    fun mutation(definition: MutationQueryDefinition): MutationQuery =
        MutationQuery().also { definition.define(it) }

    // A user error ends the shop's action; its payload then carries the error instead of a result.
    private fun <T> attempt(action: () -> T): Pair<T?, List<InMemoryShop.UserError>> =
        try {
            Pair(action(), emptyList())
        } catch (e: InMemoryShop.UserError) {
            Pair(null, listOf(e))
        }

    private fun formatTime(millis: Long): String = Instant.ofEpochSecond(millis / 1000).toString()

    enum class CountryCode {
        // The Storefront API's CountryCode also has entries missing here, such as XK and ZZ.
        AD, AE, AF, AG, AI, AL, AM, AO, AQ, AR, AS, AT, AU, AW, AX, AZ, BA, BB, BD, BE, BF, BG, BH, BI, BJ, BL,
        BM, BN, BO, BQ, BR, BS, BT, BV, BW, BY, BZ, CA, CC, CD, CF, CG, CH, CI, CK, CL, CM, CN, CO, CR, CU, CV,
        CW, CX, CY, CZ, DE, DJ, DK, DM, DO, DZ, EC, EE, EG, EH, ER, ES, ET, FI, FJ, FK, FM, FO, FR, GA, GB, GD,
        GE, GF, GG, GH, GI, GL, GM, GN, GP, GQ, GR, GS, GT, GU, GW, GY, HK, HM, HN, HR, HT, HU, ID, IE, IL, IM,
        IN, IO, IQ, IR, IS, IT, JE, JM, JO, JP, KE, KG, KH, KI, KM, KN, KP, KR, KW, KY, KZ, LA, LB, LC, LI, LK,
        LR, LS, LT, LU, LV, LY, MA, MC, MD, ME, MF, MG, MH, MK, ML, MM, MN, MO, MP, MQ, MR, MS, MT, MU, MV, MW,
        MX, MY, MZ, NA, NC, NE, NF, NG, NI, NL, NO, NP, NR, NU, NZ, OM, PA, PE, PF, PG, PH, PK, PL, PM, PN, PR,
        PS, PT, PW, PY, QA, RE, RO, RS, RU, RW, SA, SB, SC, SD, SE, SG, SH, SI, SJ, SK, SL, SM, SN, SO, SR, SS,
        ST, SV, SX, SY, SZ, TC, TD, TF, TG, TH, TJ, TK, TL, TM, TN, TO, TR, TT, TV, TW, TZ, UA, UG, UM, US, UY,
        UZ, VA, VC, VE, VG, VI, VN, VU, WF, WS, YE, YT, ZA, ZM, ZW
    }

    fun interface QueryRootQueryDefinition { fun define(query: QueryRootQuery) }
    fun interface MutationQueryDefinition { fun define(query: MutationQuery) }
    fun interface CustomerQueryDefinition { fun define(query: CustomerQuery) }
    fun interface CustomerAccessTokenQueryDefinition { fun define(query: CustomerAccessTokenQuery) }
    fun interface CustomerUserErrorQueryDefinition { fun define(query: CustomerUserErrorQuery) }
    fun interface UserErrorQueryDefinition { fun define(query: UserErrorQuery) }
    fun interface MailingAddressQueryDefinition { fun define(query: MailingAddressQuery) }
    fun interface MailingAddressConnectionQueryDefinition { fun define(query: MailingAddressConnectionQuery) }
    fun interface MailingAddressEdgeQueryDefinition { fun define(query: MailingAddressEdgeQuery) }
    fun interface OrderConnectionQueryDefinition { fun define(query: OrderConnectionQuery) }
    fun interface OrderEdgeQueryDefinition { fun define(query: OrderEdgeQuery) }
    fun interface OrderQueryDefinition { fun define(query: OrderQuery) }
    fun interface CustomerAccessTokenCreatePayloadQueryDefinition {
        fun define(query: CustomerAccessTokenCreatePayloadQuery)
    }
    fun interface CustomerAccessTokenCreateWithMultipassPayloadQueryDefinition {
        fun define(query: CustomerAccessTokenCreateWithMultipassPayloadQuery)
    }
    fun interface CustomerAccessTokenRenewPayloadQueryDefinition {
        fun define(query: CustomerAccessTokenRenewPayloadQuery)
    }
    fun interface CustomerCreatePayloadQueryDefinition { fun define(query: CustomerCreatePayloadQuery) }
    fun interface CustomerRecoverPayloadQueryDefinition { fun define(query: CustomerRecoverPayloadQuery) }
    fun interface CustomerAddressCreatePayloadQueryDefinition {
        fun define(query: CustomerAddressCreatePayloadQuery)
    }
    fun interface CustomerAddressUpdatePayloadQueryDefinition {
        fun define(query: CustomerAddressUpdatePayloadQuery)
    }
    fun interface CustomerAddressDeletePayloadQueryDefinition {
        fun define(query: CustomerAddressDeletePayloadQuery)
    }

    class QueryRootQuery internal constructor() {
        private val fields = ArrayList<(QueryRoot) -> Unit>()

        fun customer(customerAccessToken: String, definition: CustomerQueryDefinition): QueryRootQuery {
            val query = CustomerQuery().also { definition.define(it) }
            fields.add { root -> root.customer = InMemoryShop.customerFor(customerAccessToken)?.let(query::resolve) }
            return this
        }

        internal fun execute(): QueryRoot = QueryRoot().also { root -> fields.forEach { it(root) } }
    }

    class QueryRoot internal constructor() {
        var customer: Customer? = null
            internal set
    }

    // Mutation fields run in the order they were added, as GraphQL runs them.
    class MutationQuery internal constructor() {
        private val fields = ArrayList<(Mutation) -> Unit>()

        fun customerAccessTokenCreate(
            input: CustomerAccessTokenCreateInput,
            definition: CustomerAccessTokenCreatePayloadQueryDefinition
        ): MutationQuery {
            val query = CustomerAccessTokenCreatePayloadQuery().also { definition.define(it) }
            fields.add { root ->
                root.customerAccessTokenCreate =
                    query.resolve { InMemoryShop.createAccessToken(input.email, input.password) }
            }
            return this
        }

        fun customerCreate(input: CustomerCreateInput, definition: CustomerCreatePayloadQueryDefinition): MutationQuery {
            val query = CustomerCreatePayloadQuery().also { definition.define(it) }
            fields.add { root ->
                root.customerCreate = query.resolve {
                    InMemoryShop.createCustomer(input.email, input.password, input.firstName, input.lastName, input.phone)
                }
            }
            return this
        }

        fun customerRecover(email: String, definition: CustomerRecoverPayloadQueryDefinition): MutationQuery {
            val query = CustomerRecoverPayloadQuery().also { definition.define(it) }
            fields.add { root -> root.customerRecover = query.resolve { InMemoryShop.recoverCustomer(email) } }
            return this
        }

        fun customerAccessTokenCreateWithMultipass(
            multipassToken: String,
            definition: CustomerAccessTokenCreateWithMultipassPayloadQueryDefinition
        ): MutationQuery {
            val query = CustomerAccessTokenCreateWithMultipassPayloadQuery().also { definition.define(it) }
            fields.add { root ->
                root.customerAccessTokenCreateWithMultipass =
                    query.resolve { InMemoryShop.createAccessTokenWithMultipass(multipassToken) }
            }
            return this
        }

        fun customerAccessTokenRenew(
            customerAccessToken: String,
            definition: CustomerAccessTokenRenewPayloadQueryDefinition
        ): MutationQuery {
            val query = CustomerAccessTokenRenewPayloadQuery().also { definition.define(it) }
            fields.add { root ->
                root.customerAccessTokenRenew = query.resolve { InMemoryShop.renewAccessToken(customerAccessToken) }
            }
            return this
        }

        fun customerAddressCreate(
            customerAccessToken: String,
            address: MailingAddressInput,
            definition: CustomerAddressCreatePayloadQueryDefinition
        ): MutationQuery {
            val query = CustomerAddressCreatePayloadQuery().also { definition.define(it) }
            fields.add { root ->
                root.customerAddressCreate =
                    query.resolve { InMemoryShop.createAddress(customerAccessToken, address.values) }
            }
            return this
        }

        fun customerAddressUpdate(
            customerAccessToken: String,
            id: ID,
            address: MailingAddressInput,
            definition: CustomerAddressUpdatePayloadQueryDefinition
        ): MutationQuery {
            val query = CustomerAddressUpdatePayloadQuery().also { definition.define(it) }
            fields.add { root ->
                root.customerAddressUpdate =
                    query.resolve { InMemoryShop.updateAddress(customerAccessToken, id.toString(), address.values) }
            }
            return this
        }

        fun customerAddressDelete(
            id: ID,
            customerAccessToken: String,
            definition: CustomerAddressDeletePayloadQueryDefinition
        ): MutationQuery {
            val query = CustomerAddressDeletePayloadQuery().also { definition.define(it) }
            fields.add { root ->
                root.customerAddressDelete =
                    query.resolve { InMemoryShop.deleteAddress(id.toString(), customerAccessToken) }
            }
            return this
        }

        internal fun execute(): Mutation = Mutation().also { root -> fields.forEach { it(root) } }
    }

    class Mutation internal constructor() {
        var customerCreate: CustomerCreatePayload? = null
            internal set
        var customerRecover: CustomerRecoverPayload? = null
            internal set
        var customerAccessTokenCreate: CustomerAccessTokenCreatePayload? = null
            internal set
        var customerAccessTokenCreateWithMultipass: CustomerAccessTokenCreateWithMultipassPayload? = null
            internal set
        var customerAccessTokenRenew: CustomerAccessTokenRenewPayload? = null
            internal set
        var customerAddressCreate: CustomerAddressCreatePayload? = null
            internal set
        var customerAddressUpdate: CustomerAddressUpdatePayload? = null
            internal set
        var customerAddressDelete: CustomerAddressDeletePayload? = null
            internal set
    }

    class CustomerAccessTokenCreateInput(internal val email: String, internal val password: String)

    class CustomerCreateInput(internal val email: String, internal val password: String) {
        internal var firstName: String? = null
        internal var lastName: String? = null
        internal var phone: String? = null

        fun setFirstName(firstName: String?): CustomerCreateInput = apply { this.firstName = firstName }
        fun setLastName(lastName: String?): CustomerCreateInput = apply { this.lastName = lastName }
        fun setPhone(phone: String?): CustomerCreateInput = apply { this.phone = phone }
    }

    /**
     * No company setter here, though the API's MailingAddressInput has company.
     */
    class MailingAddressInput {
        internal val values = LinkedHashMap<String, String?>()

        fun setAddress1(address1: String?): MailingAddressInput = apply { values["address1"] = address1 }
        fun setAddress2(address2: String?): MailingAddressInput = apply { values["address2"] = address2 }
        fun setCity(city: String?): MailingAddressInput = apply { values["city"] = city }
        fun setCountry(country: String?): MailingAddressInput = apply { values["country"] = country }
        fun setFirstName(firstName: String?): MailingAddressInput = apply { values["firstName"] = firstName }
        fun setLastName(lastName: String?): MailingAddressInput = apply { values["lastName"] = lastName }
        fun setPhone(phone: String?): MailingAddressInput = apply { values["phone"] = phone }
        fun setProvince(province: String?): MailingAddressInput = apply { values["province"] = province }
        fun setZip(zip: String?): MailingAddressInput = apply { values["zip"] = zip }
    }

    class CustomerQuery internal constructor() : Query() {
        fun email(): CustomerQuery = apply { select("email") }
        fun firstName(): CustomerQuery = apply { select("firstName") }
        fun lastName(): CustomerQuery = apply { select("lastName") }
        fun displayName(): CustomerQuery = apply { select("displayName") }

        private var addressesQuery: MailingAddressConnectionQuery? = null

        /**
         * Takes no first or last here and returns every address; the Storefront API requires one
         * of them on this connection.
         */
        fun addresses(definition: MailingAddressConnectionQueryDefinition): CustomerQuery = apply {
            addressesQuery = MailingAddressConnectionQuery().also { definition.define(it) }
        }

        private var ordersQuery: OrderConnectionQuery? = null

        /** The customer's first orders, newest first. */
        fun orders(first: Int, definition: OrderConnectionQueryDefinition): CustomerQuery = apply {
            ordersQuery = OrderConnectionQuery(first).also { definition.define(it) }
        }

        internal fun resolve(customer: InMemoryShop.Customer): Customer = Customer(
            ID(customer.id),
            pick("email", customer.email),
            pick("firstName", customer.firstName),
            pick("lastName", customer.lastName),
            pick("displayName", customer.displayName),
            addressesQuery?.resolve(customer.addresses),
            ordersQuery?.resolve(customer.orders)
        )
    }

    class Customer internal constructor(
        val id: ID,
        val email: String?,
        val firstName: String?,
        val lastName: String?,
        val displayName: String?,
        val addresses: MailingAddressConnection?,
        val orders: OrderConnection?
    )

    class OrderConnectionQuery internal constructor(private val first: Int) {
        private var edgeQuery: OrderEdgeQuery? = null

        fun edges(definition: OrderEdgeQueryDefinition): OrderConnectionQuery = apply {
            edgeQuery = OrderEdgeQuery().also { definition.define(it) }
        }

        internal fun resolve(orders: List<InMemoryShop.Order>): OrderConnection = OrderConnection(
            edgeQuery?.let { query -> orders.sortedByDescending { it.processedAt }.take(first).map(query::resolve) } ?: emptyList()
        )
    }

    class OrderConnection internal constructor(val edges: List<OrderEdge>)

    class OrderEdgeQuery internal constructor() {
        private var nodeQuery: OrderQuery? = null

        fun node(definition: OrderQueryDefinition): OrderEdgeQuery = apply {
            nodeQuery = OrderQuery().also { definition.define(it) }
        }

        internal fun resolve(order: InMemoryShop.Order): OrderEdge = OrderEdge(nodeQuery?.resolve(order))
    }

    class OrderEdge internal constructor(val node: Order?)

    class OrderQuery internal constructor() : Query() {
        fun orderNumber(): OrderQuery = apply { select("orderNumber") }
        fun processedAt(): OrderQuery = apply { select("processedAt") }
        fun financialStatus(): OrderQuery = apply { select("financialStatus") }
        fun statusUrl(): OrderQuery = apply { select("statusUrl") }
        fun totalPrice(): OrderQuery = apply { select("totalPrice") }

        internal fun resolve(order: InMemoryShop.Order): Order = Order(
            ID(order.id),
            pick("orderNumber", order.orderNumber),
            pick("processedAt", order.processedAt),
            pick("financialStatus", order.financialStatus),
            pick("statusUrl", order.statusUrl),
            pick("totalPrice", order.totalPrice)
        )
    }

    /** financialStatus as the shop names it (PAID, PENDING, REFUNDED, ...); totalPrice an amount. */
    class Order internal constructor(
        val id: ID,
        val orderNumber: Int?,
        val processedAt: String?,
        val financialStatus: String?,
        val statusUrl: String?,
        val totalPrice: String?
    )

    class CustomerAccessTokenQuery internal constructor() : Query() {
        fun accessToken(): CustomerAccessTokenQuery = apply { select("accessToken") }
        fun expiresAt(): CustomerAccessTokenQuery = apply { select("expiresAt") }

        internal fun resolve(token: InMemoryShop.AccessToken): CustomerAccessToken = CustomerAccessToken(
            pick("accessToken", token.token),
            pick("expiresAt", formatTime(token.expiresAt))
        )
    }

    /** expiresAt is an ISO-8601 UTC time, e.g. 2024-05-01T10:00:00Z. */
    class CustomerAccessToken internal constructor(val accessToken: String?, val expiresAt: String?)

    class CustomerUserErrorQuery internal constructor() : Query() {
        /**
         * No code field here; the API's CustomerUserError also has code.
         */
        fun field(): CustomerUserErrorQuery = apply { select("field") }
        fun message(): CustomerUserErrorQuery = apply { select("message") }

        internal fun resolve(error: InMemoryShop.UserError): CustomerUserError =
            CustomerUserError(pick("field", error.field), pick("message", error.message))
    }

    class CustomerUserError internal constructor(val field: List<String>?, val message: String?)

    class UserErrorQuery internal constructor() : Query() {
        /**
         * Only message here; the API's UserError also carries field.
         */
        fun message(): UserErrorQuery = apply { select("message") }

        internal fun resolve(error: InMemoryShop.UserError): UserError = UserError(pick("message", error.message))
    }

    class UserError internal constructor(val message: String?)

    class CustomerCreatePayloadQuery internal constructor() {
        private var customerQuery: CustomerQuery? = null
        private var errorsQuery: CustomerUserErrorQuery? = null

        fun customer(definition: CustomerQueryDefinition): CustomerCreatePayloadQuery = apply {
            customerQuery = CustomerQuery().also { definition.define(it) }
        }

        fun customerUserErrors(definition: CustomerUserErrorQueryDefinition): CustomerCreatePayloadQuery =
            apply { errorsQuery = CustomerUserErrorQuery().also { definition.define(it) } }

        internal fun resolve(action: () -> InMemoryShop.Customer): CustomerCreatePayload {
            val (customer, errors) = attempt(action)
            return CustomerCreatePayload(
                customerQuery?.let { query -> customer?.let(query::resolve) },
                errorsQuery?.let { query -> errors.map(query::resolve) }
            )
        }
    }

    class CustomerCreatePayload internal constructor(
        val customer: Customer?,
        val customerUserErrors: List<CustomerUserError>?
    )

    class CustomerRecoverPayloadQuery internal constructor() {
        private var errorsQuery: CustomerUserErrorQuery? = null

        fun customerUserErrors(definition: CustomerUserErrorQueryDefinition): CustomerRecoverPayloadQuery =
            apply { errorsQuery = CustomerUserErrorQuery().also { definition.define(it) } }

        internal fun resolve(action: () -> Unit): CustomerRecoverPayload =
            CustomerRecoverPayload(errorsQuery?.let { query -> attempt(action).second.map(query::resolve) })
    }

    class CustomerRecoverPayload internal constructor(val customerUserErrors: List<CustomerUserError>?)

    class CustomerAccessTokenCreatePayloadQuery internal constructor() {
        private var tokenQuery: CustomerAccessTokenQuery? = null
        private var errorsQuery: CustomerUserErrorQuery? = null

        fun customerAccessToken(
            definition: CustomerAccessTokenQueryDefinition
        ): CustomerAccessTokenCreatePayloadQuery = apply {
            tokenQuery = CustomerAccessTokenQuery().also { definition.define(it) }
        }

        fun customerUserErrors(
            definition: CustomerUserErrorQueryDefinition
        ): CustomerAccessTokenCreatePayloadQuery = apply {
            errorsQuery = CustomerUserErrorQuery().also { definition.define(it) }
        }

        internal fun resolve(action: () -> InMemoryShop.AccessToken): CustomerAccessTokenCreatePayload {
            val (token, errors) = attempt(action)
            return CustomerAccessTokenCreatePayload(
                tokenQuery?.let { query -> token?.let(query::resolve) },
                errorsQuery?.let { query -> errors.map(query::resolve) }
            )
        }
    }

    class CustomerAccessTokenCreatePayload internal constructor(
        val customerAccessToken: CustomerAccessToken?,
        val customerUserErrors: List<CustomerUserError>?
    )

    class CustomerAccessTokenCreateWithMultipassPayloadQuery internal constructor() {
        private var tokenQuery: CustomerAccessTokenQuery? = null
        private var errorsQuery: CustomerUserErrorQuery? = null

        fun customerAccessToken(
            definition: CustomerAccessTokenQueryDefinition
        ): CustomerAccessTokenCreateWithMultipassPayloadQuery = apply {
            tokenQuery = CustomerAccessTokenQuery().also { definition.define(it) }
        }

        fun customerUserErrors(
            definition: CustomerUserErrorQueryDefinition
        ): CustomerAccessTokenCreateWithMultipassPayloadQuery = apply {
            errorsQuery = CustomerUserErrorQuery().also { definition.define(it) }
        }

        internal fun resolve(action: () -> InMemoryShop.AccessToken): CustomerAccessTokenCreateWithMultipassPayload {
            val (token, errors) = attempt(action)
            return CustomerAccessTokenCreateWithMultipassPayload(
                tokenQuery?.let { query -> token?.let(query::resolve) },
                errorsQuery?.let { query -> errors.map(query::resolve) }
            )
        }
    }

    class CustomerAccessTokenCreateWithMultipassPayload internal constructor(
        val customerAccessToken: CustomerAccessToken?,
        val customerUserErrors: List<CustomerUserError>?
    )

    class CustomerAccessTokenRenewPayloadQuery internal constructor() {
        private var tokenQuery: CustomerAccessTokenQuery? = null
        private var errorsQuery: UserErrorQuery? = null

        fun customerAccessToken(
            definition: CustomerAccessTokenQueryDefinition
        ): CustomerAccessTokenRenewPayloadQuery = apply {
            tokenQuery = CustomerAccessTokenQuery().also { definition.define(it) }
        }

        fun userErrors(definition: UserErrorQueryDefinition): CustomerAccessTokenRenewPayloadQuery = apply {
            errorsQuery = UserErrorQuery().also { definition.define(it) }
        }

        internal fun resolve(action: () -> InMemoryShop.AccessToken): CustomerAccessTokenRenewPayload {
            val (token, errors) = attempt(action)
            return CustomerAccessTokenRenewPayload(
                tokenQuery?.let { query -> token?.let(query::resolve) },
                errorsQuery?.let { query -> errors.map(query::resolve) }
            )
        }
    }

    class CustomerAccessTokenRenewPayload internal constructor(
        val customerAccessToken: CustomerAccessToken?,
        val userErrors: List<UserError>?
    )

    class MailingAddressQuery internal constructor() : Query() {
        fun firstName(): MailingAddressQuery = apply { select("firstName") }
        fun lastName(): MailingAddressQuery = apply { select("lastName") }
        fun address1(): MailingAddressQuery = apply { select("address1") }
        fun address2(): MailingAddressQuery = apply { select("address2") }
        fun city(): MailingAddressQuery = apply { select("city") }
        fun province(): MailingAddressQuery = apply { select("province") }
        fun country(): MailingAddressQuery = apply { select("country") }
        fun countryCodeV2(): MailingAddressQuery = apply { select("countryCodeV2") }
        fun zip(): MailingAddressQuery = apply { select("zip") }
        fun phone(): MailingAddressQuery = apply { select("phone") }
        fun name(): MailingAddressQuery = apply { select("name") }

        internal fun resolve(address: InMemoryShop.Address): MailingAddress = MailingAddress(
            ID(address.id),
            pick("firstName", address["firstName"]),
            pick("lastName", address["lastName"]),
            pick("address1", address["address1"]),
            pick("address2", address["address2"]),
            pick("city", address["city"]),
            pick("province", address["province"]),
            pick("country", address["country"]),
            pick("countryCodeV2", address.countryCode?.let { CountryCode.valueOf(it) }),
            pick("zip", address["zip"]),
            pick("phone", address["phone"]),
            pick("name", address.name)
        )
    }

    // company is never selected here (the input sets none), so it reads null like any unselected field.
    class MailingAddress internal constructor(
        val id: ID,
        val firstName: String?,
        val lastName: String?,
        val address1: String?,
        val address2: String?,
        val city: String?,
        val province: String?,
        val country: String?,
        val countryCodeV2: CountryCode?,
        val zip: String?,
        val phone: String?,
        val name: String?
    ) {
        val company: String? = null
    }

    // All of the customer's addresses, in the order they were added.
    class MailingAddressConnectionQuery internal constructor() {
        private var edgeQuery: MailingAddressEdgeQuery? = null

        fun edges(definition: MailingAddressEdgeQueryDefinition): MailingAddressConnectionQuery = apply {
            edgeQuery = MailingAddressEdgeQuery().also { definition.define(it) }
        }

        internal fun resolve(addresses: List<InMemoryShop.Address>): MailingAddressConnection =
            MailingAddressConnection(edgeQuery?.let { query -> addresses.map(query::resolve) } ?: emptyList())
    }

    // edges is a list in every response; unselected, it is empty.
    class MailingAddressConnection internal constructor(val edges: List<MailingAddressEdge>)

    class MailingAddressEdgeQuery internal constructor() {
        private var nodeQuery: MailingAddressQuery? = null

        fun node(definition: MailingAddressQueryDefinition): MailingAddressEdgeQuery = apply {
            nodeQuery = MailingAddressQuery().also { definition.define(it) }
        }

        internal fun resolve(address: InMemoryShop.Address): MailingAddressEdge =
            MailingAddressEdge(nodeQuery?.resolve(address))
    }

    class MailingAddressEdge internal constructor(val node: MailingAddress?)

    class CustomerAddressCreatePayloadQuery internal constructor() {
        private var addressQuery: MailingAddressQuery? = null
        private var errorsQuery: CustomerUserErrorQuery? = null

        fun customerAddress(definition: MailingAddressQueryDefinition): CustomerAddressCreatePayloadQuery = apply {
            addressQuery = MailingAddressQuery().also { definition.define(it) }
        }

        fun customerUserErrors(definition: CustomerUserErrorQueryDefinition): CustomerAddressCreatePayloadQuery =
            apply { errorsQuery = CustomerUserErrorQuery().also { definition.define(it) } }

        internal fun resolve(action: () -> InMemoryShop.Address): CustomerAddressCreatePayload {
            val (address, errors) = attempt(action)
            return CustomerAddressCreatePayload(
                addressQuery?.let { query -> address?.let(query::resolve) },
                errorsQuery?.let { query -> errors.map(query::resolve) }
            )
        }
    }

    class CustomerAddressCreatePayload internal constructor(
        val customerAddress: MailingAddress?,
        val customerUserErrors: List<CustomerUserError>?
    )

    class CustomerAddressUpdatePayloadQuery internal constructor() {
        private var addressQuery: MailingAddressQuery? = null
        private var errorsQuery: CustomerUserErrorQuery? = null

        fun customerAddress(definition: MailingAddressQueryDefinition): CustomerAddressUpdatePayloadQuery = apply {
            addressQuery = MailingAddressQuery().also { definition.define(it) }
        }

        fun customerUserErrors(definition: CustomerUserErrorQueryDefinition): CustomerAddressUpdatePayloadQuery =
            apply { errorsQuery = CustomerUserErrorQuery().also { definition.define(it) } }

        internal fun resolve(action: () -> InMemoryShop.Address): CustomerAddressUpdatePayload {
            val (address, errors) = attempt(action)
            return CustomerAddressUpdatePayload(
                addressQuery?.let { query -> address?.let(query::resolve) },
                errorsQuery?.let { query -> errors.map(query::resolve) }
            )
        }
    }

    class CustomerAddressUpdatePayload internal constructor(
        val customerAddress: MailingAddress?,
        val customerUserErrors: List<CustomerUserError>?
    )

    class CustomerAddressDeletePayloadQuery internal constructor() : Query() {
        private var errorsQuery: CustomerUserErrorQuery? = null

        fun deletedCustomerAddressId(): CustomerAddressDeletePayloadQuery = apply { select("deletedCustomerAddressId") }

        fun customerUserErrors(definition: CustomerUserErrorQueryDefinition): CustomerAddressDeletePayloadQuery =
            apply { errorsQuery = CustomerUserErrorQuery().also { definition.define(it) } }

        internal fun resolve(action: () -> String): CustomerAddressDeletePayload {
            val (deletedId, errors) = attempt(action)
            return CustomerAddressDeletePayload(
                pick("deletedCustomerAddressId", deletedId),
                errorsQuery?.let { query -> errors.map(query::resolve) }
            )
        }
    }

    class CustomerAddressDeletePayload internal constructor(
        val deletedCustomerAddressId: String?,
        val customerUserErrors: List<CustomerUserError>?
    )
}
