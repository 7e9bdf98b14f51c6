/*
 * Turns float amounts into display text: the store's price prefix from AppConfig, or nothing when
 * it has none, then the amount in a DecimalFormat pattern with or without two decimals. Discounts
 * become a whole-number percentage.
 */
package util

import com.qualaro.model.AppConfig
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Prices as shown in the app: the store's price format (its currency sign) before the amount.
 */
object CurrencyFormatter {

    @JvmStatic
    fun getFormattedCurrency(amount: Float): String {
        return getFormattedPrice(amount, false)
    }

    /**
     * @param decimalDisabled shows the amount without decimals
     */
    @JvmStatic
    fun getFormattedPrice(amount: Float, decimalDisabled: Boolean): String {
        // Grouping and decimal signs follow the default locale, and DecimalFormat rounds
        // half-even. In an English locale 1234.56 gives 1,234.56, or 1,235 with decimals disabled.
        val pattern = if (decimalDisabled) "#,##0" else "#,##0.00"
        return (AppConfig.getPriceFormat() ?: "") + DecimalFormat(pattern).format(amount)
    }

    @JvmStatic
    @JvmOverloads
    fun formatPrice(amount: Float?, decimalDisabled: Boolean = false): String = getFormattedPrice(amount ?: 0f, decimalDisabled)

    /**
     * @param percent a discount in percent; it is shown rounded up, 24.2 as "25% OFF"
     */
    @JvmStatic
    fun formatDiscount(percent: Float): String {
        val format = DecimalFormat("#")
        format.roundingMode = RoundingMode.CEILING
        return format.format(percent) + "% OFF"
    }
}
