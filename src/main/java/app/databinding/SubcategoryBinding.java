/*
 * Abstract data-binding holder with a ConstraintLayout container, a RecyclerView and a plain View,
 * all fixed once in the constructor. It declares no inflate helpers, and SubcategoryBindingImpl
 * supplies its concrete form.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SubcategoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView subcategoryList;

  @NonNull
  public final View viewSub;

  protected SubcategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, RecyclerView subcategoryList, View viewSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.subcategoryList = subcategoryList;
    this.viewSub = viewSub;
  }
}
