/*
 * Base data binding for a product card. It keeps final references to the card, a frame, five
 * custom text views and a divider. It also declares two bindable inputs, an Order for the
 * displayed product and an OrderListAdapter, whose setters are left abstract for a subclass to
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qualaro.model.Order;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.orders.OrderListAdapter;

public abstract class ProductCardBinding extends ViewDataBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomTextView priceText;

    @NonNull
    public final CustomTextView ratingText;

    @NonNull
    public final CustomTextView sellerText;

    @NonNull
    public final CustomTextView stockText;

    @NonNull
    public final View divider;

    @Bindable
    protected Order productModel;

    /**
     * Holds the adapter passed to setViewModel. It is kept alongside the product so that bound
     * views can refer to both.
     */
    @Bindable
    protected OrderListAdapter viewModel;

    protected ProductCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView root, FrameLayout frameLayout, CustomTextView titleText,
            CustomTextView priceText, CustomTextView ratingText, CustomTextView sellerText,
            CustomTextView stockText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.sellerText = sellerText;
        this.stockText = stockText;
        this.divider = divider;
    }

    /**
     * Accepts null, per its annotation, so implementations need to treat a null order as having no
     * product to show.
     */
    public abstract void setProductModel(@Nullable Order productModel);

    /**
     * Also accepts null, meaning no adapter is attached to the card.
     */
    public abstract void setViewModel(@Nullable OrderListAdapter viewModel);
}
