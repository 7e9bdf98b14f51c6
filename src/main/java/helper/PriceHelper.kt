/*
 * Builds a product's price text from its variants through CurrencyFormatter.
 */
package helper

import catalog.ProductItem
import util.CurrencyFormatter

object PriceHelper {

    /**
     * @return the product's price, or its lowest and highest when the variants' prices differ,
     * e.g. "$10.00 - $15.00"; a variant without a price throws
     */
    fun buildPriceLabel(productItem: ProductItem): String {
        val prices = productItem.variants!!.map { it!!.price!!.toFloat() }
        val lowest = prices.min()
        val highest = prices.max()
        val label = CurrencyFormatter.getFormattedCurrency(lowest)
        // When lowest equals highest, for example when every variant costs 10.0, there is one
        // formatted price and no dash.
        return if (highest == lowest) label else label + " - " + CurrencyFormatter.getFormattedCurrency(highest)
    }
}
