/*
 * Shows coupon strings in a RecyclerView and reports taps on them to a registered
 * CouponStackListener. setAppliedCoupons decides, by string equality, which rows are locked.
 * Locked rows hide the remove icon and ignore taps, while every other row passes its coupon to
 * onCouponRemoved.
 */
package coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.locdbyjemm.R
import com.qualaro.widget.other.FontTextView

class CouponAdapter(couponList: MutableList<String>) : RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

    /**
     * Holds the caller's list object itself, so changes the caller makes show up here but need a
     * notify call before they are redrawn.
     */
    private val coupons = couponList
    private var appliedCoupons = arrayListOf<String>()
    interface CouponStackListener {
        fun onCouponRemoved( coupon: String)
    }

    /**
     * Stays null until setStackCouponListener is called, and the safe call ignores taps made
     * before then.
     */
    private var listener: CouponStackListener? = null

    inner class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val couponText: FontTextView = itemView.findViewById(R.id.tv_applied_coupon_text)
        val removeIcon: ImageView = itemView.findViewById(R.id.iv_remove_coupon)
        val cardParent: ConstraintLayout = itemView.findViewById(R.id.coupon_card_parent)
    }
    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = coupons[position]
        holder.couponText.text = coupon
        // Applied coupons get no remove icon and no click handler. Every other coupon reports
        // removal when its card is tapped.
        if (appliedCoupons.contains(coupon)) {
            holder.cardParent.setOnClickListener(null)
            holder.removeIcon.visibility = View.GONE
        } else {
            holder.cardParent.setOnClickListener {
                notifyCouponRemoved(coupon, it)
            }
            holder.removeIcon.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.template_stack_discount_list, parent, false)
        return CouponViewHolder(view)
    }
    /**
     * Copies the given list, so later changes to it are not seen. Rows already on screen keep
     * their state until they are bound again.
     */
    fun setAppliedCoupons(appliedCoupons: MutableList<String>){
        this.appliedCoupons.clear()
        this.appliedCoupons.addAll(appliedCoupons)
    }
    private fun notifyCouponRemoved( coupon: String, view: View) {
        listener?.onCouponRemoved(coupon)
    }

    fun setStackCouponListener(listener: CouponStackListener) {
        this.listener = listener
    }
    override fun getItemCount(): Int {
        return coupons.size
    }
}
