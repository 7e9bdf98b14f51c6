/*
 * Concrete binding for the home widget list layout, built on HomeFragmentBinding. mapBindings
 * fills a 22-slot array. Slots 17 to 21 come from view IDs and go to the base constructor, slot 0
 * becomes the base's main layout, slot 1 the content layout, and slots 2 to 16 are included
 * layouts that each get their own binding. No variables or observed fields exist, so rebinding
 * only clears the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public class HomeWidgetListBindingImpl extends HomeFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots below 17 are absent from this map; they hold the root, the content layout and the
        // include roots.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 17);
        sViewsWithIds.put(R.id.rvHomeWidgetList, 18);
        sViewsWithIds.put(R.id.progressWheel, 19);
        sViewsWithIds.put(R.id.progress_loader, 20);
        sViewsWithIds.put(R.id.shimmerFrameLayout, 21);
    }
    // views
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Each include binding is null when its slot was left empty, so callers must check before use;
     * slot 2 holds a header, slot 3 a toolbar, and the rest hold widget includes.
     */
    @Nullable
    private final IncludedHeaderBinding mboundView2;
    @Nullable
    private final IncludedToolbarBinding mboundView3;
    @Nullable
    private final IncludedWidgetBinding mboundView4;
    @Nullable
    private final IncludedWidgetBinding mboundView5;
    @Nullable
    private final IncludedWidgetBinding mboundView6;
    @Nullable
    private final IncludedWidgetBinding mboundView7;
    @Nullable
    private final IncludedWidgetBinding mboundView8;
    @Nullable
    private final IncludedWidgetBinding mboundView9;
    @Nullable
    private final IncludedWidgetBinding mboundView10;
    @Nullable
    private final IncludedWidgetBinding mboundView11;
    @Nullable
    private final IncludedWidgetBinding mboundView12;
    @Nullable
    private final IncludedWidgetBinding mboundView13;
    @Nullable
    private final IncludedWidgetBinding mboundView14;
    @Nullable
    private final IncludedWidgetBinding mboundView15;
    @Nullable
    private final IncludedWidgetBinding mboundView16;

    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x1 and requests the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public HomeWidgetListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count, one past the highest index used, 21 for the shimmerFrameLayout ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private HomeWidgetListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 0 first, then 20,
        // 19, 18, 21 and 17. The 0 before them is the local field count, because nothing is
        // observed.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader) bindings[20]
                , (com.pnikosis.materialishprogress.ProgressWheel) bindings[19]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[21]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[17]
                );
        // mainLayout is assigned by the base constructor, so its tag can only be cleared after
        // super returns.
        this.mainLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // A slot is bound only when it is non-null; a missing include leaves its field null
        // instead of throwing.
        this.mboundView2 = bindings[2] != null ? IncludedHeaderBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView11 = bindings[11] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[11]) : null;
        this.mboundView12 = bindings[12] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[12]) : null;
        this.mboundView13 = bindings[13] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[13]) : null;
        this.mboundView14 = bindings[14] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[14]) : null;
        this.mboundView15 = bindings[15] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[15]) : null;
        this.mboundView16 = bindings[16] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[16]) : null;
        this.mboundView3 = bindings[3] != null ? IncludedToolbarBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView4 = bindings[4] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView5 = bindings[5] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView6 = bindings[6] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView7 = bindings[7] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView8 = bindings[8] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView9 = bindings[9] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[9]) : null;
        this.mboundView10 = bindings[10] != null ? IncludedWidgetBinding.bind((android.view.View) bindings[10]) : null;
        // Stores this binding on the root view, so the runtime can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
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
        // Returns true for any id and stores nothing, since the class has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag under the lock is the whole
        // pass, and it makes hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
