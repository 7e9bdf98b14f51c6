/*
 * ZenbefenCartHoldTabFragment builds a vertical list of text rows from the items it was given.
 * Each subclass chooses one list from the response's data: reserved, waitlisted or expired. With
 * no data or an empty list, the tab shows the reservation_none text instead.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.viewmodel.ReservationViewModel
import com.locdbyjemm.R
import db.ReservationItem
import db.ZenbefenReservationResponse

/**
 * One tab of the customer's cart holds: each item's title and quantity.
 */
abstract class ZenbefenCartHoldTabFragment(private val items: List<ReservationItem>?) : Fragment() {

    /**
     * The rows are rebuilt from items each time the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        for (item in items.orEmpty()) {
            // A row reads like "Shirt × 2".
            list.addView(TextView(requireContext()).apply { text = "${item.title} × ${item.quantity}" })
        }
        // Both null and empty lists get the message, so a tab is never blank.
        if (items.isNullOrEmpty()) {
            list.addView(TextView(requireContext()).apply { setText(R.string.reservation_none) })
        }
        return list
    }
}

/**
 * A response with null data passes a null list, which shows the empty message.
 */
class ZenbefenCartHoldReservedTabFragment(response: ZenbefenReservationResponse, viewModel: ReservationViewModel) :
    ZenbefenCartHoldTabFragment(response.data?.reserved)

class ZenbefenCartHoldWaitlistedTabFragment(response: ZenbefenReservationResponse, viewModel: ReservationViewModel) :
    ZenbefenCartHoldTabFragment(response.data?.waitlisted)

class ZenbefenCartHoldExpiredTabFragment(response: ZenbefenReservationResponse, viewModel: ReservationViewModel) :
    ZenbefenCartHoldTabFragment(response.data?.expired)
