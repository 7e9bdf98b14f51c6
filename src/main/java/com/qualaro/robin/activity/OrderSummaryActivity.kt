package com.qualaro.robin.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The order summary before checkout.
 */
class OrderSummaryActivity : AppCompatActivity() {

    companion object {
        // A discount code that the summary fills in
        var autofillDiscountCode = ""
    }
}
