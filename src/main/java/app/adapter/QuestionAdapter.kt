/*
 * Lists questions, each with its answers in a nested RecyclerView that the question's isExpandable
 * flag expands or collapses. Tapping the header flips that flag and rebinds the whole list. Every
 * bind builds a fresh layout manager for the row, and a fresh AnswerAdapter too when answers
 * exist.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewIds
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.data.model.response.Answer
import com.qualaro.robin.kotlin.data.model.response.Question

/**
 * Each question row holds its own nested AnswerAdapter. Vote callbacks from the answers are
 * forwarded unchanged to onVoteAnswer.
 */
class QuestionAdapter(
    private var items: ArrayList<Question>,
    private var mContext: Context,
    private var onVoteAnswer: (Int, String, Answer) -> Unit
) :
    RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {


    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionText: CustomTextView = itemView.findViewById(ViewIds.questionText)
        val answersList: RecyclerView = itemView.findViewById(ViewIds.answersRecyclerView)
        val arrowIcon: ImageView = itemView.findViewById(ViewIds.expandArrowIcon)
        val expandToggle: RelativeLayout = itemView.findViewById(ViewIds.questionHeaderLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_questions, parent, false)
        // mContext is replaced by the parent's context each time a holder is created.
        // onBindViewHolder then uses that context for strings, drawables and the nested adapters.
        mContext = parent.context
        return QuestionViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = items[position]
        holder.questionText.text = mContext.resources.getString(R.string.question_list) + " " + question.body

        holder.answersList.layoutManager = LinearLayoutManager(mContext)

        // The cast requires answers to be an ArrayList at runtime, and any other List type throws
        // ClassCastException here. When answers is null, this bind sets no adapter.
        question.answers?.let {
            holder.answersList.adapter = AnswerAdapter(
                it as ArrayList<Answer>,
                mContext,
                { answerId, voteType, answer ->
                    onVoteAnswer.invoke(answerId, voteType, answer)
                }
            )
        }

        // isExpandable true shows the answers with the up arrow, and false hides them with the
        // down arrow.
        if (question.isExpandable) {
            holder.answersList.visibility = View.VISIBLE
            holder.arrowIcon.background =
                ContextCompat.getDrawable(mContext, R.drawable.ic_baseline_keyboard_arrow_up_24)
        } else {
            holder.answersList.visibility = View.GONE
            holder.arrowIcon.background =
                ContextCompat.getDrawable(mContext, R.drawable.ic_baseline_keyboard_arrow_down_24)
        }
        holder.expandToggle.setOnClickListener {
            // This toggles the flag on the bound Question. notifyDataSetChanged then rebinds every
            // row, which rebuilds every nested AnswerAdapter, not just this one. Example: a
            // collapsed question (false) becomes true, and its answers appear on the rebind.
            question.isExpandable = !items[position].isExpandable
            this.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


}
