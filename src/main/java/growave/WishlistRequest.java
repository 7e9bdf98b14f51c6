/*
 * Gathers an app id, a customer email and a list of WishlistProduct entries; the list is stored as
 * it is passed, not copied.
 */
package growave;

import java.util.List;

public class WishlistRequest {
    private String appid;
    private String email;
    private List<WishlistProduct> products;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProducts(List<WishlistProduct> products) {
        this.products = products;
    }
}
