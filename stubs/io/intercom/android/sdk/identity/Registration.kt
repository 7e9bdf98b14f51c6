// Stand-in for the Intercom SDK's user registration (see Intercom): the members the app calls.
package io.intercom.android.sdk.identity

class Registration private constructor() {

    var email: String? = null
        private set

    fun withEmail(email: String): Registration = apply { this.email = email }

    companion object {
        @JvmStatic
        fun create(): Registration = Registration()
    }
}
