/*
 * Collects an image view and two text views from a layout whose root is a ConstraintLayout,
 * passing the three views to the superclass and keeping the root in its own field. mapBindings
 * fills a four-slot array, with slot 0 the root and slots 1 to 3 the ids in sViewsWithIds, and the
 * private constructor casts each slot. invalidateAll, hasPendingBindings and executeBindings share
 * the dirty flag under the instance lock. Since nothing is bound, executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.widget.other.FontTextView;

public class NoProductFoundBinding extends TemplateEmptyStateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivNoProductImage, 1);
    sViewsWithIds.put(R.id.tvNoProductFound, 2);
    sViewsWithIds.put(R.id.tvNoProductFoundDesc, 3);
  }
  @NonNull
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public NoProductFoundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root){
    // The count 4 is the root plus the three ids registered in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private NoProductFoundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[1]
      , (FontTextView) bindings[2]
      , (FontTextView) bindings[3]
      );
    // The root is held here rather than in the superclass; slot 0 must be a ConstraintLayout or
    // the cast throws.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Starting dirty and requesting a rebind makes one executeBindings pass follow construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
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
        // Clearing the flag is the whole work here, after which hasPendingBindings returns false
        // until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
}
