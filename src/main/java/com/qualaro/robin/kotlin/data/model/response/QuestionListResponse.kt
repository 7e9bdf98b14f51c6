/*
 * Models of a product's question list, which ProductDetailApi returns from both
 * getQuestionsListAsync and postVoteAsync.
 */
package com.qualaro.robin.kotlin.data.model.response

/**
 * A product's questions, each with its answers.
 */
data class QuestionListResponse(
    val status: String? = null,
    val questions: ArrayList<Question> = ArrayList()
)

/**
 * answers may be null, so check it before counting or listing them.
 */
data class Question(
    val id: Int? = null,
    val body: String? = null,
    val answers: ArrayList<Answer>? = null,
    // Whether the row shows its answers
    var isExpandable: Boolean = false
)

/**
 * The vote counts are read-only, while isUpVoted and isDownVoted are vars that default to false
 * and can be flipped after parsing.
 */
data class Answer(
    val id: Int? = null,
    val body: String? = null,
    val answererName: String? = null,
    val votesUp: Int? = null,
    val votesDown: Int? = null,
    var isUpVoted: Boolean = false,
    var isDownVoted: Boolean = false
)
