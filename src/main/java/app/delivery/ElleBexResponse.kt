package app.delivery

import delivery.DeliveryDetail

/**
 * The delivery slots of a service option, with the hour after which today can't be chosen and
 * the days off, a comma separated list of day names.
 */
data class ElleBexResponse(
    val slots: List<DeliveryDetail> = emptyList(),
    val cutoffHour: Int = 0,
    val dayOff: String = ""
)
