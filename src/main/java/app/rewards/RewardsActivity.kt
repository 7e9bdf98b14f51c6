/*
 * Shows and spends the customer's reward points. onCreate builds a two-page pager holding the
 * redeem and earn lists, then fetches the rewards; show fills both lists and the points header.
 * Redeeming calls the server and, on success, puts the returned code on that reward and updates
 * the points everywhere. The current user's stored points follow each response.
 */
package app.rewards

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.viewmodel.CustomerViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.model.User
import com.qualaro.robin.kotlin.data.model.response.RewardItem
import com.qualaro.robin.kotlin.data.model.response.RewardsResponse
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import factory.ViewModelFactory
import utils.AppUtils

/**
 * The customer's reward points in two tabs: Redeem (rewards for points, each giving a discount
 * code) and Earn (the ways to earn points).
 */
class RewardsActivity : AppCompatActivity() {

    /**
     * These fields are set in onCreate only after the sign-in check, so they exist only when there
     * is a user.
     */
    private lateinit var viewModel: CustomerViewModel
    private lateinit var redeemAdapter: RewardsAdapter
    private lateinit var earnAdapter: EarnRewardsAdapter
    private lateinit var points: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (User.getCurrentUser() == null) {
            startActivity(Intent(this, LoginActivityKt::class.java))
            // Nothing below runs without a user, because every call needs the customer id.
            return finish()
        }
        setContentView(R.layout.activity_rewards)
        setTitle(R.string.rewards_title)
        viewModel = ViewModelProvider(this, ViewModelFactory(this)).get(CustomerViewModel::class.java)
        points = findViewById(R.id.tvRewardPoints)
        val pager = findViewById<ViewPager2>(R.id.rewardPager)
        // The row reports the rule, its list position and the reward object, and redeem updates
        // that object in place.
        redeemAdapter = RewardsAdapter(this, this, pager) { ruleId, position, reward -> redeem(ruleId, position, reward) }
        // The birthday mode shows the points with no link. Every other mode shows the description,
        // the referral values and the link, with a copy button.
        earnAdapter = EarnRewardsAdapter(this, this) { points, mode, title, description, link, sender, receiver ->
            if (mode == "birthday") showPanel(title, getString(R.string.birthday_reward_message, points), null)
            else showPanel(title, "$description\n${getString(R.string.referral_values, sender, receiver)}\n$link", link)
        }
        // There are two fixed pages, each a plain RecyclerView: page 0 gets the redeem adapter and
        // page 1 the earn adapter. Both adapters outlive page rebinding, so their data stays when
        // tabs change.
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 2
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                RecyclerView(parent.context).apply {
                    // ViewPager2 requires pages that fill it, so each page is full size.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    layoutManager = LinearLayoutManager(parent.context)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as RecyclerView).adapter = if (position == 0) redeemAdapter else earnAdapter
            }
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.rewardTabs), pager) { tab, position ->
            tab.setText(if (position == 0) R.string.str_redeem else R.string.str_earn)
        }.attach()
        // The fetch comes last because show writes into the adapters and the points view set up
        // above.
        viewModel.fetchRewards(AppConstants.APP_ID, customerId(), { show(it) }, { showError(it) })
    }

    private fun customerId() = AppUtils.decodeCustomerId(User.getCurrentUser().id)

    /**
     * The adapter's own list is cleared and refilled rather than replaced, so the adapter keeps
     * the same list object.
     */
    private fun show(response: RewardsResponse) {
        User.getCurrentUser().currentRewardPoints = response.points.toFloat()
        points.text = getString(R.string.your_points, response.points)
        redeemAdapter.setUserPoints(response.points)
        redeemAdapter.getRewards().apply { clear(); addAll(response.rewards) }
        redeemAdapter.notifyDataSetChanged()
        earnAdapter.rewards = response.earn
        earnAdapter.notifyDataSetChanged()
    }

    // The server takes the points for a new code; the row then shows it to copy
    private fun redeem(ruleId: Int, position: Int, reward: RewardItem) {
        // On success, the reward takes the discount code of the response reward with the same rule
        // id, or null if no reward has it.
        viewModel.redeemReward(AppConstants.APP_ID, customerId(), ruleId, { response ->
            reward.discountCode = response.rewards.firstOrNull { it.ruleId == ruleId }?.discountCode
            User.getCurrentUser().currentRewardPoints = response.points.toFloat()
            points.text = getString(R.string.your_points, response.points)
            redeemAdapter.setUserPoints(response.points)
            redeemAdapter.setSelectedPosition(position)
        }, {
            // On failure, the rows are redrawn from their current data before the error is shown.
            redeemAdapter.notifyDataSetChanged()
            showError(it)
        })
    }

    /**
     * An error without a message shows an empty toast.
     */
    private fun showError(error: Throwable) = AppUtils.showToast(this, error.message ?: "")

    // The birthday and referral panels; a referral's link can be copied
    private fun showPanel(title: String, message: String, link: String?) {
        val panel = AlertDialog.Builder(this).setTitle(title).setMessage(message)
        if (link != null) {
            // The copy button exists only when there is a link, and the clip is labeled with the
            // panel title.
            panel.setPositiveButton(R.string.copy_link) { _, _ ->
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(title, link))
            }
        }
        panel.setNegativeButton(R.string.ok_button_title, null).show()
    }
}
