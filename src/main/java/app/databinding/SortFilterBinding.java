/*
 * Collects a LinearLayout root holding two LinearLayouts, two text views, a FrameLayout and a
 * plain View, and hands them to fields declared by the superclass. mapBindings walks the root and
 * fills a seven-slot array, with slot 0 the root and slots 1 to 6 the ids listed in sViewsWithIds.
 * Dirty state lives in mDirtyFlags alone: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero, each under the
 * instance lock. No data is bound, so the views keep what the layout defines.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.widget.other.FontTextView;

public class SortFilterBinding extends ContentLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers must be distinct and below the 7 passed to mapBindings, since slot 0 is left
    // for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lLSortLayout, 1);
    sViewsWithIds.put(R.id.tvSort, 2);
    sViewsWithIds.put(R.id.flSortFilterSeparator, 3);
    sViewsWithIds.put(R.id.lLFilterLayout, 4);
    sViewsWithIds.put(R.id.tvFilter, 5);
    sViewsWithIds.put(R.id.view_sub, 6);
  }
  private long mDirtyFlags = -1L;

  public SortFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root){
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SortFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Superclass parameters come in the order separator, filter layout, root, sort layout, filter
    // text, sort text, view_sub, which is slots 3, 4, 0, 1, 5, 2, 6; each cast must match the
    // layout's view type.
    super(bindingComponent, root, 0
      , (FrameLayout) bindings[3]
      , (LinearLayout) bindings[4]
      , (LinearLayout) bindings[0]
      , (LinearLayout) bindings[1]
      , (FontTextView) bindings[5]
      , (FontTextView) bindings[2]
      , (View) bindings[6]
      );
    // The root is rootLayout, declared in the superclass, so it can only be used after the super
    // call.
    rootLayout.setTag(null);
    setRootTag(root);
    // Starting dirty guarantees one executeBindings pass after construction.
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
    // Ignores the value and answers true for every id.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the super call registered 0 local fields to observe.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
