/*
 * Binds the zipcode validator layout, which declares no variables. mapBindings fills five slots:
 * the root LinearLayout at 0 and the four listed ids at 1 to 4. Slots 1 to 4 go to
 * ZipcodeValidatorBinding, while the root is kept in a private field because the base class has no
 * field for it. Each pass only clears the dirty flag; views are set by caller code.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;

public class TemplateZipcodeValidatorBinding extends ZipcodeValidatorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.zipTextInputLayout, 1);
    sViewsWithIds.put(R.id.zipTextEditView, 2);
    sViewsWithIds.put(R.id.btnValidator, 3);
    sViewsWithIds.put(R.id.deliveryStatus, 4);
  }
  /**
   * The root view from slot 0, kept so its layout tag can be cleared.
   */
  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public TemplateZipcodeValidatorBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the root slot plus the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TemplateZipcodeValidatorBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The cast order follows ZipcodeValidatorBinding's parameters: slot 3, then slots 4, 2 and 1.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (EditText) bindings[2]
        , (LinearLayout) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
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
    // No variables exist, so any id is reported as set and the value is dropped.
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
