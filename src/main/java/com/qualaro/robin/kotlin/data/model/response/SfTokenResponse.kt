/*
 * Status plus sfToken, which stays null when the answer lacks it.
 */
package com.qualaro.robin.kotlin.data.model.response

data class SfTokenResponse(
    val status: String = "",
    val sfToken: String? = null
)
