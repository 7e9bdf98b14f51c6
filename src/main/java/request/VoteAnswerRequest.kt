package request

/**
 * @param voteType upvote, downvote, upvote-cancel, downvote-cancel, swap-to-upvote or swap-to-downvote
 */
data class VoteAnswerRequest(
    val voteType: String
)
