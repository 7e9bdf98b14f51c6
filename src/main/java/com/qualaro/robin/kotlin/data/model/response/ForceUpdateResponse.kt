/*
 * Answer of ClientApi.getForceUpdateStatus for the version it was given.
 */
package com.qualaro.robin.kotlin.data.model.response

data class ForceUpdateResponse(
    val status: String = "",
    val forceUpdate: Boolean = false,
    val message: String = ""
)
