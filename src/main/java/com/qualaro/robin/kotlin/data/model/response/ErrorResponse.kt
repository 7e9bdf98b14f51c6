/*
 * Error body of a failed call; messageTranslateKey reads JSON message_translate_key, and every
 * field may be null.
 */
package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    val status: String? = null,
    val message: String? = null,
    @SerializedName("message_translate_key")
    val messageTranslateKey: String? = null
)
