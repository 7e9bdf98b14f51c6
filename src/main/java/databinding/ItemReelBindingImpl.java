/*
 * Subclasses PlayerBindingImpl without overriding anything; the only constructor forwards the
 * optional DataBindingComponent and the inflated root view unchanged.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.PlayerBindingImpl;

/**
 * Binding for item_reel: a reel is one video player, bound as PlayerBindingImpl binds it.
 */
public class ItemReelBindingImpl extends PlayerBindingImpl {

  public ItemReelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
