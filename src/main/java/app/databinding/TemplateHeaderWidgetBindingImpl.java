/*
 * Concrete binding for the header widget layout. The constructor maps a FrameLayout root and the
 * header view into two slots, hands the header view to the parent class and marks the binding
 * dirty. With nothing to bind, executeBindings only clears that mark, and only invalidateAll sets
 * it again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

/**
 * Concrete header widget binding. It declares no variables, so binding only clears the
 * pending flag.
 */
public class TemplateHeaderWidgetBindingImpl extends TemplateHeaderWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and the header view takes slot 1.
        sViewsWithIds.put(R.id.headerView, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * Starts at -1, then the constructor's invalidateAll overwrites it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public TemplateHeaderWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root in slot 0 and headerView in slot 1. The count must grow together
        // with sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TemplateHeaderWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.qualaro.widget.header.HeaderViewLayout) bindings[1]
                );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view.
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
        // Always returns true, whatever the id or value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding watches no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps hasPendingBindings consistent with invalidateAll on
        // another thread.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
