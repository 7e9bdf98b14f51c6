/*
 * Concrete binding for the slider widget layout, extending TemplateSliderWidgetBinding with no
 * variables and keeping a private reference to the root LinearLayoutCompat. The constructor maps
 * the views into a three-slot array and passes the slider and title widget up. It then tags the
 * root and schedules one rebind. executeBindings only clears the dirty flag that invalidateAll
 * sets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.locdbyjemm.R;

public class ImageSliderBinding extends TemplateSliderWidgetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsMap = new android.util.SparseIntArray();

    static {
        viewsMap.put(R.id.twTitleWidget, 1);
        viewsMap.put(R.id.csImageSlider, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public ImageSliderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsMap));
    }
    private ImageSliderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the slider before the title widget, so the slots are passed as 2
        // then 1, not in map order.
        super(bindingComponent, root, 0
            , (com.qualaro.widget.slider.CustomImageSlider) bindings[2]
            , (com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget) bindings[1]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root view's tag once the views are mapped. setRootTag then associates this
        // binding with the root.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
