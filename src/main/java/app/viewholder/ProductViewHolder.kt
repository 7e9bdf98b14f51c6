package app.viewholder

import catalog.ProductItem

/**
 * The product a replay card shows, as the card's binding holds it: a ProductItem, with the row
 * position it was bound at (adapterPosition).
 */
class ProductViewHolder : ProductItem()
