/*
 * As a (Throwable) -> Unit object, one shared instance serves as any failure callback, and nothing
 * is rethrown.
 */
package com.qualaro.robin.kotlin.ui.home.fragment

import com.qualaro.robin.kotlin.logger

/**
 * Hears a failed fetch of the store's config: it is logged, and the page stays as it is.
 */
object FetchErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logger.logException(error, false)
    }
}
