/*
 * Builds one "replay_product_event" record per product event and hands it to the
 * AnalyticsViewModel. The record holds the campaign, product id, option string as variantId,
 * selling price and the given time. now() supplies the current epoch milliseconds for that time.
 */
package analytics

import com.qualaro.model.Product
import org.json.JSONObject
import viewmodel.AnalyticsViewModel

/**
 * Events of the products shown under a replay, counted under the replay's campaign.
 */
object AnalyticsTracker {

    fun now(): Long = System.currentTimeMillis()

    /**
     * @param time when it happened, in milliseconds since the epoch
     */
    fun trackProductEvent(viewModel: AnalyticsViewModel, product: Product, campaignId: String, time: Long) {
        val data = JSONObject()
            .put("campaignId", campaignId)
            .put("productId", product.productID)
            .put("variantId", product.optionString)
            .put("price", product.sellingPrice)
            .put("time", time)
        viewModel.recordEvent("replay_product_event", data)
    }
}
