/*
 * Signs customers in to a Shopify store through Storefront GraphQL calls, by password, by a saved
 * or renewed access token, by multipass, or right after registering. Each mutation that issues a
 * token goes through requestToken, which passes the token and its expiry to loadCustomer.
 * loadCustomer queries the customer, builds the User, makes it current and writes the token,
 * expiry, email and id to UserPreferences. dataOf turns a transport or GraphQL error into an
 * onFailure call, so a failed request never reaches the success path. Registration and password
 * reset send their own mutations and read customerUserErrors themselves.
 */
package auth

import com.qualaro.model.User
import com.qualaro.robin.kotlin.logger
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import prefs.UserPreferences

/**
 * Customer login through the Shopify storefront. Every login ends by loading the customer with its
 * access token, making it the current user and saving what the next start's auto-login reads.
 * Callbacks run on the main thread.
 */
object ShopifyAuthApi {

    /**
     * Exchanges the email and password for a customer access token, then loads the customer with
     * it. A wrong password or a failed customer query never reaches the save of the password, so
     * the stored password is left as it was.
     */
    fun loginWithPassword(
        email: String,
        password: String,
        onSuccess: (User) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Selects only the token, its expiry and the error messages, which are all that tokenOf
        // and requestToken read back.
        val mutation = Storefront.mutation { root ->
            root.customerAccessTokenCreate(Storefront.CustomerAccessTokenCreateInput(email, password)) { payload ->
                payload.customerAccessToken { token -> token.accessToken().expiresAt() }
                    .customerUserErrors { error -> error.message() }
            }
        }
        requestToken(mutation, { data ->
            val payload = data.customerAccessTokenCreate
            // A missing payload gives a null token and an empty error list, which requestToken
            // reports as "No customer access token".
            Pair(payload?.customerAccessToken, payload?.customerUserErrors.orEmpty().map { it.message })
        }, { token, expiresAt ->
            loadCustomer(token, expiresAt, { user ->
                UserPreferences.PrefsEditor.save("USER PASSWORD", password)
                // Runs only after the password has been saved, so the caller already finds it
                // stored.
                onSuccess(user)
            }, onFailure)
        }, onFailure)
    }

    // Records the attempt first, so the splash tries this at most once a day.
    fun loginWithAccessToken(
        token: String,
        onSuccess: (User) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        UserPreferences.PrefsEditor.save("LAST RETRY TOKEN TIME", System.currentTimeMillis())
        // No expiry is passed, so loadCustomer keeps the expiry saved by an earlier login.
        loadCustomer(token, null, onSuccess, onFailure)
    }

    // Renews the token, then logs in with the renewed one.
    fun autoLoginRetry(
        token: String,
        onSuccess: (User) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        val mutation = Storefront.mutation { root ->
            root.customerAccessTokenRenew(token) { payload ->
                payload.customerAccessToken { renewed -> renewed.accessToken().expiresAt() }
                    .userErrors { error -> error.message() }
            }
        }
        requestToken(mutation, { data ->
            val payload = data.customerAccessTokenRenew
            // The renew payload carries its errors in userErrors, not in customerUserErrors as the
            // create mutations do. The renewed token and its new expiry then replace the saved
            // ones in loadCustomer.
            Pair(payload?.customerAccessToken, payload?.userErrors.orEmpty().map { it.message })
        }, { renewed, expiresAt ->
            loadCustomer(renewed, expiresAt, onSuccess, onFailure)
        }, onFailure)
    }

    /**
     * Exchanges a multipass token for a customer access token and loads the customer. Unlike
     * loginWithPassword, it saves nothing beyond what loadCustomer writes.
     */
    fun loginWithMultiPass(
        multiPassToken: String,
        onSuccess: (User) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        val mutation = Storefront.mutation { root ->
            root.customerAccessTokenCreateWithMultipass(multiPassToken) { payload ->
                payload.customerAccessToken { token -> token.accessToken().expiresAt() }
                    .customerUserErrors { error -> error.message() }
            }
        }
        requestToken(mutation, { data ->
            val payload = data.customerAccessTokenCreateWithMultipass
            Pair(payload?.customerAccessToken, payload?.customerUserErrors.orEmpty().map { it.message })
        }, { token, expiresAt ->
            loadCustomer(token, expiresAt, onSuccess, onFailure)
        }, onFailure)
    }

    // Creates the customer, then signs it in with its new password.
    fun registerCustomer(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        phone: String,
        onSuccess: (User) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // An empty phone is set as null instead of an empty string.
        val input = Storefront.CustomerCreateInput(email, password)
            .setFirstName(firstName).setLastName(lastName).setPhone(phone.ifEmpty { null })
        val mutation = Storefront.mutation { root ->
            root.customerCreate(input) { payload ->
                payload.customer { customer -> customer.email() }.customerUserErrors { error -> error.message() }
            }
        }
        // Sent directly rather than through requestToken, because this payload carries a customer
        // and not a token.
        logger.getGraphClient().mutateGraph(mutation).enqueue { result ->
            val data = dataOf(result, onFailure) ?: return@enqueue
            // Only the first user error is reported. A null payload counts as no error and goes on
            // to the login.
            val error = data.customerCreate?.customerUserErrors.orEmpty().firstOrNull()
            if (error != null) {
                onFailure(Throwable(error.message))
            } else {
                // The login issues the token, loads the customer and saves the password, so
                // registration ends in the same state as a password login. A failed login after a
                // successful create still reaches onFailure.
                loginWithPassword(email, password, onSuccess, onFailure)
            }
        }
    }

