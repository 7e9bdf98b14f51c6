/*
 * Shows reward offers as RecyclerView rows whose single button cycles between copy, redeem and
 * earn roles depending on the reward and the user's points. The button's current text doubles as
 * its state: handleButtonClick compares it with the cached labels to choose between copying a
 * discount code, opening a redeem confirmation, or switching the ViewPager2 to page 1. Confirming
 * hands the rule id, row position and reward to the onRedeemReward callback and shows a loader.
 * The caller fills the list through getRewards, sets points with setUserPoints, and after a
 * successful redeem calls setSelectedPosition to turn that row into a copy row.
 */
package app.rewards

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.locdbyjemm.R
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.RewardItem
import com.qualaro.widget.other.FontButton
import com.qualaro.widget.other.FontTextView

import utils.AppUtils
import utils.Translations

import analytics.AppHelpers

import app.ui.ViewIds

import strings.TranslationKeys

/**
 * onRedeemReward receives the reward's ruleId, the adapter position and the reward itself.
 */
class RewardsAdapter(
    private val mContext: Context,
    private val activity: Activity,
    private val viewPager: ViewPager2,
    private val onRedeemReward: (Int, Int, RewardItem) -> Unit
) : RecyclerView.Adapter<RewardsAdapter.RewardViewHolder>() {
    /**
     * Filled by callers through getRewards; changes show only after the caller notifies the
     * adapter.
     */
    private var rewards = mutableListOf<RewardItem>()
    private var activeButton: FontButton? = null
    private var activeRedeemLayout: RelativeLayout? = null
    /**
     * The labels are fetched once at construction and are compared by value later in
     * handleButtonClick, so the button text set in onBindViewHolder must use these same strings.
     */
    private val redeemLabel = Translations.fetchTranslation(
        TranslationKeys.redeemKey(),
        mContext.resources.getString(R.string.str_redeem)
    )
    private val earnLabel = Translations.fetchTranslation(
        TranslationKeys.earnKey(),
        mContext.resources.getString(R.string.str_earn)
    )
    private val copyLabel = Translations.fetchTranslation(
        TranslationKeys.copyButtonKey(),
        mContext.resources.getString(R.string.copy_button_title)
    )
    /**
     * Position of the row that has just been redeemed, or -1 when no row is marked.
     */
    private var selectedPosition = -1
    /**
     * Compared with each reward's cost when a row is bound; setUserPoints alone does not redraw
     * rows.
     */
    private var userPoints = 0
    /**
     * A reward with a discount code becomes a copy row; otherwise a cost of 500 against 500 points
     * shows "redeem for 500", and against 300 points shows "earn more" with {{points}} set to 200.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        val reward = rewards[position]
        activeButton = holder.redeemButton
        activeRedeemLayout = holder.redeemLayout
        // A redeem that failed is answered by a new bind: approve and reject again, no loader
        holder.redeemLoader.visibility = View.GONE
        holder.approveButton.visibility = View.VISIBLE
        holder.rejectButton.visibility = View.VISIBLE
        try {
            holder.titleView.text = reward.title
            if (!reward.discountCode.isNullOrEmpty()) {
                holder.discountCodeView.text = reward.discountCode
                holder.redeemButton.text = copyLabel
            } else {
                if (reward.points <= userPoints) {
                    holder.discountCodeView.text =
                        Translations.fetchTranslation(
                            TranslationKeys.redeemForKey(),
                            mContext.resources.getString(R.string.growave_rewards_page_label_redeem_for)
                        )
                            .replace("{{points}}", reward.points.toString())
                    holder.redeemButton.text = redeemLabel
                } else {
                    holder.discountCodeView.text =
                        Translations.fetchTranslation(
                            TranslationKeys.earnMoreKey(),
                            mContext.resources.getString(R.string.growave_rewards_page_label_earn_more)
                        )
                            .replace("{{points}}", (reward.points - userPoints).toString())
                    holder.redeemButton.text = earnLabel
                }
            }
            // Color.parseColor throws on a malformed colour string; the catch below logs it and
            // leaves the row partly bound.
            if (AppUtils.useAccentColor()) {
                holder.redeemButton.setBackgroundColor(
                    Color.parseColor(
                        AppConstants.ACCENT_COLOR
                    )
                )
            } else {
                holder.redeemButton.setBackgroundColor(
                    Color.parseColor(
                        AppConstants.PRIMARY_COLOR
                    )
                )
            }
            val image = reward.image
            if (image != null) {
                AppHelpers.utils.loadImage(
                    holder.rewardImage,
                    image,
                    mContext
                )

            }
            // Marks the redeemed row: hides the confirmation and turns the button into a copy
            // button.
            if (selectedPosition != -1 && selectedPosition == position) {
                holder.redeemLayout.visibility = View.GONE
                holder.redeemButton.text = copyLabel
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The listeners are attached outside the try, so rows still respond even when binding
        // threw partway.
        holder.redeemButton.setOnClickListener {
            handleButtonClick(
                holder,
                this,
                reward,
                "{{rewardAmount}}", "{{points}}", it
            )
        }
        holder.rejectButton.setOnClickListener {
            hideRedeemMessage(
                holder,
                it
            )
        }
        holder.approveButton.setOnClickListener {
            onRedeemClick(
                holder,
                this,
                reward,
                position,
                it
            )
        }

    }

    /**
     * Only hides the confirmation; the button text is unchanged, so tapping it again reopens the
     * same message.
     */
    private fun hideRedeemMessage(
        holder: RewardViewHolder,
        view: View?
    ) {
        holder.redeemLayout.visibility = View.GONE
    }

    private fun onRedeemClick(
        holder: RewardViewHolder,
        rewardsAdapter: RewardsAdapter,
        reward: RewardItem,
        position: Int,
        view: View?
    ) {
        // The approve and reject buttons are hidden before the callback, so the same row cannot
        // confirm twice while the loader shows; the next bind shows them again. A null ruleId
        // throws here.
        holder.redeemLoader.visibility = View.VISIBLE
        holder.approveButton.visibility = View.GONE
        holder.rejectButton.visibility = View.GONE
        rewardsAdapter.onRedeemReward.invoke(reward.ruleId!!, position, reward)
    }

    /**
     * The branch is chosen by comparing the button text with the cached labels; text that matches
     * none of them, such as the copied label, does nothing.
     */
    private fun handleButtonClick(
        holder: RewardViewHolder,
        rewardsAdapter: RewardsAdapter,
        reward: RewardItem,
        amountPlaceholder: String,
        pointsPlaceholder: String,
        view: View?
    ) {
        // Copies the discount code to the clipboard and changes the button to the copied label, so
        // a second tap on this row does nothing until it is bound again.
        if (holder.redeemButton.text == rewardsAdapter.copyLabel) {
            val clipboard =
                rewardsAdapter.mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText(
                android.R.attr.label.toString(),
                reward.discountCode
            )
            clipboard!!.setPrimaryClip(clip)
            holder.redeemButton.text = Translations.fetchTranslation(
                TranslationKeys.copiedKey(),
                rewardsAdapter.mContext.resources.getString(R.string.str_copied)
            )
        } else if (holder.redeemButton.text == rewardsAdapter.redeemLabel) {
            // Known reward types open the confirmation panel with a message in which
            // {{rewardAmount}} and {{points}} are replaced; rewardAmount must be non-null for the
            // fixed and percentage types or this throws.
            when (reward.type) {
                "fixed_amount" -> {
                    holder.redeemLayout.visibility = View.VISIBLE
                    holder.redeemMessage.text = Translations.fetchTranslation(
                        TranslationKeys.rewardCurrencyKey(),
                        rewardsAdapter.mContext.resources
                            .getString(R.string.growave_rewards_page_label_get_reward_currency)
                    ).replace(
                        amountPlaceholder, reward.rewardAmount!!
                    )
                        .replace(pointsPlaceholder, reward.points.toString())

                }

                "percentage" -> {
                    holder.redeemLayout.visibility = View.VISIBLE
                    holder.redeemMessage.text = Translations.fetchTranslation(
                        TranslationKeys.rewardPercentageKey(),
                        rewardsAdapter.mContext.resources
                            .getString(R.string.growave_rewards_page_label_get_reward_percentage)
                    ).replace(
                        amountPlaceholder, reward.rewardAmount!!
                    )
                        .replace(pointsPlaceholder, reward.points.toString())

                }

                "free_shipping" -> {
                    // Free shipping replaces only the amount placeholder, using an empty string
                    // when rewardAmount is null.
                    holder.redeemLayout.visibility = View.VISIBLE
                    holder.redeemMessage.text = Translations.fetchTranslation(
                        TranslationKeys.freeShippingKey(),
                        rewardsAdapter.mContext.resources
                            .getString(R.string.growave_rewards_page_label_get_free_shipping)
                    ).replace(
                        amountPlaceholder, reward.rewardAmount ?: ""
                    )
                }

                else -> {
                    // Any other reward type shows an information alert instead of the confirmation
                    // panel.
                    AppHelpers.utils.showSimpleAlert(
                        rewardsAdapter.activity, Translations.fetchTranslation(
                            TranslationKeys.redeemInfoKey(),
                            rewardsAdapter.mContext.resources.getString(R.string.reward_redeem_info)
                        ),
                        rewardsAdapter.mContext.resources.getString(R.string.alert_positive_ok),
                        {})
                }
            }
        } else if (holder.redeemButton.text == rewardsAdapter.earnLabel) {

            // Moves the surrounding ViewPager2 to its second page.
            rewardsAdapter.viewPager.currentItem = 1
        }
    }

    /**
     * Redraws every row so only the row at this position shows the copy state.
     */
    @SuppressLint("SetTextI18n")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position

        notifyDataSetChanged()

    }

    /**
     * Returns the live backing list rather than a copy, so edits through it change what the
     * adapter shows.
     */
    fun getRewards(): MutableList<RewardItem> {
        return rewards
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RewardViewHolder {
        return RewardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_get_reward, parent, false)
        )
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView never reuses a
     * holder bound for one position at another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return rewards.size
    }

    /**
     * Looks up all row views once when the holder is created, through the ids in ViewIds.
     */
    inner class RewardViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val rewardImage: AppCompatImageView = itemView.findViewById(ViewIds.ivRewardImage)
        val titleView: FontTextView = itemView.findViewById(ViewIds.tvRewardTitle)
        val discountCodeView: FontTextView = itemView.findViewById(ViewIds.tvRewardDiscountCode)
        val redeemMessage: FontTextView = itemView.findViewById(ViewIds.tvRedeemMsg)
        val redeemButton: FontButton = itemView.findViewById(ViewIds.btnReward)
        val rejectButton: AppCompatImageView = itemView.findViewById(ViewIds.imgRejectButton)
        val approveButton: AppCompatImageView = itemView.findViewById(ViewIds.imgApproveButton)
        val redeemLayout: RelativeLayout = itemView.findViewById(ViewIds.rlRedeemLayout)
        val redeemLoader: ProgressBar = itemView.findViewById(ViewIds.redeemLoader)



    }

    /**
     * Takes effect for rows bound after the call; the caller must notify the adapter to refresh
     * rows already shown.
     */
    fun setUserPoints(points: Int) {
        userPoints = points
    }
}
