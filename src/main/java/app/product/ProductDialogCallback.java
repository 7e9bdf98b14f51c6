/*
 * Carries a ProductDetailsActivity through the PopupCallback marker interface, kept in a public
 * final field.
 */
package app.product;

import com.qualaro.robin.activity.ProductDetailsActivity;

import app.popup.PopupDialogs;

public final class ProductDialogCallback implements PopupDialogs.PopupCallback {
    public final ProductDetailsActivity activity;

    public ProductDialogCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }
}
