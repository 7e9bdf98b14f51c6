/*
 * Connects the product widget layout to a Product. mapBindings walks the inflated tree once and
 * fills a 52-slot array, and the private constructor passes those views to
 * TemplateProductWidgetBinding before scheduling a first pass. setProduct, or setVariable with id
 * 4, stores mProduct and sets bit 0 of dirtyFlags, while invalidateAll sets bit 1, and both then
 * ask for a rebind. executeBindings later copies and clears the flags under the lock on this and,
 * if either bit was set, writes the quantity text. Every write to dirtyFlags holds that lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.model.Product;

/**
 * The only bound value is product.quantity, shown in tvQuantityText and tvSecondaryQuantityText.
 * Every other view is looked up once and left to caller code.
 */
public class TemplateProductWidgetBindingImpl extends TemplateProductWidgetBinding  {

    /**
     * Null because the layout includes no other bound layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the index of the bindings array that mapBindings fills with that view.
     * Every index the private constructor reads must appear here or belong to a tagged view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 are absent from this map because the two quantity views carry binding
        // expressions and are located by layout tag, not by id. Slot 0 is productCard. The size 52
        // passed to mapBindings is the highest slot (51) plus one.
        sViewsWithIds = new SparseIntArray();
        // productImage is slot 3 and is passed to the base constructor cast to ViewPager2, so the
        // view with this id must be one.
        sViewsWithIds.put(R.id.productImage, 3);
        sViewsWithIds.put(R.id.SecondaryWishlistLayout, 4);
        sViewsWithIds.put(R.id.cvSecondaryWishListButton, 5);
        sViewsWithIds.put(R.id.secondaryWishListButtonCenter, 6);
        sViewsWithIds.put(R.id.clOutofstock, 7);
        sViewsWithIds.put(R.id.outOfStockImage, 8);
        sViewsWithIds.put(R.id.tvOutOfStock, 9);
        sViewsWithIds.put(R.id.ivOverlayImage, 10);
        sViewsWithIds.put(R.id.tvSecondaryDiscount, 11);
        sViewsWithIds.put(R.id.lLRatingView, 12);
        sViewsWithIds.put(R.id.tvRatingCount, 13);
        sViewsWithIds.put(R.id.tvTotalReviewCount, 14);
        sViewsWithIds.put(R.id.ivAddToCart, 15);
        sViewsWithIds.put(R.id.llProductDetails, 16);
        sViewsWithIds.put(R.id.vendor_text, 17);
        sViewsWithIds.put(R.id.tvProductName, 18);
        sViewsWithIds.put(R.id.tvSelectedOptionTitle, 19);
        sViewsWithIds.put(R.id.tvSecondaryRetailPrice, 20);
        sViewsWithIds.put(R.id.price_layout, 21);
        sViewsWithIds.put(R.id.tvRetailPrice, 22);
        sViewsWithIds.put(R.id.tvSellingPrice, 23);
        sViewsWithIds.put(R.id.tvDiscountPercentage, 24);
        sViewsWithIds.put(R.id.clMembership, 25);
        sViewsWithIds.put(R.id.ivMembership, 26);
        sViewsWithIds.put(R.id.tvMembershipPrice, 27);
        sViewsWithIds.put(R.id.tvMetaField, 28);
        sViewsWithIds.put(R.id.tvAlternateDiscount, 29);
        sViewsWithIds.put(R.id.tvSubtitle, 30);
        sViewsWithIds.put(R.id.flQuantityTriggerLayout, 31);
        sViewsWithIds.put(R.id.wishlist_layout_center, 32);
        sViewsWithIds.put(R.id.wish_button_center, 33);
        sViewsWithIds.put(R.id.rlPlusMinusLayout, 34);
        sViewsWithIds.put(R.id.flPlusMinusTrigger, 35);
        sViewsWithIds.put(R.id.cvQuantityTrigger, 36);
        sViewsWithIds.put(R.id.ivQuantityTriggerPlusButton, 37);
        sViewsWithIds.put(R.id.lLQuantityManipulator, 38);
        sViewsWithIds.put(R.id.minus_container_center, 39);
        sViewsWithIds.put(R.id.ivMinusBtn, 40);
        sViewsWithIds.put(R.id.plus_container_center, 41);
        sViewsWithIds.put(R.id.ivPlusBtn, 42);
        sViewsWithIds.put(R.id.rlContactForPrice, 43);
        sViewsWithIds.put(R.id.contactForPriceWidgetId, 44);
        sViewsWithIds.put(R.id.rlAddBtnParent, 45);
        sViewsWithIds.put(R.id.addBtnCardView, 46);
        sViewsWithIds.put(R.id.addBtn_minusiv_bottom, 47);
        sViewsWithIds.put(R.id.addBtn_quantity_text_bottom, 48);
        sViewsWithIds.put(R.id.addBtn_plusiv_bottom, 49);
        sViewsWithIds.put(R.id.addToCartBtn, 50);
        sViewsWithIds.put(R.id.productGridVariantChooser, 51);
    }

    // bit 0: product changed, bit 1: full rebind requested
    private long dirtyFlags = -1L;


    /**
     * The inflated tree is walked only here. Afterwards every view is reached through the final
     * fields, never by a new lookup.
     */
    public TemplateProductWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));

    }

    /**
     * The 0 given to super is the count of observed local fields, which is why onFieldChange never
     * has anything to report.
     */
    private TemplateProductWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must equal the slot assigned in the static block and follow
        // TemplateProductWidgetBinding's parameter order. For example, tvQuantityText is
        // bindings[1] and tvSecondaryQuantityText is bindings[2].
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[46]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[49]
            , (com.qualaro.widget.other.FontTextView) bindings[48]
            , (com.qualaro.widget.other.FontButton) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.qualaro.robin.kotlin.customWidget.contactforprice.ContactForPriceWidget) bindings[44]
            , (androidx.cardview.widget.CardView) bindings[36]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[31]
            , (com.qualaro.image.QualaroImageView) bindings[15]
            , (com.qualaro.image.QualaroImageView) bindings[26]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[38]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.widget.LinearLayout) bindings[39]
            , (com.qualaro.image.QualaroImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[21]
            , (com.qualaro.robin.kotlin.integration.productGridVariantChooser.ProductGridVariantChooser) bindings[51]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.ImageView) bindings[6]
            , (com.qualaro.widget.other.FontTextView) bindings[29]
            , (com.qualaro.widget.other.FontTextView) bindings[24]
            , (com.qualaro.widget.other.FontTextView) bindings[27]
            , (com.qualaro.widget.other.FontTextView) bindings[28]
            , (com.qualaro.widget.other.FontTextView) bindings[9]
            , (com.qualaro.widget.other.FontTextView) bindings[18]
            , (com.qualaro.widget.other.FontTextView) bindings[1]
            , (com.qualaro.widget.other.FontTextView) bindings[2]
            , (com.qualaro.widget.other.FontTextView) bindings[13]
            , (com.qualaro.widget.other.FontTextView) bindings[22]
            , (com.qualaro.widget.other.FontTextView) bindings[11]
            , (com.qualaro.widget.other.FontTextView) bindings[20]
            , (com.qualaro.widget.other.FontTextView) bindings[19]
            , (com.qualaro.widget.other.FontTextView) bindings[23]
            , (com.qualaro.widget.other.FontTextView) bindings[30]
            , (com.qualaro.widget.other.FontTextView) bindings[14]
            , (com.qualaro.widget.other.FontTextView) bindings[17]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            );
        // These three views were found through their layout tags, so the tags are cleared after
        // lookup.
        this.productCard.setTag(null);
        this.tvQuantityText.setTag(null);
        this.tvSecondaryQuantityText.setTag(null);
        // Stores this binding on root, so the binding can be recovered from the view later.
        setRootTag(root);

        // Scheduled last, after every view field and tag is set, so the first executeBindings
        // finds all views in place.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so a pending bit 0 is dropped. Nothing is lost, because the pass
     * reads the current mProduct whenever either bit is set.
     */
    @Override
    public void invalidateAll() {
        // Synchronizes on this, the same lock that setProduct and executeBindings use for the
        // flags.
        synchronized(this) {
            // 2L sets only the full-rebind bit. executeBindings tests mask 0x3, so this alone
            // refreshes the quantity texts even if setProduct was never called.
            dirtyFlags = 2L;
        }
        // Called after the lock is released; the lock guards only the flag word.
        requestRebind();
    }

    /**
     * True from construction until the first pass, and again after each setProduct or
     * invalidateAll until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for id 4. A null value is accepted there and blanks both quantity texts on
     * the next pass.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the product variable id, the same id passed to notifyPropertyChanged in setProduct.
        // Any other id returns false and leaves the binding unchanged.
        if (4 == variableId) {
            // A value that is not a Product throws ClassCastException here, before setProduct
            // runs, so mProduct and the flags stay as they were.
            setProduct((Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable Product Product) {
        // The field is written outside the lock. executeBindings reads mProduct after releasing it
        // and binds whatever value is current at that moment.
        this.mProduct = Product;
        synchronized(this) {
            // ORed so a pending full-rebind bit survives. For example, a setProduct straight after
            // construction leaves the flags at 3, which the pass treats like 1 or 2.
            dirtyFlags |= 0x1L;
        }
        // Observers of property 4 are notified before the rebind is scheduled, so they run before
        // the views show the new quantity.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change can mark the binding dirty; only
     * setProduct and invalidateAll do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Run by the rebind pass, never by the setters directly. When the copied flags are 0, the
     * whole method writes nothing.
     */
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setProduct call that arrives while views
        // are being updated sets bit 0 again and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Product product = mProduct;
        // Both locals start null, which is the text written when no product is set, for example
        // right after construction.
        java.lang.Integer productQuantity = null;
        java.lang.String productQuantityToString = null;

        // Either a product change (1) or a full rebind (2) recomputes the text. Both set together
        // give 3, which is handled the same way.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null product or a null quantity yields null text. A quantity of 3 yields "3".
                if (product != null) {
                    // read product.quantity
                    productQuantity = product.getQuantity();
                }


                // read product.quantity.toString()
                productQuantityToString = (productQuantity) != null ? productQuantity.toString() : null;
        }
        // If an earlier pass already cleared the flags, neither view is written and both keep
        // their current text.
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views always receive the same string, so they cannot show different quantities
            // through this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuantityText, productQuantityToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondaryQuantityText, productQuantityToString);
        }
    }
}
