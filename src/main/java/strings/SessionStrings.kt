/*
 * Holds the wishlist added and removed keys as properties, seen from Java as getters.
 */
package strings

/**
 * Translation keys of the customer's session texts.
 */
object SessionStrings {
    val itemAddedWishlist = "item_added_wishlist"
    val itemRemovedWishlist = "item_removed_wishlist"
}
