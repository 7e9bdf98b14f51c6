// Stands in for the data-binding runtime's androidx.databinding.ViewDataBinding.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/** Base of the generated bindings: holds the root view and runs pending bindings on the UI thread. */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
  private static final String LAYOUT_TAG_PREFIX = "layout/";
  private static final String BINDING_TAG_PREFIX = "binding_";

  private final View mRoot;
  private final Handler mUiHandler = new Handler(Looper.getMainLooper());
  private boolean mPendingRebind;
  private final Runnable mRebindRunnable = () -> {
    synchronized (this) {
      mPendingRebind = false;
    }
    executePendingBindings();
  };

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    // bindingComponent and localFieldCount are dropped here; the library keeps the component and
    // sets up one observer slot per local field.
    mRoot = root;
  }

  /** Marks every binding expression dirty and schedules a rebind. */
  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  /** Sets the layout variable with the given BR id; false when the layout has no such variable. */
  public abstract boolean setVariable(int variableId, Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();

  /** Applies the pending bindings now instead of on the next turn of the UI thread. */
  public void executePendingBindings() {
    if (hasPendingBindings()) {
      executeBindings();
    }
  }

  /** Posts one rebind to the main looper; further requests before it runs are merged into it. */
  protected void requestRebind() {
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    // Posted straight to a main-looper Handler; on newer platforms the library instead posts a
    // Choreographer frame callback.
    mUiHandler.post(mRebindRunnable);
  }

  @Override
  public View getRoot() {
    return mRoot;
  }

  /** Stores this binding as the root view's tag. */
  protected void setRootTag(View view) {
    // Sets the view's plain tag and so replaces a "layout/" or "binding_" tag; the library stores
    // the binding under a keyed tag.
    view.setTag(this);
  }

  protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
      int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        (DataBindingComponent) bindingComponent);
  }

  /**
   * Walks the tree under root and returns its views by slot: the root when its tag starts with
   * "layout/" goes to slot 0, a view tagged "binding_N" to slot N, and a view whose id is in
   * viewsWithIds to that slot. A slot keeps the first view found for it.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(root, bindings, viewsWithIds, true);
    return bindings;
  }

  private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
      boolean isRoot) {
    Object tag = view.getTag();
    String tagText = tag instanceof String ? (String) tag : null;
    if (isRoot && tagText != null && tagText.startsWith(LAYOUT_TAG_PREFIX)) {
      putIfEmpty(bindings, 0, view);
    } else if (tagText != null && tagText.startsWith(BINDING_TAG_PREFIX)) {
      putIfEmpty(bindings, Integer.parseInt(tagText.substring(BINDING_TAG_PREFIX.length())), view);
    }
    if (viewsWithIds != null && view.getId() != View.NO_ID) {
      int index = viewsWithIds.get(view.getId(), -1);
      if (index >= 0) {
        putIfEmpty(bindings, index, view);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
      }
    }
  }

  private static void putIfEmpty(Object[] bindings, int index, View view) {
    if (bindings[index] == null) {
      bindings[index] = view;
    }
  }

  /** The layouts included in a binding's layout; the bindings here include none. */
  protected static class IncludedLayouts {
  }
}
