/*
 * Binds an order row. Each setter stores the order or the adapter, sets its dirty bit and requests
 * a rebind. executeBindings takes a snapshot of the bits under the lock, clears them and refreshes
 * only the parts they cover. Order text goes through labelled, which pairs a translated label with
 * its value. The two click handlers are installed once, on a full rebind, and read the current
 * fields when tapped. Apart from the reorder text held here, the views come from the parent class.
 */
package app.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.locdbyjemm.R;
import com.qualaro.model.Order;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.orders.OrderListAdapter;

/**
 * Binds one order of the order history to template_order_status_kt: id, date, total and the
 * coloured status, with the track-order and reorder actions routed to the adapter. Dirty bits:
 * 0x1 the order, 0x2 the adapter, 0x4 a full rebind.
 */
public class TemplateOrderStatusKtBinding extends ProductCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root card and slot 8 the reorder view, found by its binding_8 tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameLayout, 1);
    sViewsWithIds.put(R.id.titleText, 2);
    sViewsWithIds.put(R.id.sellerText, 3);
    sViewsWithIds.put(R.id.priceText, 4);
    sViewsWithIds.put(R.id.ratingText, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.stockText, 7);
  }

  @NonNull
  private final CustomTextView mboundView8;

  /**
   * Starts at -1, but the constructor's invalidateAll sets 0x4. With no order yet, the first bind
   * therefore only installs the listeners.
   */
  private long mDirtyFlags = -1L;

  public TemplateOrderStatusKtBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root in 0, the seven registered ids in 1 to 7, and the reorder view in 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private TemplateOrderStatusKtBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the parent's parameter order, not slot order. Price is taken from slot 4 before
    // rating from 5 and seller from 3, then stock from 7 and divider from 6.
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (android.widget.FrameLayout) bindings[1]
        , (CustomTextView) bindings[2]
        , (CustomTextView) bindings[4]
        , (CustomTextView) bindings[5]
        , (CustomTextView) bindings[3]
        , (CustomTextView) bindings[7]
        , (View) bindings[6]
        );
    this.mboundView8 = (CustomTextView) bindings[8];
    this.mboundView8.setTag(null);
    // Clears the plain tags on the two views this class touches before registering the binding on
    // the root.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for any other id, so the caller learns the variable was not taken. The casts
    // are unchecked, so a value of the wrong type throws ClassCastException.
    boolean variableSet = true;
    // 3 is "orders" and 1 is "adapter" in the BR table.
    if (3 == variableId) {
      setProductModel((Order) variable);
    } else if (1 == variableId) {
      setViewModel((OrderListAdapter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProductModel(@Nullable Order productModel) {
    this.productModel = productModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that variable 3 changed. requestRebind then schedules
    // executeBindings rather than running it immediately.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable OrderListAdapter viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Same sequence as the order setter, with bit 0x2 and variable 1.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and then zeroing the bits under the lock means a setter that runs during binding
      // sets a fresh bit and triggers another pass, rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Order order = productModel;
    // 0x5 covers a new order (0x1) or a full rebind (0x4). After only setViewModel the flags are
    // 0x2, and 0x2 & 0x5 is 0, so the text is left as it was. When the order is null, the views
    // also keep their previous content.
    if ((dirtyFlags & 0x5L) != 0 && order != null) {
      titleText.setText(labelled(order.getOrderIdTranslateKey(), order.getOrderID()));
      sellerText.setText(labelled(order.getOrderDateTranslateKey(), order.getOrderDate()));
      priceText.setText(labelled(order.getOrderTotalTranslateKey(), order.getNote()));
      ratingText.setText(labelled(order.getOrderStatusKey(), order.getDisplayStatus()));
      // The adapter puts the status colour, a "#AARRGGBB" string, in randomOrderID.
      if (order.getRandomOrderID() != null) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception would propagate out of executeBindings.
        ratingText.setTextColor(Color.parseColor(order.getRandomOrderID()));
      }
      stockText.setText(order.getShopifyWebCheckoutURL());
      mboundView8.setText(order.getOrderReOrderTranslateKey());
      // inclusiveTax carries the reorder switch.
      mboundView8.setVisibility(order.getInclusiveTax() ? View.VISIBLE : View.GONE);
    }
    // Only a full rebind installs the listeners. Because they read viewModel and productModel at
    // tap time, later setter calls take effect without reinstalling them.
    if ((dirtyFlags & 0x4L) != 0) {
      // The handlers read both variables when tapped; a tap before both are set does nothing.
      stockText.setOnClickListener(v -> {
        if (viewModel != null && productModel != null) {
          viewModel.openOrderStatus(productModel);
        }
      });
      mboundView8.setOnClickListener(v -> {
        if (viewModel != null && productModel != null) {
          viewModel.reorder(productModel.getOrderID());
        }
      });
    }
  }

  /**
   * Passes label and value as the two format arguments of order_label_value, resolved through the
   * root view's context.
   */
  private String labelled(String label, String value) {
    return getRoot().getContext().getString(R.string.order_label_value, label, value);
  }
}
