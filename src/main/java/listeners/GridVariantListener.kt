/*
 * onVariantSelected passes the chosen product, while onVariantMoreClick carries no argument.
 */
package listeners

import com.qualaro.model.Product

/**
 * Told what the customer does in a grid card's variant buttons.
 */
interface GridVariantListener {
    fun onVariantSelected(product: Product)
    fun onVariantMoreClick()
}
