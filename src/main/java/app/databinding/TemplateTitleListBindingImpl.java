/*
 * Binds the title-list template by finding a TitleWidget and a SimpleListView by id and passing
 * them to SimpleListWidgetBinding, while keeping the LinearLayout root for itself. Like the other
 * bindings it has no variables to bind, so its only state is the dirty flag that construction sets
 * and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public class TemplateTitleListBindingImpl extends SimpleListWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.twTitleWidget, 1);
        // twTitleWidget fills slot 1 and widgetSimpleList fills slot 2. The 3 passed to
        // mapBindings counts these two plus the root in slot 0.
        sViewsWithIds.put(R.id.widgetSimpleList, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public TemplateTitleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TemplateTitleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts throw ClassCastException if the views under those ids are of another type.
        super(bindingComponent, root, 0
            , (com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget) bindings[1]
            , (com.qualaro.widget.verticallist.simplelist.SimpleListView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        // Returns false for any field, so no change notification ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
