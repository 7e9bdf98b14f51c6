/*
 * Shows the reservation response in a ViewPager2 with one tab per status. ReservationTabAdapter
 * builds every page from the same response and view model.
 */
package app.reservation.tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.viewmodel.ReservationViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.locdbyjemm.R
import db.ZenbefenReservationResponse

/**
 * The customer's cart holds in three tabs: reserved, waitlisted and expired.
 */
class ReservationTabsFragment(
    private val response: ZenbefenReservationResponse,
    private val viewModel: ReservationViewModel
) : Fragment(R.layout.fragment_reservation_tabs) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order here is the page order: position 0 is reserved, 1 is waitlisted and 2 is
        // expired.
        val titles = arrayOf(
            getString(R.string.reservation_reserved), getString(R.string.reservation_waitlisted), getString(R.string.reservation_expired)
        )
        val pager = view.findViewById<ViewPager2>(R.id.vpReservations)
        pager.adapter = ReservationTabAdapter(this, titles, pager, response, viewModel)
        // attach comes after the adapter is set, because TabLayoutMediator rejects a pager that
        // has no adapter.
        TabLayoutMediator(view.findViewById(R.id.tlReservations), pager) { tab, position -> tab.text = titles[position] }.attach()
    }
}
