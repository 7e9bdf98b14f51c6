package com.qualaro.robin.kotlin.data.model.response

data class ErrorResponse(
    val status: String? = null,
    val message: String? = null
)
