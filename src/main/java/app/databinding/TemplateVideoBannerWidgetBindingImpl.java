/*
 * Concrete binding for the video banner widget. Construction maps the root and the six ids in
 * sViewsWithIds into a seven-slot array, casts each slot to its view type and passes the views to
 * the parent in its parameter order. There are no variables, so invalidateAll, hasPendingBindings
 * and executeBindings only manage one dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public class TemplateVideoBannerWidgetBindingImpl extends TemplateVideoBannerWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The numbers are the array indices read in the private constructor. For example,
        // muteImage is stored at 4 and reaches the parent through bindings[4], while slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.twTitleWidget, 1);
        sViewsWithIds.put(R.id.playerView, 2);
        sViewsWithIds.put(R.id.controllerLayout, 3);
        sViewsWithIds.put(R.id.muteImage, 4);
        sViewsWithIds.put(R.id.refreshImage, 5);
        sViewsWithIds.put(R.id.webViewBanner, 6);
    }

    private long mDirtyFlags = -1L;

    public TemplateVideoBannerWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 counts the root plus six id-listed views. It must exceed the highest slot, 6, or
        // reading bindings[6] would fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TemplateVideoBannerWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of numeric order because the parent lists controllerLayout and
        // muteImage before playerView. Each cast must match the view type stored at that slot.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget) bindings[1]
            , (android.webkit.WebView) bindings[6]
            );
        // Clears the root's mapping tag, then setRootTag records this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        // Leaves bit 0 set and requests a rebind, so the first executeBindings runs soon after
        // construction.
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
            // True from construction until executeBindings runs, since the flag starts at -1 and
            // invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every dirty bit. There are no expressions to evaluate, so no view is changed
        // here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
