/*
 * Holds the two child views of the layout_review_files layout, an AppCompatImageView and a
 * ShapeableImageView, together with its ConstraintLayout root. inflate builds the tree without
 * attaching it and passes it to bind. bind looks up iv_play_video first and then ivReviewFile, and
 * returns a binding only when both exist.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.locdbyjemm.R;

public final class ReviewFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView playVideoIcon;

  @NonNull
  public final ShapeableImageView reviewFile;

  private ReviewFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView playVideoIcon, @NonNull ShapeableImageView reviewFile) {
    this.rootView = rootView;
    this.playVideoIcon = playVideoIcon;
    this.reviewFile = reviewFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching it lets the inflater produce matching layout
    // params. addView follows only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_review_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewFilesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Checked before ivReviewFile, so when both are absent the exception names iv_play_video.
      id = R.id.iv_play_video;
      AppCompatImageView playVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (playVideoIcon == null) {
        break missingId;
      }

      id = R.id.ivReviewFile;
      ShapeableImageView reviewFile = ViewBindings.findChildViewById(rootView, id);
      if (reviewFile == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ReviewFilesBinding((ConstraintLayout) rootView, playVideoIcon, reviewFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
