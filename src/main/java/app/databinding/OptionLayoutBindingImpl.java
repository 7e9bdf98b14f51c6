/*
 * Data binding for the option layout. The public constructor maps the root and the two ids listed
 * in sViewsWithIds into a three-slot array. It passes the list and name views to the parent and
 * keeps the root in its own field. With no variables or observed fields, a rebind only clears the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public class OptionLayoutBindingImpl extends AbstractOptionLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These numbers decide the array slot of each view. The private constructor reads slot 2
        // as the RecyclerView and slot 1 as the TextView, so renumbering here requires changing
        // those casts too.
        sViewsWithIds.put(R.id.tvOptionName, 1);
        sViewsWithIds.put(R.id.rvOptionsValues, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public OptionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is one root plus two id-listed views, and it must exceed the highest slot, 2, so that
        // bindings[2] exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OptionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0 dirty and requests a rebind, so a new binding reports pending work until
        // executeBindings runs.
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
        // Reached only once executeBindings has reset the flag to zero.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
