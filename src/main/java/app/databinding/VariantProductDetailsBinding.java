/*
 * Declares the views of the variant product details layout for data binding: three linear layouts
 * for the details block, the variant selector and the add-to-bag area, and six text views for
 * names, vendor, price and the add-to-bag label. There are no inflate methods here. A concrete
 * subclass resolves the views and passes them to the constructor, which only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

public abstract class VariantProductDetailsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout addToBagLayout;

    @NonNull
    public final LinearLayout variantSelectorLayout;

    @NonNull
    public final LinearLayout variantProductDetailsLayout;

    @NonNull
    public final FontTextView addToBagText;

    @NonNull
    public final FontTextView variantName2Text;

    @NonNull
    public final FontTextView variantName1Text;

    @NonNull
    public final FontTextView variantPriceText;

    @NonNull
    public final FontTextView variantProductNameText;

    @NonNull
    public final FontTextView variantVendorNameText;

    /**
     * Parameters put the layouts first and the text views after; the subclass must pass them in
     * exactly this order, whatever their slot numbers.
     */
    protected VariantProductDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout addToBagLayout, LinearLayout variantSelectorLayout,
        LinearLayout variantProductDetailsLayout, FontTextView addToBagText,
        FontTextView variantName2Text, FontTextView variantName1Text, FontTextView variantPriceText,
        FontTextView variantProductNameText, FontTextView variantVendorNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addToBagLayout = addToBagLayout;
        this.variantSelectorLayout = variantSelectorLayout;
        this.variantProductDetailsLayout = variantProductDetailsLayout;
        this.addToBagText = addToBagText;
        this.variantName2Text = variantName2Text;
        this.variantName1Text = variantName1Text;
        this.variantPriceText = variantPriceText;
        this.variantProductNameText = variantProductNameText;
        this.variantVendorNameText = variantVendorNameText;
    }
}
