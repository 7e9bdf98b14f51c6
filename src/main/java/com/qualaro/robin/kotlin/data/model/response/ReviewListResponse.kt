/*
 * Models behind ProductReviewApi. The review page, the answer to a posted review and the answer to
 * a vote all carry Review, whose fields are nullable wherever the server may omit them. The cursor
 * in ReviewListResponse feeds the next getReviewListAsync call, and ReviewResponse is the answer
 * of getReviewDetailAsync.
 */
package com.qualaro.robin.kotlin.data.model.response

/**
 * A page of a product's reviews (with the cursor of the next page), or the answer to a posted
 * review or a vote: a vote's answer holds the review voted on with its new counts.
 */
data class ReviewListResponse(
    val status: String? = null,
    val message: String? = null,
    val message_translate_key: String = "",
    val reviews: ArrayList<Review> = ArrayList(),
    val cursor: String = "",
    val hasNextPage: Boolean = false,
    val total: Int = 0
)

/**
 * One review in full, its text and store reply not cut short.
 */
data class ReviewResponse(
    val status: String? = null,
    val review: Review? = null
)

/**
 * id is a String here, unlike Answer's Int id, and is what the detail and vote calls send as
 * reviewid. isUpVoted and isDownVoted are vars that default to false; every other field is
 * read-only.
 */
data class Review(
    val id: String? = null,
    val content: String? = null,
    val date: String? = null,
    val location: String? = null,
    val customerName: String? = null,
    val rating: Float? = null,
    // Whether the content is cut short in the list
    val read_more: Boolean? = null,
    val votesUp: Int? = null,
    val votesDown: Int? = null,
    var isUpVoted: Boolean = false,
    var isDownVoted: Boolean = false,
    val isVerifiedBuyer: Boolean? = null,
    val images: List<String>? = null,
    val videos: List<ReviewVideo>? = null,
    // Width over height of the first image
    val aspectRatio: Float? = null,
    // The store's reply
    val comment: ReviewComment? = null
)

/**
 * A review video: its address and a still image for it.
 */
data class ReviewVideo(
    val url: String? = null,
    val thumbnail: String? = null
)

/**
 * Unlike Review.read_more, this read_more is not nullable and defaults to false.
 */
data class ReviewComment(
    val content: String? = null,
    val customer_name: String? = null,
    val read_more: Boolean = false
)

/**
 * One page of the review media gallery: an image, or a video with its thumbnail.
 */
data class ReviewMediaItem(
    val imageSrc: String? = null,
    val videoSrc: String? = null,
    val videoThumbnail: String? = null
)
