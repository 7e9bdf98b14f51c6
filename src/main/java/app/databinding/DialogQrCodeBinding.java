/*
 * A concrete binding for a dialog layout. It finds the two icons and the title, hands them to its
 * base class, and tracks just one dirty bit between invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.widget.other.FontTextView;

public class DialogQrCodeBinding extends QrCodeDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each child's id to its slot in the array that mapBindings fills, with slot 0 kept for
    // the root. These slot numbers must match the indexes the constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivQrLeftIcon, 1);
    sViewsWithIds.put(R.id.tvQrTitle, 2);
    sViewsWithIds.put(R.id.ivQrRightIcon, 3);
  }
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * -1 sets every bit, so the binding counts as pending until the first pass. The constructor's
   * invalidateAll replaces it with 0x1.
   */
  private long mDirtyFlags = -1L;

  public DialogQrCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array size: the root plus the three mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogQrCodeBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes the icons before the title, so the slots are read in the order 1,
    // 3, 2 rather than in the table's order.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[3]
        , (FontTextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags the root with this binding so it can be found again from the view.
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
      // The read happens under the same lock that invalidateAll and executeBindings use, so a
      // check never sees a half-written long.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every id as accepted, although nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is registered and no field change asks
    // for a rebind.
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
