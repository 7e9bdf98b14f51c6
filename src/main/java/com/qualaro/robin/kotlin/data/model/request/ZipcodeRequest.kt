/*
 * Mutable request holding a zip code, a store id and a check type.
 */
package com.qualaro.robin.kotlin.data.model.request

data class ZipcodeRequest(
    var zipcode: String = "",
    var appid: String = "",
    var checktype: String = ""
)
