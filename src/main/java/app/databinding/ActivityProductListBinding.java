/*
 * Wraps the inflated product-list screen layout and exposes its root ConstraintLayout plus eleven
 * required child views as final fields. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing view to bind. Both paths end in bind, which looks up each
 * child by resource ID and builds the instance only when every child is present. A missing child
 * aborts with a NullPointerException naming that resource, so the layout file and this class must
 * change together.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontTextView;

public final class ActivityProductListBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind fills it by casting the view it was given, so
   * that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Looked up under R.id.badgeValueView. Several fields below use names that differ from their
   * layout IDs (display_type, fcProductList, searchButtonCollection, share_type, toolbarImagePLP),
   * so search by ID, not by field name, when editing the layout.
   */
  @NonNull
  public final FontTextView badgeValue;

  @NonNull
  public final ImageButton cartButton;

  @NonNull
  public final ImageButton displayTypeButton;

  @NonNull
  public final FragmentContainerView productList;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarButtons;

  @NonNull
  public final QualaroImageView toolbarImage;

  private ActivityProductListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FontTextView badgeValue, @NonNull ImageButton cartButton,
      @NonNull ImageButton displayTypeButton, @NonNull FragmentContainerView productList,
      @NonNull ImageButton homeButton, @NonNull ImageButton searchButton,
      @NonNull ImageButton shareButton, @NonNull FontTextView titleText, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarButtons, @NonNull QualaroImageView toolbarImage) {
    this.rootLayout = rootLayout;
    this.badgeValue = badgeValue;
    this.cartButton = cartButton;
    this.displayTypeButton = displayTypeButton;
    this.productList = productList;
    this.homeButton = homeButton;
    this.searchButton = searchButton;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.toolbarButtons = toolbarButtons;
    this.toolbarImage = toolbarImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attachToRoot is
    // always false here. Attaching, when asked for, happens through addView just below, and bind
    // then runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductListBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the child that was
    // not found.
    int id;
    // Each lookup breaks out of this labelled block on null. Only when all eleven succeed does the
    // return inside it run; otherwise control falls through to the throw below.
    missingId: {
      id = R.id.badgeValueView;
      // findChildViewById searches the descendants of rootView and takes its type from the
      // assignment. A view of another class under this ID therefore fails with ClassCastException
      // rather than with the missing-view error.
      FontTextView badgeValue = ViewBindings.findChildViewById(rootView, id);
      if (badgeValue == null) {
        break missingId;
      }

      id = R.id.cartButton;
      ImageButton cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = R.id.display_type;
      ImageButton displayTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (displayTypeButton == null) {
        break missingId;
      }

      id = R.id.fcProductList;
      FragmentContainerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.homeButton;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.searchButtonCollection;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.share_type;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.text_view_toolbar_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_button_layout;
      LinearLayout toolbarButtons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtons == null) {
        break missingId;
      }

      id = R.id.toolbarImagePLP;
      QualaroImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      return new ActivityProductListBinding((ConstraintLayout) rootView, badgeValue, cartButton,
          displayTypeButton, productList, homeButton, searchButton, shareButton, titleText, toolbar,
          toolbarButtons, toolbarImage);
    }
    // getResourceName gives the full package:type/entry form, so a missing toolbar yields a
    // message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
