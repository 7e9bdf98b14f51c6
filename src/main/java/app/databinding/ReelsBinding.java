/*
 * Binds the activity_reels layout: a ConstraintLayout root holding a fragment container, a
 * toolbar, a toolbar title text view and a toolbar image. Callers either inflate, with or without
 * a parent, or pass an existing root to bind. bind looks up the four views in a fixed order and
 * builds the binding only when all are present. The fields are final and set once, so a binding
 * always refers to the views of the root it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ReelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView frReels;

  @NonNull
  public final FontTextView textViewToolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QualaroImageView toolbarImage;

  private ReelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView frReels, @NonNull FontTextView textViewToolbarTitle,
      @NonNull Toolbar toolbar, @NonNull QualaroImageView toolbarImage) {
    this.rootView = rootView;
    this.frReels = frReels;
    this.textViewToolbarTitle = textViewToolbarTitle;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReelsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the root as the returned view; attaching happens next only when
    // asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReelsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run frReels, title, toolbar, image, and the first null skips the rest: if both the
    // toolbar and the image are absent, the message names only the toolbar.
    missingId: {
      id = R.id.frReels;
      FragmentContainerView frReels = ViewBindings.findChildViewById(rootView, id);
      if (frReels == null) {
        break missingId;
      }

      id = R.id.text_view_toolbar_title;
      FontTextView textViewToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarImage;
      QualaroImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after all four views are found, and
      // throws ClassCastException for any other root type.
      return new ReelsBinding((ConstraintLayout) rootView, frReels, textViewToolbarTitle, toolbar,
          toolbarImage);
    }
    // Resolves the id kept from the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
