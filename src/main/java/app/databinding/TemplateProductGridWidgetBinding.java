/*
 * Concrete binding for the product grid layout, which has no variables. The constructor maps three
 * slots (the root, the title widget and the recycler view), hands them to the parent and marks the
 * binding dirty; executeBindings only clears that mark. No field is observed and setVariable
 * ignores its input, so after the first bind hasPendingBindings stays false until invalidateAll is
 * called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.locdbyjemm.R;
import com.qualaro.widget.other.TitleViewAllWidget;

public class TemplateProductGridWidgetBinding extends ProductGridWidgetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, lLProductWidget.
    sViewsWithIds.put(R.id.titleWidget, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
  }
  /**
   * -1 only until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public TemplateProductGridWidgetBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 3 is the root plus the two ids registered above. Adding an id to sViewsWithIds needs
    // this count raised to match.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TemplateProductGridWidgetBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent takes the root first, then the recycler view from slot 2 ahead of the title
    // widget from slot 1, so the casts follow its parameters rather than slot numbers.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (RecyclerView) bindings[2]
        , (TitleViewAllWidget) bindings[1]
        );
    this.lLProductWidget.setTag(null);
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
    // Accepts every id and discards the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout has no variables, so this only clears the dirty flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
