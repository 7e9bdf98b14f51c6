/*
 * These are plain classes rather than data classes, so they have no equals or copy. Every
 * parameter has a default, so Gson builds them through the no-argument constructor.
 */
package com.qualaro.robin.kotlin.data.model.response

/**
 * A page of reels: each reel's video and its product (the product's JSON as text), the cursor of
 * the next page and whether there is one.
 */
class ReelsResponse(val status: String = "", val data: Data = Data()) {

    /**
     * Pass cursor back to fetch the following page while hasNextPage is true.
     */
    class Data(val videos: List<Reel> = emptyList(), val cursor: String = "", val hasNextPage: Boolean = false) {

        /**
         * productDetails is a JSON string and must be parsed again to get a product.
         */
        class Reel(val video_url: String = "", val productDetails: String = "")
    }
}
