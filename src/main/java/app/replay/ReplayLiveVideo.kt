/*
 * A mutable holder whose strings start empty and whose products list, which may contain nulls,
 * starts null until assigned.
 */
package app.replay

import catalog.ProductItem

/**
 * A replay video's sale: its video, its products, and the campaign that sales from it are counted
 * under.
 */
class ReplayLiveVideo {
    var videoUrl: String = ""
    var reservationEnable: Boolean = false
    var campaignId: String = ""
    var products: List<ProductItem?>? = null
}
