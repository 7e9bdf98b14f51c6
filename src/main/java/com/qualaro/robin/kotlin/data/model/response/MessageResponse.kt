/*
 * A generic status and message answer; both stay null when absent.
 */
package com.qualaro.robin.kotlin.data.model.response

data class MessageResponse(
    val status: String? = null,
    val message: String? = null
)
