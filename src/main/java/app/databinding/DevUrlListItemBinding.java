/*
 * Binds a card list item whose root CardView holds one custom text view. inflate builds the card,
 * then bind finds the text view by id and returns an instance that exposes the card, as both root
 * and cardView, together with the text.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class DevUrlListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomTextView devText;

  private DevUrlListItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CustomTextView devText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.devText = devText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DevUrlListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only provides layout params. With attachToParent true the view
    // is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dev_url_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevUrlListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than the missing-id error.
      CardView cardView = (CardView) rootView;

      id = R.id.devTextItem;
      CustomTextView devText = ViewBindings.findChildViewById(rootView, id);
      // This is the only lookup, so whenever the error below is thrown it names devTextItem.
      if (devText == null) {
        break missingId;
      }

      return new DevUrlListItemBinding((CardView) rootView, cardView, devText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
