/*
 * Concrete binding for the nickname prompt layout: a title, a nickname field, a hint, a submit
 * button and a skip text. mapBindings fills six slots, slots 1 to 5 from view IDs and slot 0 with
 * the root ConstraintLayout, and the base receives slots 1 to 5. No variables or observed fields
 * exist, so rebinding only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public class UserNicknameBindingImpl extends UserNicknameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitleWhatShouldCallYou, 1);
        sViewsWithIds.put(R.id.edtUserNickName, 2);
        sViewsWithIds.put(R.id.tvAlternativeNameHint, 3);
        sViewsWithIds.put(R.id.btnSubmit, 4);
        sViewsWithIds.put(R.id.tvSkip, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts as all ones, and the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public UserNicknameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five IDs listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserNicknameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the base constructor's: the button from slot 4, the edit text from slot 2,
        // then text views from slots 3, 5 and 1.
        super(bindingComponent, root, 0
                , (com.qualaro.widget.other.FontButton) bindings[4]
                , (com.qualaro.widget.other.FontEditText) bindings[2]
                , (com.qualaro.widget.other.FontTextView) bindings[3]
                , (com.qualaro.widget.other.FontTextView) bindings[5]
                , (com.qualaro.widget.other.FontTextView) bindings[1]
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, before this binding is stored on the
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing; the class has no variable fields.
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
