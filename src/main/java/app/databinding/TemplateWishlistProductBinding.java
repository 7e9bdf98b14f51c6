/*
 * Binds a wishlist product row that declares no variables. mapBindings fills eight slots: the root
 * container at 0 and the seven listed ids at 1 to 7. The private constructor hands them to
 * WishlistProductTemplateBinding in its parameter order. The dirty flag only records whether the
 * single scheduled pass has run; executeBindings clears it and writes no view, so all content
 * comes from caller code.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.image.QualaroImageView;

public class TemplateWishlistProductBinding extends WishlistProductTemplateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, container.
    sViewsWithIds.put(R.id.ivWishlistProductImage, 1);
    sViewsWithIds.put(R.id.ivWishlistIcon, 2);
    sViewsWithIds.put(R.id.tvWishlistProductTitle, 3);
    sViewsWithIds.put(R.id.tvWishlistProductPrice, 4);
    sViewsWithIds.put(R.id.tvWishlistProductRating, 5);
    sViewsWithIds.put(R.id.btnWishlistAddToCart, 6);
    sViewsWithIds.put(R.id.viewWishlistDivider, 7);
  }
  /**
   * Holds -1 only until the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public TemplateWishlistProductBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the highest slot, 7, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private TemplateWishlistProductBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (ConstraintLayout) bindings[0]
        , (QualaroImageView) bindings[1]
        , (QualaroImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (View) bindings[7]
        );
    // The root is found by its layout tag rather than by an id, so the tag is cleared once it has
    // been read.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings true; 1 is the only bit this binding uses.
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
    // Accepts every id, stores nothing and always reports success.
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
