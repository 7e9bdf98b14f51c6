// Stand-in for the Intercom SDK (the served one needs androidx core 1.13, Compose and paging 3, past
// the versions this build links): the members the app calls. It keeps the registered user, the
// logged events and the launcher's visibility in memory; no messenger is shown.
package io.intercom.android.sdk

import io.intercom.android.sdk.identity.Registration

class Intercom private constructor() {

    enum class Visibility { VISIBLE, GONE }

    var user: Registration? = null
        private set
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    var launcherVisibility = Visibility.GONE
        private set

    fun registerIdentifiedUser(registration: Registration) {
        user = registration
    }

    fun logEvent(name: String, metaData: Map<String, Any?>) {
        events.add(name to metaData)
    }

    fun setLauncherVisibility(visibility: Visibility) {
        launcherVisibility = visibility
    }

    fun handlePushMessage() {}

    companion object {
        private val client = Intercom()

        @JvmStatic
        fun client(): Intercom = client
    }
}