    // Asks the shop to email the customer a link to reset the password.
    fun resetPassword(
        email: String,
        onSuccess: (GraphResponse<Storefront.Mutation>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        val mutation = Storefront.mutation { root ->
            root.customerRecover(email) { payload -> payload.customerUserErrors { error -> error.message() } }
        }
        logger.getGraphClient().mutateGraph(mutation).enqueue { result ->
            val data = dataOf(result) { onFailure(it.message.toString()) } ?: return@enqueue
            val error = data.customerRecover?.customerUserErrors.orEmpty().firstOrNull()
            if (error != null) {
                onFailure(error.message.toString())
            } else {
                // The cast holds because dataOf returns data only for a Success.
                onSuccess((result as GraphCallResult.Success).response)
            }
        }
    }

    /**
     * Sends a mutation that gives a customer access token and passes the token and its expiry on.
     * tokenOf picks the token and the user error messages from the response.
     */
    private fun requestToken(
        mutation: Storefront.MutationQuery,
        tokenOf: (Storefront.Mutation) -> Pair<Storefront.CustomerAccessToken?, List<String?>>,
        onToken: (String, String?) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // All token mutations share this path. Only the error check and the token lookup differ,
        // and tokenOf supplies both.
        logger.getGraphClient().mutateGraph(mutation).enqueue { result ->
            val data = dataOf(result, onFailure) ?: return@enqueue
            val (token, errors) = tokenOf(data)
            // token is null when the payload or its customerAccessToken is missing, and
            // accessToken is then null too.
            val accessToken = token?.accessToken
            when {
                // User errors are checked before the token, so a response with both reports the
                // first error. A null message gives a Throwable with no message.
                errors.isNotEmpty() -> onFailure(Throwable(errors.first()))
                accessToken == null -> onFailure(Throwable("No customer access token"))
                else -> onToken(accessToken, token?.expiresAt)
            }
        }
    }

    /**
     * Loads the customer for the token and makes it the current user. The expiry is saved only when
     * the token was just issued or renewed.
     */
    private fun loadCustomer(
        accessToken: String,
        expiresAt: String?,
        onSuccess: (User) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Selects the email and the names that are copied into the User below.
        val query = Storefront.query { root ->
            root.customer(accessToken) { customer -> customer.email().firstName().lastName().displayName() }
        }
        logger.getGraphClient().queryGraph(query).enqueue { result ->
            val data = dataOf(result, onFailure) ?: return@enqueue
            val customer = data.customer
            if (customer == null) {
                // An unknown or expired token gives no customer.
                onFailure(Throwable("Invalid customer access token"))
                return@enqueue
            }
            // The User is made current before the preferences are written, and onSuccess runs only
            // after both.
            val user = User()
            user.id = customer.id.toString()
            user.email = customer.email
            user.firstName = customer.firstName
            user.lastName = customer.lastName
            user.name = customer.displayName
            user.accessToken = accessToken
            User.setCurrentUser(user)

            // Saved on every login, including loginWithAccessToken, so the last token that loaded
            // a customer is the one kept.
            UserPreferences.PrefsEditor.save("USER ACCESS TOKEN", accessToken)
            // A null expiry keeps the one saved before. loginWithAccessToken always passes null
            // because it learns no expiry.
            if (expiresAt != null) {
                UserPreferences.PrefsEditor.save("USER ACCESS TOKEN EXPIRY", expiresAt)
            }
            // A customer with no email is saved as an empty string rather than null.
            UserPreferences.PrefsEditor.save("USER EMAIL", customer.email.orEmpty())
            UserPreferences.PrefsEditor.save("USER ID", customer.id.toString())
            onSuccess(user)
        }
    }

    // A transport failure or a GraphQL error goes to onFailure and gives null.
    private fun <T> dataOf(result: GraphCallResult<T>, onFailure: (Throwable) -> Unit): T? {
        // A Success that carries errors still counts as a failure, even if partial data came back.
        // Two errors "A" and "B" are reported as one message "A\nB".
        when (result) {
            is GraphCallResult.Failure -> onFailure(result.error)
            is GraphCallResult.Success -> {
                if (!result.response.hasErrors) {
                    return result.response.data
                }
                onFailure(Throwable(result.response.errors.joinToString("\n") { it.message() }))
            }
        }
        // Reached after every failure branch, so each caller returns early when it gets null.
        return null
    }
}
