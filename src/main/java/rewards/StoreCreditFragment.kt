/*
 * Shows the signed-in customer's credit balances, unused codes and credit history, all read
 * through CustomerViewModel. onViewCreated wires the views and calls load. A successful load goes
 * to show, which keeps the response in credits and refills both lists; every failure goes to
 * showError. A tap on a code row comes back through onCode, which finds the code in credits by the
 * row's position, so credits and the codes adapter must hold the same list. After a code is
 * cancelled, load runs again so the balances and lists are current.
 */
package rewards

import analytics.AppHelpers
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CreditHistoryRepeatlistBinding
import app.databinding.RewardsBinding
import app.viewmodel.CustomerViewModel
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.kotlin.data.model.request.RewardsRetrieveStoreCreditsRequest
import com.qualaro.robin.kotlin.data.model.response.CreditHistory
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import factory.ViewModelFactory
import util.CurrencyFormatter
import utils.AppUtils
import kotlin.math.abs

/**
 * The customer's current, earned and spent credits, the discount codes not yet used (copy, or
 * cancel to have the credits back) and the credit history.
 */
class StoreCreditFragment : Fragment() {

    private lateinit var binding: RewardsBinding
    private lateinit var viewModel: CustomerViewModel
    private lateinit var codesAdapter: RewardHistoryAdapter
    /**
     * Holds the response last passed to show; onCode reads a tapped row's code from it by
     * position.
     */
    private var credits = StoreCreditsResponse()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RewardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this, ViewModelFactory(requireContext())).get(CustomerViewModel::class.java)
        binding.backArrow.setOnClickListener { requireActivity().finish() }
        // Starts with no rows; show fills it, and each row tap reaches onCode with the adapter's
        // action and the row position.
        codesAdapter = RewardHistoryAdapter(requireContext(), emptyList()) { action, position -> onCode(action, position) }
        // The codes list is built in code and added to the container view, not declared in the
        // layout.
        binding.transactionHistoryContainer.addView(RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = codesAdapter
        })
        // Only the layout manager is set here; show attaches a new adapter on every load.
        binding.creditHistoryList.layoutManager = LinearLayoutManager(context)
        load()
    }

    /**
     * Read from the current user's id on each request, so it expects a signed-in user.
     */
    private fun customerId() = AppUtils.decodeCustomerId(User.getCurrentUser().id)

    private fun load() {
        // Fetches balances, codes and history for this store and customer. Besides the first call,
        // it runs again after a code is cancelled and from the no-internet dialog's retry.
        viewModel.fetchStoreCredits(AppConstants.APP_ID, customerId(), { show(it) }, { showError(it) })
    }

    private fun show(response: StoreCreditsResponse) {
        // Stored before the adapter gets the same codes list, so row positions in onCode index
        // this response.
        credits = response
        binding.currentCreditTextview.text = CurrencyFormatter.getFormattedCurrency(response.currentPoints)
        binding.earnedCreditTextview.text = CurrencyFormatter.getFormattedCurrency(response.earnedPoints)
        binding.spentCreditTextview.text = CurrencyFormatter.getFormattedCurrency(response.spentPoints)
        codesAdapter.setRewardTransactionHistoryList(response.codes)
        // The whole list is replaced, so every row is redrawn.
        codesAdapter.notifyDataSetChanged()
        // History rows appear in the reverse of the response's order, through a new adapter each
        // time.
        binding.creditHistoryList.adapter = CreditHistoryAdapter(response.history.reversed())
        // The empty view shows only when codes and history are both empty, and it then hides the
        // whole rewards layout, balances included.
        val empty = response.history.isEmpty() && response.codes.isEmpty()
        binding.emptyLayout.visibility = if (empty) View.VISIBLE else View.GONE
        binding.rewardsLayout.visibility = if (empty) View.GONE else View.VISIBLE
    }

    // 0: copy the code, 1: cancel it
    private fun onCode(action: Int, position: Int) {
        // A row whose code is null ignores both actions.
        val code = credits.codes[position].code ?: return
        if (action == 0) {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The code serves as both the clip's label and its text.
            clipboard.setPrimaryClip(ClipData.newPlainText(code, code))
            AppUtils.showToast(requireContext(), getString(R.string.str_copied))
        } else {
            // Any action other than 0 sends the code to retrieveStoreCredits; on success, load
            // refreshes the balances and both lists.
            viewModel.retrieveStoreCredits(AppConstants.APP_ID, customerId(), RewardsRetrieveStoreCreditsRequest(code), { load() }, { showError(it) })
        }
    }

    private fun showError(error: Throwable) {
        // Once the fragment has left its activity, errors are dropped.
        val activity = activity ?: return
        // Offline, a dialog offers a retry that always runs load, even when the failed call was a
        // code cancel; online, the error's message is toasted, or an empty text when it has none.
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppHelpers.showNoInternetDialog(activity) { load() }
        } else {
            AppUtils.showToast(activity, error.message ?: "")
        }
    }

    /**
     * Binds credit history rows from the list it was built with; show makes a new one per response
     * instead of updating it.
     */
    private class CreditHistoryAdapter(private val history: List<CreditHistory>) :
        RecyclerView.Adapter<CreditHistoryAdapter.Holder>() {

        class Holder(val binding: CreditHistoryRepeatlistBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(CreditHistoryRepeatlistBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = history.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val entry = history[position]
            holder.binding.commentText.text = entry.comment
            holder.binding.dateText.text = entry.date
            // The sign comes from the credit and the figure from its absolute value; for example,
            // a credit of -5 shows "-" before the formatted 5, and a credit of 0 shows "+".
            holder.binding.creditText.text =
                (if (entry.credit < 0) "-" else "+") + CurrencyFormatter.getFormattedCurrency(abs(entry.credit))
        }
    }
}
