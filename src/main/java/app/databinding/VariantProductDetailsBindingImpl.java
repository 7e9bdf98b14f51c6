/*
 * Concrete binding for the variant product details layout. mapBindings fills a ten-slot array,
 * slot 0 with the root ConstraintLayout and slots 1 to 9 from the view IDs below. The constructor
 * hands slots 1 to 9 to the base in its parameter order. With no variables or observed fields, the
 * dirty flag only records whether the first, empty pass has run.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public class VariantProductDetailsBindingImpl extends VariantProductDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers group the views: the details block at 1 with its name and vendor texts at 2
        // and 3, the selector at 4 with its two names at 5 and 6, and the add-to-bag block at 7
        // with price and label at 8 and 9.
        sViewsWithIds.put(R.id.lLVariantProductDetails, 1);
        sViewsWithIds.put(R.id.tvVariantProductName, 2);
        sViewsWithIds.put(R.id.tvVariantVendorName, 3);
        sViewsWithIds.put(R.id.lLVaraintSelector, 4);
        sViewsWithIds.put(R.id.tvVariantName1, 5);
        sViewsWithIds.put(R.id.tvVariantName2, 6);
        sViewsWithIds.put(R.id.lLAddToBag, 7);
        sViewsWithIds.put(R.id.tvVariantPrice, 8);
        sViewsWithIds.put(R.id.tvAddToBag, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public VariantProductDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VariantProductDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: addToBagLayout is the base's first view parameter, so slot 7 comes first,
        // followed by slots 4, 1, 9, 6, 5, 8, 2 and 3.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (com.qualaro.widget.other.FontTextView) bindings[9]
                , (com.qualaro.widget.other.FontTextView) bindings[6]
                , (com.qualaro.widget.other.FontTextView) bindings[5]
                , (com.qualaro.widget.other.FontTextView) bindings[8]
                , (com.qualaro.widget.other.FontTextView) bindings[2]
                , (com.qualaro.widget.other.FontTextView) bindings[3]
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root; setRootTag then stores this binding
        // on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
