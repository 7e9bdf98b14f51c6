/*
 * Supplies ViewPager2 pages for the reservation tabs: positions 0, 1 and 2 map to the reserved,
 * waitlisted and expired fragments, and every one is built from the same reservation response and
 * view model.
 */
package app.reservation.tabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.fragment.ZenbefenCartHoldExpiredTabFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.fragment.ZenbefenCartHoldReservedTabFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.fragment.ZenbefenCartHoldWaitlistedTabFragment

import db.ZenbefenReservationResponse

import app.viewmodel.ReservationViewModel

class ReservationTabAdapter(
    fragment: Fragment,
    private val titles: Array<String>,
    private val viewPager: ViewPager2,
    private var reservationResponse: ZenbefenReservationResponse,
    private var reservationViewModel: ReservationViewModel
) : FragmentStateAdapter(fragment) {

    /**
     * createFragment compares the page position against these three fields, so changing one moves
     * which page shows that fragment.
     */
    private var reservedTab: Int = 0
    private var waitlistedTab: Int = 1
    private var expiredTab: Int = 2

    /**
     * The page count comes from titles, not from the three fixed tabs. Any extra entries
     * become extra pages.
     */
    override fun getItemCount(): Int = titles.size

    /**
     * Builds a new fragment for each call; any position beyond 2, e.g. 3 when titles has four
     * entries, gets another waitlisted fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return if (position == reservedTab) {
            ZenbefenCartHoldReservedTabFragment(reservationResponse, reservationViewModel)
        } else if (position == waitlistedTab) {
            ZenbefenCartHoldWaitlistedTabFragment(reservationResponse, reservationViewModel)
        } else if (position == expiredTab) {
            ZenbefenCartHoldExpiredTabFragment(reservationResponse, reservationViewModel)
        } else {
            ZenbefenCartHoldWaitlistedTabFragment(reservationResponse, reservationViewModel)
        }
    }
}
