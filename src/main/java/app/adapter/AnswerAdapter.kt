/*
 * Binds answer rows for a RecyclerView. Each bind first hides the optional views, then shows the
 * body, the answerer name with avatar, and the vote counts only when the Answer carries them. The
 * two vote buttons pick a vote type string from the answer's isUpVoted and isDownVoted flags at
 * tap time. They hand that string, the answer id and the Answer itself to the voteAnswer callback,
 * and the adapter leaves the flags and counts as they are.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewIds
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.data.model.response.Answer

/**
 * voteAnswer receives the answer id, the vote type string and the tapped Answer. It is called only
 * when the answer id is non-null.
 */
class AnswerAdapter(
    private var items: ArrayList<Answer>,
    private var mContext: Context,
    private val voteAnswer: (Int, String, Answer) -> Unit
) :
    RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {

    class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bodyText: CustomTextView = itemView.findViewById(ViewIds.answerBodyText)
        val answererNameText: CustomTextView = itemView.findViewById(ViewIds.answererNameText)
        val avatarView: ImageView = itemView.findViewById(ViewIds.answererAvatar)
        val upVotesText: CustomTextView = itemView.findViewById(ViewIds.upVotesText)
        val downVotesText: CustomTextView = itemView.findViewById(ViewIds.downVotesText)
        val upVoteButton: LinearLayoutCompat = itemView.findViewById(ViewIds.upVoteButton)
        val downVoteButton: LinearLayoutCompat = itemView.findViewById(ViewIds.downVoteButton)
        val upVotesContainer: LinearLayoutCompat = itemView.findViewById(ViewIds.upVotesContainer)
        val downVotesContainer: LinearLayoutCompat = itemView.findViewById(ViewIds.downVotesContainer)
        /**
         * Each vote button's click listener writes this just before calling voteAnswer, so it is
         * set before it is read.
         */
        lateinit var voteType: String
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_answers, parent, false)
        return AnswerViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val answer = items[position]
        // A reused row starts from the layout's hidden views, shown below by what the answer has.
        listOf(holder.bodyText, holder.answererNameText, holder.avatarView, holder.upVotesContainer, holder.downVotesContainer).forEach { it.visibility = View.GONE }
        answer.body?.let {
            if (it.isNotEmpty()) {
                // The body is shown with the answer_list string and one space as a prefix, and
                // only when it is non-null and non-empty.
                holder.bodyText.text = mContext.resources.getString(R.string.answer_list) + " " + answer.body
                holder.bodyText.visibility = View.VISIBLE
            }
        }
        answer.answererName?.let {
            if (it.isNotEmpty()) {
                holder.answererNameText.text = answer.answererName
                holder.answererNameText.visibility = View.VISIBLE
                holder.avatarView.visibility = View.VISIBLE
            }
        }
        // Both count containers depend on votesUp alone, and votesDown is not checked here.
        if(answer.votesUp != null) {
            holder.upVotesContainer.visibility = View.VISIBLE
            holder.downVotesContainer.visibility = View.VISIBLE
            holder.upVotesText.text = answer.votesUp.toString()
            holder.downVotesText.text = answer.votesDown.toString()
        }
        // The flags are read when the button is tapped, not when the row is bound, so any change
        // the callback makes to this same Answer object decides the next tap. Example: isUpVoted
        // true gives upvote-cancel, isDownVoted true gives swap-to-upvote, and neither gives
        // upvote.
        holder.upVoteButton.setOnClickListener {
            if(answer.isUpVoted) {
                holder.voteType = "upvote-cancel"
                answer.isUpVoted = true
            }
            else if(answer.isDownVoted) {
                holder.voteType = "swap-to-upvote"
            }
            else {
                holder.voteType = "upvote"
            }
            answer.id?.let {
                voteAnswer.invoke(it, holder.voteType, answer)
            }
        }
        // This mirrors the up-vote rules. isDownVoted true gives downvote-cancel, otherwise
        // isUpVoted true gives swap-to-downvote, otherwise downvote. Because the button's own flag
        // is checked first, an answer with both flags set sends a cancel.
        holder.downVoteButton.setOnClickListener {
            if(answer.isDownVoted) {
                holder.voteType = "downvote-cancel"
            }
            else if(answer.isUpVoted) {
                holder.voteType = "swap-to-downvote"
            }
            else {
                holder.voteType = "downvote"
            }
            answer.id?.let {
                voteAnswer.invoke(it, holder.voteType, answer)
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }


}
