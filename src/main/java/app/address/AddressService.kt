/*
 * Maps Storefront MailingAddress objects into the app's Address model and sends customer address
 * create, update and delete mutations through the graph client. Each public mutation method first
 * tracks an analytics event, then reads the current user's access token and fails the callback at
 * once if it is missing. Otherwise it builds a Storefront.mutation whose builder delegates to a
 * build*Mutation helper. Those helpers name the mutation and pass a payload definition that the
 * select* helpers fill with the fields the response should return. The response is handed to a
 * create, update or delete callback class that wraps the caller's callback.
 */
package app.address

import analytics.AppHelpers
import callback.Callback
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.qualaro.model.Address
import com.qualaro.model.User
import com.qualaro.robin.kotlin.logger
import events.AnalyticsAction
import events.AnalyticsEventType
import analytics.Analytics
import analytics.AnalyticsKey

/**
 * Companion helpers that convert Storefront addresses to Address and send the create, update and
 * delete mutations. Each mutation needs the current user's access token.
 */
class AddressService {
    companion object {
        /**
         * Asks the delete payload for the deleted address's id and for any user errors, so the
         * response can carry either the removed id or the reasons the delete was refused.
         */
        private fun selectAddressDeletePayload(query: Storefront.CustomerAddressDeletePayloadQuery) {
            query.deletedCustomerAddressId()
                .customerUserErrors(Storefront.CustomerUserErrorQueryDefinition {
                    errors -> selectDeleteUserErrors(errors)
                })
        }

        /**
         * For each user error, requests the path of the offending input field and its message.
         */
        private fun selectDeleteUserErrors(query: Storefront.CustomerUserErrorQuery) {
            query.field().message()
        }

        /**
         * Requests the updated address and the user errors in one payload; which address fields
         * come back is decided by selectUpdateAddressFields.
         */
        private fun selectAddressUpdatePayload(query: Storefront.CustomerAddressUpdatePayloadQuery) {
            query.customerAddress(Storefront.MailingAddressQueryDefinition {
                address -> selectUpdateAddressFields(
                address
            )
            }).customerUserErrors(Storefront.CustomerUserErrorQueryDefinition {
                errors ->  selectUpdateUserErrors(
                errors
            )
            })
        }

        /**
         * Requests the name and location fields plus phone and name; neither id nor company is
         * selected, so the returned address carries neither.
         */
        private fun selectUpdateAddressFields(query: Storefront.MailingAddressQuery) {
            query.firstName().lastName().address1().address2().city().province().country().countryCodeV2().zip().phone().name()
        }

        private fun selectUpdateUserErrors(query: Storefront.CustomerUserErrorQuery) {
            query.field().message()
        }

        /**
         * Same shape as the update selection, but applied to the create payload.
         */
        private fun selectAddressCreatePayload(query: Storefront.CustomerAddressCreatePayloadQuery) {
            query.customerAddress(Storefront.MailingAddressQueryDefinition {
                address -> selectCreateAddressFields(
                address
            )
            })
                .customerUserErrors(Storefront.CustomerUserErrorQueryDefinition {
                errors -> selectCreateUserErrors(
                errors
            )
            })
        }

        /**
         * Holds the same field list as selectUpdateAddressFields but is separate code, so a change
         * to one does not reach the other.
         */
        private fun selectCreateAddressFields(query: Storefront.MailingAddressQuery) {
            query.firstName().lastName().address1().address2().city().province().country().countryCodeV2().zip().phone().name()
        }

        private fun selectCreateUserErrors(query: Storefront.CustomerUserErrorQuery) {
            query.field().message()
        }

        /**
         * Returns null both for a null input and when any step throws, after logging the
         * exception, so a null result does not tell the two cases apart. Example: a MailingAddress
         * with city null and zip "10115" yields city "" and zipcode "10115".
         */
        fun toAddress(shopifyAddress: Storefront.MailingAddress?, email: String): Address? {
            if (shopifyAddress == null) return null
            try {
                val localAddress = Address()
                // The Storefront id's string form goes through AppHelpers.encodeAddressId before
                // it is stored, while buildUpdateMutation later wraps addressID in an ID as it
                // stands.
                localAddress.addressID =
                    AppHelpers.encodeAddressId(shopifyAddress.id.toString())
                localAddress.firstName = shopifyAddress.firstName
                localAddress.lastName = shopifyAddress.lastName
                localAddress.address1 = shopifyAddress.address1
                localAddress.address2 = shopifyAddress.address2
                localAddress.city = shopifyAddress.city
                localAddress.state = shopifyAddress.province
                localAddress.company = shopifyAddress.company
                // Without a country code, the countryCode of the new Address is left as it is.
                if (shopifyAddress.countryCodeV2 != null) localAddress.countryCode =
                    shopifyAddress.countryCodeV2.toString()
                localAddress.zipcode = shopifyAddress.zip
                localAddress.country = shopifyAddress.country
                // The email comes from the caller, because no email is read from the
                // MailingAddress.
                localAddress.email = email
                localAddress.phone = shopifyAddress.phone
                // Missing fields are stored as empty strings
                if (localAddress.address1.isNullOrEmpty()) {
                    localAddress.address1 = ""
                }
                if (localAddress.address2.isNullOrEmpty()) {
                    localAddress.address2 = ""
                }
                if (localAddress.city.isNullOrEmpty()) {
                    localAddress.city = ""
                }
                if (localAddress.state.isNullOrEmpty()) {
                    localAddress.state = ""
                }
                if (localAddress.company.isNullOrEmpty()) {
                    localAddress.company = ""
                }
                if (localAddress.country.isNullOrEmpty()) {
                    localAddress.country = ""
                }
                if (localAddress.zipcode.isNullOrEmpty()) {
                    localAddress.zipcode = ""
                }
                if (localAddress.phone.isNullOrEmpty()) {
                    localAddress.phone = ""
                }

                return localAddress
            } catch (e: Exception) {
                logger.logException(e, true)
                e.printStackTrace()
            }
            return null
        }

        /**
         * Converts each edge node in order; an empty connection gives an empty list. Because
         * toAddress can return null, the !! throws on such a node; the exception is logged and the
         * addresses converted up to that point are returned, so the result may hold fewer entries
         * than there are edges.
         */
        fun toAddressList(shopifyAddresses: Storefront.MailingAddressConnection, email: String): List<Address> {
            val localAddresses = arrayListOf<Address>()
            try {
                for (edge in shopifyAddresses.edges) {
                    localAddresses.add(toAddress(edge.node, email)!!)
                }
            } catch (e: Exception) {
                logger.logException(e, true)
                e.printStackTrace()
            }
            return localAddresses
        }

        /**
         * Reports the outcome asynchronously through callback, except that a missing token makes
         * onFailure run synchronously and no request is made.
         */
        fun createAddress(address: Address, callback: Callback<Address>) {
            // The event is tracked before the token check, so it is recorded even when the call
            // ends for lack of a token.
            Analytics.trackEvent(
                AnalyticsEventType.ADDRESS, AnalyticsAction.ADDRESS_CREATION.value() + AnalyticsKey.RESPONSE_TIME.value
            )
            val token = User.getCurrentUser().accessToken
            // Both null and empty tokens stop here.
            if (token.isNullOrEmpty()) {
                callback.onFailure("Unauthenticated user. Please login and try again")
                return
            }

            // Only these fields are sent. company and email on Address are not part of the input.
            val input = Storefront.MailingAddressInput()
                .setAddress1(address.address1)
                .setAddress2(address.address2)
                .setCity(address.city)
                .setCountry(address.country)
                .setFirstName(address.firstName)
                .setLastName(address.lastName)
                .setPhone(address.phone)
                .setProvince(address.state)
                .setZip(address.zipcode ?: "")

            // A null zipcode is sent as an empty string, while the other fields go into the input
            // as they are, nulls included; the mutation builder then runs buildCreateMutation with
            // the token read above.
            val mutationQuery = Storefront.mutation { query ->
                buildCreateMutation(token, input, query)
            }

            // mutateGraph(...).enqueue sends the request without blocking the caller;
            // CreateAddressCallback receives the response and holds the caller's callback.
            logger.getGraphClient().mutateGraph(mutationQuery).enqueue(CreateAddressCallback(callback))
        }

        /**
         * The addressID string is later wrapped in an ID for customerAddressDelete without any
         * conversion.
         */
        fun deleteAddress(addressID: String, callback: Callback<String>) {
            Analytics.trackEvent(
                AnalyticsEventType.ADDRESS, AnalyticsAction.ADDRESS_DELETE.value() + AnalyticsKey.RESPONSE_TIME.value
            )
            // Same token rule as createAddress: a null or empty token ends with onFailure before
            // any request.
            val token = User.getCurrentUser().accessToken
            if (token.isNullOrEmpty()) {
                callback.onFailure("Unauthenticated user. Please login and try again")
                return
            }

            val mutationQuery = Storefront.mutation { query ->
                buildDeleteMutation(addressID, token, query)
            }

            logger.getGraphClient().mutateGraph(mutationQuery).enqueue(DeleteAddressCallback(callback))
        }

        /**
         * Builds the same input fields as createAddress, so company and email are again not sent,
         * and a null zipcode again becomes an empty string.
         */
        fun updateAddress(address: Address, callback: Callback<Address>) {
            Analytics.trackEvent(
                AnalyticsEventType.ADDRESS, AnalyticsAction.ADDRESS_UPDATE.value() + AnalyticsKey.RESPONSE_TIME.value
            )
            val token = User.getCurrentUser().accessToken
            if (token.isNullOrEmpty()) {
                callback.onFailure("Unauthenticated user. Please login and try again")
                return
            }

            val input = Storefront.MailingAddressInput()
                .setAddress1(address.address1)
                .setAddress2(address.address2)
                .setCity(address.city)
                .setCountry(address.country)
                .setFirstName(address.firstName)
                .setLastName(address.lastName)
                .setPhone(address.phone)
                .setProvince(address.state)
                .setZip(address.zipcode ?: "")

            // The address is passed along with the input because buildUpdateMutation needs its
            // addressID to pick the saved address.
            val mutationQuery = Storefront.mutation { query ->
                buildUpdateMutation(token, address, input, query)
            }

            logger.getGraphClient().mutateGraph(mutationQuery).enqueue(UpdateAddressCallback(callback))
        }

        /**
         * Passes the token, the input and the payload selection to customerAddressCreate, in the
         * argument order that the Storefront query builder takes.
         */
        private fun buildCreateMutation(
            accessToken: String,
            input: Storefront.MailingAddressInput, query: Storefront.MutationQuery
        ) {
            query.customerAddressCreate(
                accessToken,
                input,
                Storefront.CustomerAddressCreatePayloadQueryDefinition {
                    payload -> selectAddressCreatePayload(
                    payload
                )
                })
        }

        private fun buildDeleteMutation(
            addressID: String,
            accessToken: String, query: Storefront.MutationQuery
        ) {
            // Unlike create and update, the address id comes first and the access token second.
            query.customerAddressDelete(ID(addressID), accessToken,
                Storefront.CustomerAddressDeletePayloadQueryDefinition { payload ->
                    selectAddressDeletePayload(
                        payload
                    )
                }
            )
        }

        private fun buildUpdateMutation(
            accessToken: String, address: Address,
            input: Storefront.MailingAddressInput, query: Storefront.MutationQuery
        ) {
            // address.addressID selects which saved address is replaced, and the new values come
            // from input.
            query.customerAddressUpdate(
                accessToken,
                ID(address.addressID),
                input,
                Storefront.CustomerAddressUpdatePayloadQueryDefinition {
                    payload -> selectAddressUpdatePayload(
                    payload
                )
                })
        }
    }
}
