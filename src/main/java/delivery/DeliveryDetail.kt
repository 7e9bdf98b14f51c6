/*
 * Holds one delivery date and whether the customer has picked it.
 */
package delivery

/**
 * A delivery slot: its date as "dd/MMM/yyyy".
 */
class DeliveryDetail(val date: String) {
    var isSelected = false
}
