/*
 * Models of the answer from ClientApi.getClientListAsync, with one ClientInfo per store carrying
 * its Android build versions and store link.
 */
package com.qualaro.robin.kotlin.data.model.response

/**
 * A store of the developer's client list.
 */
data class ClientInfo(
    val appid: String = "",
    val name: String = "",
    val code: String = "",
    val customer_name: String = "",
    val desc: String = "",
    val email: String = "",
    val logo: String = "",
    val platform: String = "",
    val website: String = "",
    val live_android: String = "",
    val sneakpeek_android: String = "",
    val qualaro_version: Versions = Versions(),
    val links: Links = Links()
) {
    /**
     * The live and sneak-peek Android version strings under qualaro_version; they sit beside the
     * top-level fields of the same names.
     */
    data class Versions(val live_android: String = "", val sneakpeek_android: String = "")

    data class Links(val android: String = "")
}

/**
 * apps is a MutableList, so the parsed list can be changed in place.
 */
data class ClientListResponse(val apps: MutableList<ClientInfo> = ArrayList())
