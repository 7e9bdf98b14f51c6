/*
 * Shows reward transactions as rows with a code and a formatted amount, each row offering two
 * tappable actions. Both actions report through the single onClickListener, whose first argument
 * is 0 for the copy text and 1 for the cancel text and whose second is the row position. The
 * backing list reference can be swapped with setRewardTransactionHistoryList.
 */
package rewards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RewardTransactionHistoryBinding
import entities.RewardTransaction
import util.CurrencyFormatter

class RewardHistoryAdapter(
    private val context: Context,
    private var rewardTransactionHistoryList: List<RewardTransaction>,
    private val  onClickListener: (Int, Int) -> Unit
) : RecyclerView.Adapter<RewardHistoryAdapter.RewardHistoryViewHolder>() {

    private fun onPrimaryClick(position: Int, view: View) {
        // 0 marks the primary action for the listener.
        onClickListener.invoke(0, position)
    }

    /**
     * Handles click events on the secondary action.
     */
    private fun onSecondaryClick(position: Int, view: View) {
        // 1 marks the secondary action for the listener.
        onClickListener.invoke(1, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RewardHistoryViewHolder {
        // Inflate the item layout and create the ViewHolder
        val binding = RewardTransactionHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
        return RewardHistoryViewHolder(binding)
    }

    // Display the code and formatted amount of the transaction
    override fun onBindViewHolder(holder: RewardHistoryViewHolder, position: Int) {
        val rewardTransaction = rewardTransactionHistoryList[position]
        holder.binding.codesText.text = rewardTransactionHistoryList[position].code
        // A null amounts value shows the literal "0.00" without going through CurrencyFormatter;
        // otherwise the value is converted to Float before formatting.
        val amount = rewardTransactionHistoryList[position].amounts?.let {
            CurrencyFormatter.getFormattedCurrency(it.toFloat())
        } ?: "0.00"
        holder.binding.amountText.text = amount
        // position is captured at bind time, so both callbacks receive the index this row had when
        // it was last bound.
        holder.binding.copyDiscountCodeText.setOnClickListener {
            onPrimaryClick(position, it)
        }
        holder.binding.cancelDiscountCodeText.setOnClickListener {
            onSecondaryClick(position, it)
        }
    }
    // Return the total number of items
    override fun getItemCount(): Int {
        return rewardTransactionHistoryList.size
    }

    // Method to update the list dynamically
    fun setRewardTransactionHistoryList(rewardTransactionHistoryList: List<RewardTransaction>) {
        // Only the reference is replaced and no change notification is sent, so visible rows
        // refresh only once a notify call follows.
        this.rewardTransactionHistoryList = rewardTransactionHistoryList
    }

    // ViewHolder class to hold the reference to each view
    inner class RewardHistoryViewHolder(val binding: RewardTransactionHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
