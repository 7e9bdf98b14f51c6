/*
 * Concrete binding for the product list layout. The public constructor has mapBindings fill a
 * 15-slot array. Slots 7 to 14 come from view IDs and are handed to the base constructor, slots 0
 * and 1 are two linear layouts kept here, and slots 2 to 6 are included widget layouts, each
 * wrapped in its own binding. With no variables or observed fields, the dirty flag only records
 * whether the first, empty pass has run.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public class ProductListBindingImpl extends ProductListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: rvProductList maps to slot 12, which the constructor passes as the base's
        // productListRecyclerView.
        sViewsWithIds.put(R.id.shimmerFrameLayout, 7);
        sViewsWithIds.put(R.id.widgetNotifyMe, 8);
        sViewsWithIds.put(R.id.widgetSubcategory, 9);
        sViewsWithIds.put(R.id.widgetSortFilter, 10);
        sViewsWithIds.put(R.id.progressWheel, 11);
        sViewsWithIds.put(R.id.rvProductList, 12);
        sViewsWithIds.put(R.id.progress_loader, 13);
        sViewsWithIds.put(R.id.cartBottomSheetWidget, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout secondaryLayout;
    /**
     * Null when mapBindings left the include's slot empty.
     */
    @Nullable
    private final IncludedWidgetBinding mboundView2;
    @Nullable
    private final IncludedWidgetBinding mboundView3;
    @Nullable
    private final IncludedWidgetBinding mboundView4;
    @Nullable
    private final IncludedWidgetBinding mboundView5;
    @Nullable
    private final IncludedWidgetBinding mboundView6;

    private long mDirtyFlags = -1L;

    public ProductListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover indices 0 to 14, the highest being the cart bottom sheet.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ProductListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order: 14, 13, 11, 12, 7, 8, 10, 9.
        // The sort-and-filter widget is slot 10 and the subcategory widget is slot 9, the reverse
        // of their order in the ID map.
        super(bindingComponent, root, 0
                , (com.qualaro.robin.kotlin.customWidget.cartbottomsheet.CartBottomSheetWidget) bindings[14]
                , (com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader) bindings[13]
                , (com.pnikosis.materialishprogress.ProgressWheel) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
                , (com.qualaro.robin.kotlin.ui.productlist.widgets.NotifyMeWidget) bindings[8]
                , (com.qualaro.robin.kotlin.ui.productlist.widgets.SortAndFilterWidget) bindings[10]
                , (com.qualaro.robin.kotlin.ui.productlist.widgets.SubcategoryWidget) bindings[9]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view; the secondary layout gets the same
        // treatment next.
        this.rootLayout.setTag(null);
        this.secondaryLayout = (android.widget.LinearLayout) bindings[1];
        this.secondaryLayout.setTag(null);
        // Each include is bound only when its view is present; otherwise its field stays null.
        this.mboundView2 = bindings[2] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView3 = bindings[3] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView4 = bindings[4] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView5 = bindings[5] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView6 = bindings[6] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[6]) : null;
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings reports true.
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
        // There is nothing to bind, so the pass only resets the flag, under the same lock
        // invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
