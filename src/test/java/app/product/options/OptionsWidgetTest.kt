/*
 * Tests how OptionsWidget picks a variant from one chosen value per option row and strikes out
 * values whose variants are out of stock. It also checks DiscountAdapter's quantity-discount line.
 * The pillowcase comes from the same store data the server serves, parsed with ProductParser. The
 * strike-through tests set the shared AppConfig.fadeOutOfStockOptions flag, clear AppConfig at
 * their end, and read a row's OptionValueAdapter by binding one holder to different positions.
 */
package app.product.options

import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ellebex.DiscountAdapter
import com.google.gson.Gson
import com.locdbyjemm.R
import com.qualaro.model.AppConfig
import com.qualaro.model.Discount
import com.qualaro.model.OptionValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import parser.ProductParser
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class OptionsWidgetTest {

    private val context = RuntimeEnvironment.getApplication()

    // Silk Pillowcase: Color Ivory or Black, Size Standard or King; Black / King is out of stock
    private val pillowcase = ProductParser.parseProduct(
        StandInServer.storeData().getAsJsonArray("products").first { it.asJsonObject["id"].asString == "7011" }.toString()
    )!!

    @Test
    fun aValueChosenInEveryRowPicksTheVariantThatHasThemAll() {
        // A variant is returned only when every row has a value and all values match: Ivory with
        // King gives 8039, while an empty or unknown size gives null.
        assertEquals("8039", OptionsWidget.variantFor(pillowcase.variants, listOf("Ivory", "King"))?.variantId)
        assertNull(OptionsWidget.variantFor(pillowcase.variants, listOf("Ivory", "")))
        assertNull(OptionsWidget.variantFor(pillowcase.variants, listOf("Ivory", "Queen")))
    }

    @Test
    fun aLastRowValueWhoseVariantIsOutOfStockIsStruckOutAndTheChoiceStays() {
        AppConfig.fadeOutOfStockOptions = true
        val widget = OptionsWidget(context, null)
        widget.setProduct(pillowcase) {}
        // Chooses Black in the first row, so the size row is judged against the Black variants.
        widget.onOptionSelected(OptionValue().apply { name = "Black" }, 0)
        val sizes = widget.getChildAt(1).findViewById<RecyclerView>(R.id.rvOptionsValues).adapter as OptionValueAdapter
        // One holder bound to several positions checks that each bind replaces what an earlier
        // bind set.
        val chip = sizes.createViewHolder(FrameLayout(context), 0)

        // King is struck out because Black / King is out of stock, and the chosen values stay
        // Black and Standard rather than moving.
        sizes.bindViewHolder(chip, 1)
        val king = chip.getBinding().tvOptionValue.text as Spanned
        assertEquals(1, king.getSpans(0, king.length, StrikethroughSpan::class.java).size)
        assertEquals(listOf("Black", "Standard"), widget.selectedOptionList)
        // Rebinding the same holder to Standard must drop the span and leave plain text.
        sizes.bindViewHolder(chip, 0)
        assertFalse(chip.getBinding().tvOptionValue.text is Spanned)
        AppConfig.clearInstance()
    }

    @Test
    fun aFirstRowValueIsStruckOutByItsOwnVariantsOnlyNotByThoseOfALongerName() {
        AppConfig.fadeOutOfStockOptions = true
        // Builds one variant's JSON with the size as option1 and the colour as option2.
        fun variant(size: String, colour: String, available: Boolean) =
            """{"id": "$size-$colour", "title": "$size / $colour", "option1": "$size", "option2": "$colour", "available": $available}"""
        // Both X-Large variants are unavailable and both Large variants available, and the name
        // Large appears inside X-Large.
        val cap = ProductParser.parseProduct("""{"id": "1", "title": "Loc cap",
            "options": [{"name": "Size", "values": ["Large", "X-Large"]}, {"name": "Color", "values": ["Red", "Blue"]}],
            "variants": [${variant("Large", "Red", true)}, ${variant("Large", "Blue", true)},
                ${variant("X-Large", "Red", false)}, ${variant("X-Large", "Blue", false)}]}""")!!
        val widget = OptionsWidget(context, null)
        widget.setProduct(cap) {}
        val sizes = widget.getChildAt(0).findViewById<RecyclerView>(R.id.rvOptionsValues).adapter as OptionValueAdapter
        val chip = sizes.createViewHolder(FrameLayout(context), 0)

        // X-Large, with no variant in stock, is struck out; Large must not be, even though its
        // name appears inside X-Large's.
        sizes.bindViewHolder(chip, 1)
        assertTrue(chip.getBinding().tvOptionValue.text is Spanned)
        sizes.bindViewHolder(chip, 0)
        assertFalse(chip.getBinding().tvOptionValue.text is Spanned)
        AppConfig.clearInstance()
    }

    @Test
    fun aQuantityDiscountReadsAsItsQuantityAndPriceInTheStoresFormat() {
        val adapter = DiscountAdapter(context)
        // Gson fills one Discount from the JSON array: three items at 9.99.
        adapter.setDiscounts(Gson().fromJson("""[{"discountQuantity": 3, "discountPrice": 9.99}]""", Array<Discount>::class.java).toList())

        val line = adapter.getView(0, null, FrameLayout(context)).findViewById<TextView>(R.id.discount_description)
        // The expected line is the quantity, then "or more for", then the price with its currency
        // sign and two decimals.
        assertEquals("3 or more for $9.99", line.text.toString())
    }
}
