/*
 * Hosts ProductReviewFragmentKt as the whole content of the screen, under a title looked up in the
 * translations with the bundled string as fallback.
 */
package com.qualaro.robin.kotlin.ui.productreview.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.locdbyjemm.R
import com.qualaro.robin.kotlin.ui.productreview.fragment.ProductReviewFragmentKt
import utils.Translations

/**
 * The review form for the product given by the `productID` extra; it closes once the review is sent.
 */
class WriteReviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Translations.fetchTranslation("write_review", getString(R.string.write_review))
        // A recreated activity already gets its fragment back from the fragment manager, and a
        // fresh one here would replace it and lose its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, ProductReviewFragmentKt()).commit()
        }
    }
}
