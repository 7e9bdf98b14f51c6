/*
 * Concrete binding for the toolbar layout with no variables, extending ToolbarBinding and keeping
 * its root ConstraintLayout privately. The constructor maps five views by ID, hands four of them
 * to the superclass, tags the root and schedules a rebind. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty flag: invalidateAll sets it to 0x1 and executeBindings clears it
 * to zero.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.locdbyjemm.R;

public class ToolbarBindingImpl extends ToolbarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsMap = new android.util.SparseIntArray();

    static {
        // Slots 1 to 4 hold the toolbar, title text, image and fragment container. Slot 0 is the
        // root, which is why the array size is 5.
        viewsMap.put(R.id.toolbar, 1);
        viewsMap.put(R.id.text_view_toolbar_title, 2);
        viewsMap.put(R.id.toolbarImage, 3);
        viewsMap.put(R.id.fcvAddAddress, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsMap));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is container, title, toolbar, image, so the slots go in as 4, 2, 1,
        // 3.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (com.qualaro.widget.other.FontTextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.qualaro.image.QualaroImageView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so a pending rebind only resets the flag that
        // hasPendingBindings checks.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
