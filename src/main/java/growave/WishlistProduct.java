/*
 * Holds a product id and a variant id, with setters but no getters.
 */
package growave;

public class WishlistProduct {
    private String productId;
    private String variantId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
