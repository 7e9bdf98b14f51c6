/*
 * Concrete data binding for the notify-me layout. The public constructor maps the root and the
 * views with listed ids into a three-slot array, then the private constructor casts each slot and
 * passes it to the parent's view fields. The layout declares no variables and observes no fields,
 * so a rebind only clears the dirty flag and sets no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public class NotifyMeBindingImpl extends AbstractNotifyMeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The values are array slots: the icon lands at index 1 and the subscribe text at index 2,
        // while index 0 is the root. These match the casts bindings[1] and bindings[2] in the
        // private constructor.
        sViewsWithIds.put(R.id.ivNotifyMeIcon, 1);
        sViewsWithIds.put(R.id.tvSubscribeProduct, 2);
    }

    /**
     * Starts with every bit set. invalidateAll keeps only bit 0 and executeBindings resets the
     * flag to zero, which is the value hasPendingBindings tests.
     */
    private long mDirtyFlags = -1L;

    public NotifyMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NotifyMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (com.qualaro.widget.other.FontTextView) bindings[2]
            );
        // Clears the root's tag left from mapping, then setRootTag records this binding on the
        // root view.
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
        // Accepts any variable id and stores nothing, since this layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locks on this, like invalidateAll and hasPendingBindings, because all three read or
        // write the same flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
