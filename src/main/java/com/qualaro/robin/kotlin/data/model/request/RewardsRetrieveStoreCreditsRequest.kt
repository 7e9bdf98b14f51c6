package com.qualaro.robin.kotlin.data.model.request

/**
 * An unused discount code of the customer, to be turned back into store credits.
 */
data class RewardsRetrieveStoreCreditsRequest(val code: String)
