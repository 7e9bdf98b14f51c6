/*
 * Binds a list of Review objects to RecyclerView rows showing text, rating, votes, an optional
 * comment and a media preview. The caller fills the public reviews list, and no change
 * notifications are sent from here. Taps go back to the caller through two callbacks: onLoadImages
 * gets a review's image URLs and videos, and voteReview gets the review id, a vote-type string and
 * the review. The "view more" links start ReviewDetailActivity for that review.
 */
package app.review

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.data.model.response.Review
import com.qualaro.robin.kotlin.data.model.response.ReviewVideo
import com.qualaro.robin.kotlin.ui.reviewdetail.activity.ReviewDetailActivity
import com.qualaro.widget.other.AspectRatioImageView
import com.qualaro.widget.other.CustomRatingBar
import com.qualaro.widget.other.FontTextView

import utils.AppUtils

class ReviewAdapter(
    private val mContext: Context,
    private val onLoadImages: (List<String>?, List<ReviewVideo>?) -> Unit,
    private val voteReview: (String, String, Review) -> Unit,
    private val productId: String
) : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {

    /**
     * Read by position at bind time and by getItemCount, so any change to it must be followed by a
     * notify call from the caller.
     */
    var reviews: MutableList<Review> = ArrayList()

    /**
     * Almost all binding runs inside one try block. A null on any !! field (read_more, content,
     * location, rating, images) throws and skips every later step for that row. The click
     * listeners set after the block are still attached.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val review = reviews[position]

        holder.viewMoreView.setOnClickListener { openReviewDetail(review, it) }

        holder.commentViewMoreView.setOnClickListener { openReviewDetailFromText(review, it) }

        try {
            // read_more only ever turns the link on; when it is false the visibility stays as the
            // layout left it.
            if (review.read_more!!) {
                holder.viewMoreView.visibility = View.VISIBLE
            }

            holder.dateView.text = review.date

            // An empty content string hides the text view, and text is assigned only when there is
            // something to show.
            if (review.content!!.isEmpty()) {
                holder.contentView.visibility = View.GONE
            } else {
                holder.contentView.text = review.content
                holder.contentView.visibility = View.VISIBLE
            }

            if (review.location!!.isEmpty()) {
                holder.locationView.visibility = View.GONE
            } else {
                holder.locationView.text = review.location
                holder.locationView.visibility = View.VISIBLE
            }

            holder.customerNameView.text = review.customerName
            holder.ratingBar.setScore(review.rating!!)

            if (position == reviews.size) {
                holder.loader.visibility = View.VISIBLE
            } else {
                holder.loader.visibility = View.GONE
            }

            // The vote counts are shown only when votesUp is present.
            if (review.votesUp != null) {
                holder.votesLayout.visibility = View.VISIBLE
                holder.upVoteCount.text = review.votesUp.toString()
                holder.downVoteCount.text = review.votesDown.toString()
            }

            val comment = review.comment
            // The comment block appears only when the review carries a comment. Its own read_more
            // controls the comment's "view more" link.
            comment?.let {
                holder.commentLayout.visibility = View.VISIBLE
                holder.commentContent.text = it.content
                holder.commentCustomerName.text = it.customer_name

                if (it.read_more) {
                    holder.commentViewMoreView.visibility = View.VISIBLE
                }
            }

            // Verified buyer
            if (review.isVerifiedBuyer == true) {
                holder.verifiedBuyerIcon.visibility = View.VISIBLE
            }

            // Image
            try {
                // The media area is hidden when both lists are empty. A null images list throws
                // here and ends in the catch below, which also hides it.
                if (review.images!!.isEmpty() && review.videos!!.isEmpty()) {
                    holder.layout.visibility = View.GONE
                } else {
                    try {
                        // The ratio is applied only when the review provides one. When videos are
                        // present it is replaced by 0.8 and the play icon is shown. With no ratio,
                        // the play icon keeps its layout visibility.
                        val aspectRatio = review.aspectRatio
                        if (aspectRatio != null) {
                            holder.reviewImage.setAspectRatioEnabled(true)
                            holder.reviewImage.setAspectRatio(aspectRatio)
                            if (review.videos.isNullOrEmpty().not()) {
                                holder.reviewImage.setAspectRatio(0.8f)
                                holder.playIcon.visibility = View.VISIBLE
                            }else{
                                holder.playIcon.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val placeholder = AppUtils.placeholderImage()
                    val requestOptions = RequestOptions()
                        .placeholder(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                    // Prefers the first image. For example, images [a, b] loads a, while images []
                    // with videos [v] loads v.thumbnail.
                    val imageUrl = if(review.images!!.isEmpty()) review.videos?.get(0)?.thumbnail else review.images!![0]
                    Glide.with(mContext).load(imageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions).into(holder.reviewImage)
                }
            } catch (e: Exception) {
                // Any failure while setting up the preview hides the whole media area rather than
                // leaving a half-loaded image.
                e.printStackTrace()
                holder.layout.visibility = View.GONE
            }

            // Extra images count
            if (review.images!!.size > 1) {
                // For example, 3 images gives "+2" followed by the str_more string. One image or
                // none hides the count card instead.
                holder.imageCountView.text = "+" + (review.images!!.size - 1) + mContext.resources.getString(R.string.str_more)
            } else {
                holder.cardLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // View images
        holder.reviewImage.setOnClickListener { v -> onImagesClick(review, v) }

        // Upvote
        holder.upvoteLayout.setOnClickListener { v -> onUpvoteClick(review, holder, v) }

        // Downvote
        holder.downvoteLayout.setOnClickListener { v -> onDownvoteClick(review, holder, v) }
    }

    /**
     * Starts ReviewDetailActivity with the productId given to the adapter and this review's id.
     * openReviewDetailFromText builds the same intent.
     */
    private fun openReviewDetail(review: Review, view: View) {
        val intent = Intent(mContext, ReviewDetailActivity::class.java).apply {
            putExtra("productId", productId)
            putExtra("reviewId", review.id)
        }
        mContext.startActivity(intent)
    }

    private fun openReviewDetailFromText(review: Review, view: View) {
        val intent = Intent(mContext, ReviewDetailActivity::class.java).apply {
            putExtra("productId", productId)
            putExtra("reviewId", review.id)
        }
        mContext.startActivity(intent)
    }

    /**
     * When images is non-empty the check stops there, so videos is not read.
     */
    private fun onImagesClick(review: Review, view: View) {
        if (review.images!!.isNotEmpty() || review.videos!!.isNotEmpty()) {
            onLoadImages.invoke(review.images, review.videos)
        }
    }

    /**
     * Chooses the vote type from the review's current state: an existing upvote becomes
     * "upvote-cancel", an existing downvote becomes "swap-to-upvote", and otherwise "upvote". The
     * vote counts are not changed here.
     */
    private fun onUpvoteClick(review: Review, holder: ReviewViewHolder, view: View) {
        if (review.isUpVoted) {
            holder.voteType = "upvote-cancel"
            review.isUpVoted = true
        } else {
            if (review.isDownVoted) {
                holder.voteType = "swap-to-upvote"
            } else {
                holder.voteType = "upvote"
            }
        }
        // A review without an id sends no vote, so the tap does nothing.
        review.id?.let { voteReview.invoke(it, holder.voteType, review) }
    }

    /**
     * The mirror of onUpvoteClick: "downvote-cancel", "swap-to-downvote" or "downvote", depending
     * on the current vote.
     */
    private fun onDownvoteClick(review: Review, holder: ReviewViewHolder, view: View) {
        if (review.isDownVoted) {
            holder.voteType = "downvote-cancel"
        } else {
            if (review.isUpVoted) {
                holder.voteType = "swap-to-downvote"
            } else {
                holder.voteType = "downvote"
            }
        }
        review.id?.let { voteReview.invoke(it, holder.voteType, review) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.activity_review_adapter_kt, parent, false)
        return ReviewViewHolder(view)
    }

    /**
     * Every position gets its own view type. RecyclerView pools holders by type, so a holder is
     * reused only for the position it was created for, and a new holder is inflated for each
     * position not yet seen.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return reviews.size
    }

    /**
     * All child views are looked up once, when the holder is created, and reused on every bind.
     */
    inner class ReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val contentView: FontTextView = itemView.findViewById(R.id.tvContent)
        val viewMoreView: FontTextView = itemView.findViewById(R.id.tvViewMore)
        val commentViewMoreView: FontTextView = itemView.findViewById(R.id.tvCommentViewMore)
        val locationView: FontTextView = itemView.findViewById(R.id.tvLocation)
        val imageCountView: FontTextView = itemView.findViewById(R.id.tvImageCount)
        val customerNameView: FontTextView = itemView.findViewById(R.id.tvCustomerName)
        val dateView: FontTextView = itemView.findViewById(R.id.tvDate)

        val ratingBar: CustomRatingBar = itemView.findViewById(R.id.ratingBar)
        val layout: RelativeLayout = itemView.findViewById(R.id.rlLayout)

        val reviewImage: AspectRatioImageView = itemView.findViewById(R.id.ivReviewImage)
        val verifiedBuyerIcon: ImageView = itemView.findViewById(R.id.ivVerifiedBuyer)
        val cardLayout: CardView = itemView.findViewById(R.id.cvLayout)
        val loader: ProgressBar = itemView.findViewById(R.id.reviewListLoader)

        /**
         * These lookups use !!, so a layout missing one of these ids fails when the holder is
         * created rather than later during binding.
         */
        var upVoteCount: CustomTextView = itemView.findViewById<CustomTextView>(R.id.up_vote_count)!!
        var downVoteCount: CustomTextView = itemView.findViewById<CustomTextView>(R.id.down_vote_count)!!

        var upvoteLayout: LinearLayoutCompat = itemView.findViewById<LinearLayoutCompat>(R.id.up_vote)!!
        var downvoteLayout: LinearLayoutCompat = itemView.findViewById<LinearLayoutCompat>(R.id.down_vote)!!
        val commentContent:CustomTextView = itemView.findViewById<CustomTextView>(R.id.comment_content)!!
        val commentCustomerName:CustomTextView = itemView.findViewById<CustomTextView>(R.id.comment_customer_name)!!
        val commentLayout:LinearLayout = itemView.findViewById<LinearLayout>(R.id.comment_layout)!!
        val votesLayout:LinearLayout = itemView.findViewById<LinearLayout>(R.id.votes_layout)!!
        val playIcon:AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.play_icon)!!

        /**
         * Set by the vote click handlers just before voteReview is invoked. Reading it before any
         * vote tap throws, because it is lateinit.
         */
        lateinit var voteType:String
    }
}
