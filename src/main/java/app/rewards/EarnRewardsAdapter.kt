/*
 * Displays earn-reward rules in a RecyclerView and routes taps on them. Binding turns each
 * EarnReward into a title, a points line or description, an optional image and a done marker, and
 * disables completed rows. A tap goes through onRewardClicked, which either calls showRewardPanel
 * for birthday and referral rules or opens a screen from the reward's shareUrl. The list is
 * replaced from outside, and the adapter does not notify itself when it changes.
 */
package app.rewards

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import analytics.AppHelpers
import analytics.RewardConstants
import com.locdbyjemm.R
import com.qualaro.model.DynamicObject
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.data.model.response.EarnReward
import com.qualaro.widget.other.FontTextView
import strings.TranslationKeys
import utils.AppUtils
import utils.Navigator
import utils.Translations.fetchTranslation
import app.ui.ViewIds

class EarnRewardsAdapter(
    private val mContext: Context,
    private val activity: Activity,
    private val showRewardPanel: (String, String, String, String, String, String, String) -> Unit
) :
    RecyclerView.Adapter<EarnRewardsAdapter.RewardViewHolder>() {
    /**
     * Callers must call a notify method after assigning a new list, because getItemCount and
     * onBindViewHolder read this field directly.
     */
    var rewards: List<EarnReward> = ArrayList()

    override fun getItemCount(): Int {
        return rewards.size
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position;
     * onCreateViewHolder ignores the type and inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_earn_reward, parent, false)

        return RewardViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        val reward = rewards[position]
        val points = reward.points

        try {
            holder.titleView.text = reward.title

            var description = ""

            // Birthday rules fall back to the raw description when points is null, while every
            // other rule leaves the line empty in that case. With points "50", {{points}} in the
            // translated template is replaced by 50.
            if (reward.title == RewardConstants.RuleTypes.birthdayTitle()) {
                if (points != null) {
                    description = fetchTranslation(
                        TranslationKeys.points(),
                        mContext.resources.getString(R.string.points)
                    ).replace("{{points}}", points)
                } else {
                    description = reward.description
                }
            } else if (points != null) {
                description = fetchTranslation(
                    TranslationKeys.points(),
                    mContext.resources.getString(R.string.points)
                ).replace("{{points}}", points)
            }

            holder.discountCodeView.text = description

            reward.imageUrl?.let { AppHelpers.loadImage(holder.rewardImage, it, mContext) }

            // Only a completed value of exactly 1 counts as done; null or any other number shows
            // no tick and keeps the row enabled.
            val isCompleted: Boolean = reward.completed == 1

            holder.doneImage.visibility = if (isCompleted) View.VISIBLE else View.GONE

            holder.itemView.isEnabled = !isCompleted
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Set outside the try so a row that failed to bind still responds to taps.
        holder.itemView.setOnClickListener { view: View ->
            onRewardClicked(reward, this, view)
        }
    }

    private fun onRewardClicked(reward: EarnReward, adapter: EarnRewardsAdapter, view: View) {
        // Checks run in order: birthday rule type, then a non-blank referral link, then shareUrl.
        // The first match wins.
        if (reward.ruleType.equals(RewardConstants.RuleTypes.birthdayRuleType())) {
            // The seven arguments are positional: birthday fills only the first two, while
            // referral passes an empty first slot and then title, description, link, and the
            // sender and receiver values.
            if (reward.completed == null || reward.completed != 1) adapter.showRewardPanel.invoke(
                reward.points ?: "", "birthday", "", "", "",
                "", ""
            )
        } else if (!reward.referalLink.isBlank()) {
            if (reward.completed == null || reward.completed != 1) adapter.showRewardPanel.invoke(
                "", "refer", reward.title ?: "", reward.description,
                reward.referalLink, reward.senderVal, reward.receiverVal
            )
        } else if (reward.shareUrl != null) {
            // This branch does not check completion. A product_handle target opens product details
            // directly; any other type is wrapped in a DynamicObject that also carries the rule
            // type for Navigator.
            if (reward.shareUrl?.type == "product_handle") {
                val intent = Intent(adapter.mContext, ProductDetailsActivity::class.java)
                intent.putExtra("product_handle", reward.shareUrl?.value)
                intent.putExtra("toolbarTitle", reward.shareUrl?.name)
                AppUtils.startActivityWithSlide(intent, adapter.mContext)
            } else {
                val dynamicObject = DynamicObject().apply {
                    this.name = reward.shareUrl.name
                    this.value = reward.shareUrl.value
                    this.type = reward.shareUrl.type
                    this.rule_type = reward.ruleType
                }
                Navigator.navigate(adapter.activity, adapter.mContext, dynamicObject, "")
            }
        }
    }

    inner class RewardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rewardImage: AppCompatImageView = this.itemView.findViewById(ViewIds.ivRewardImage)
        val titleView: FontTextView = this.itemView.findViewById(ViewIds.tvRewardTitle)
        val discountCodeView: FontTextView = this.itemView.findViewById(ViewIds.tvRewardDiscountCode)
        val doneImage: AppCompatImageView = this.itemView.findViewById(ViewIds.ivDoneImage)
    }
}
