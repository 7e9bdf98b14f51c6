/*
 * Collects the views of a card layout (a checkbox, an image and three text views) into fields
 * declared by the superclass. The public constructor runs ViewDataBinding.mapBindings over the
 * root to fill a six-slot array, with slot 0 the root and slots 1 to 5 the ids in sViewsWithIds.
 * The private constructor then casts each slot into place. mDirtyFlags is the only state:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reads it, each under the instance lock. No variables or observable fields are bound, so
 * executeBindings writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontCheckBox;
import com.qualaro.widget.other.FontTextView;

public class GiftWrapBinding extends GiftWrapBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; every slot number must be distinct and
    // below the count 6 given to mapBindings, because slot 0 is kept for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkbox_gift_wrapper, 1);
    sViewsWithIds.put(R.id.img_gift_wrapper, 2);
    sViewsWithIds.put(R.id.tv_title_want_gift_wrap, 3);
    sViewsWithIds.put(R.id.tv_gift_wrap_description, 4);
    sViewsWithIds.put(R.id.tv_gift_wrap_price, 5);
  }
  /**
   * -1 sets every bit, so a new binding reports pending bindings until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  public GiftWrapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root){
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private GiftWrapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slots 1, 0, 2, 4, 5, 3.
    // Each cast throws ClassCastException if the layout's view has another type.
    super(bindingComponent, root, 0
      , (FontCheckBox) bindings[1]
      , (CardView) bindings[0]
      , (QualaroImageView) bindings[2]
      , (FontTextView) bindings[4]
      , (FontTextView) bindings[5]
      , (FontTextView) bindings[3]
      );
    // cardView is the inherited field filled from slot 0 by the super call; clearing its tag
    // removes the layout tag mapBindings used, and setRootTag then attaches this binding to the
    // root.
    cardView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    // requestRebind is called outside the lock, so scheduling the rebind does not hold this
    // binding's monitor.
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
    // Stores nothing and returns true whatever the id or value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the super call registered 0 local fields, so no observed field can
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
