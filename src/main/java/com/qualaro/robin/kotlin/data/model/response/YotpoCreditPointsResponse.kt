/*
 * A class with no fields, so any JSON parsed into it keeps nothing.
 */
package com.qualaro.robin.kotlin.data.model.response

class YotpoCreditPointsResponse
