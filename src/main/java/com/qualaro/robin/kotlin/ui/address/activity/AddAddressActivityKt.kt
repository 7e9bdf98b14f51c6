/*
 * Hosts the address form fragment in an activity, handing the launching intent's extras to the
 * fragment unchanged as its arguments, so the fragment reads the same keys.
 */
package com.qualaro.robin.kotlin.ui.address.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.ToolbarBinding
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.ui.address.fragment.AddAddressFragmentKt

/**
 * The signed-in customer's address form under the screen's toolbar. Extras: "address", an
 * Address to edit (none adds a new one), and "source", "order_summary" or "cart", which says how
 * the saved address goes on to the order summary.
 */
class AddAddressActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<ToolbarBinding>(layoutInflater, R.layout.activity_add_address_kt, null, false)
        setContentView(binding.root)
        // Add only on first creation: after a configuration change the fragment manager restores
        // the fragment already added, so adding it again would stack a second form in the
        // container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fcvAddAddress, AddAddressFragmentKt().apply { arguments = intent.extras })
                .commit()
        }
    }
}
