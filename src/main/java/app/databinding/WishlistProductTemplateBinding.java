/*
 * Base data binding for a wishlist product item. It keeps final references to an add button, the
 * container, the product and wishlist images, the title, price and rating labels, and a divider.
 * Two factory methods inflate the wishlist template layout into an optional parent, and the
 * shorter one uses the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.image.QualaroImageView;

public abstract class WishlistProductTemplateBinding extends ViewDataBinding {
    @NonNull
    public final Button addButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final QualaroImageView productImage;

    @NonNull
    public final QualaroImageView wishlistIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final View divider;

    /**
     * The concrete binding passes the views positionally, so adding or reordering parameters here
     * changes which view each field holds unless the caller changes to match.
     */
    protected WishlistProductTemplateBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button addButton, ConstraintLayout container,
            QualaroImageView productImage, QualaroImageView wishlistIcon, TextView titleText,
            TextView priceText, TextView ratingText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.container = container;
        this.productImage = productImage;
        this.wishlistIcon = wishlistIcon;
        this.titleText = titleText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.divider = divider;
    }

    @NonNull
    public static WishlistProductTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the DataBindingUtil default component, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WishlistProductTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the item is added to root, which then must be non-null. With
        // false, root only gives layout params and the caller attaches getRoot() itself.
        return ViewDataBinding.<WishlistProductTemplateBinding>inflateInternal(inflater, R.layout.template_wishlist_product, root, attachToRoot, component);
    }
}
