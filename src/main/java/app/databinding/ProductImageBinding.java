/*
 * Finds the single image view inside the item_image layout and holds it together with the
 * RelativeLayout root. inflate always inflates detached, optionally adds the view to the parent
 * itself, and then hands the root to bind. bind either returns a binding or throws naming the
 * absent id. Nothing is cached; each call builds a new binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.image.QualaroImageView;

public final class ProductImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QualaroImageView productImage;

  private ProductImageBinding(@NonNull RelativeLayout rootView,
      @NonNull QualaroImageView productImage) {
    this.rootView = rootView;
    this.productImage = productImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the parent's type
    // without attaching; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductImageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below; only a found view reaches the
    // return.
    missingId: {
      id = R.id.productImage;
      QualaroImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ProductImageBinding((RelativeLayout) rootView, productImage);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in
    // id/productImage prefixed by the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
