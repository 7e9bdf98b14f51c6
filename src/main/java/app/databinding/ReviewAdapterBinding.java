/*
 * Binds the layout_review_adapter_new_kt layout to eighteen typed child views plus its
 * ConstraintLayout root. The children are rating, text, image, list, progress and vote-count
 * views. inflate creates the tree without attaching it and passes it to bind. bind looks up the
 * children in a fixed order and either builds the binding or throws an exception naming the first
 * id that was absent. The root is reachable only through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontTextView;

public final class ReviewAdapterBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llDownVote;

  @NonNull
  public final LinearLayoutCompat llUpVote;

  @NonNull
  public final CustomRatingBar productRatingBar;

  @NonNull
  public final FontTextView ratingCount;

  @NonNull
  public final ConstraintLayout ratingView;

  @NonNull
  public final FontTextView reviewDate;

  @NonNull
  public final FontTextView reviewDescription;

  /**
   * A nested RecyclerView held only as a reference. The caller must set a layout manager and an
   * adapter before it can show items.
   */
  @NonNull
  public final RecyclerView reviewFiles;

  @NonNull
  public final ConstraintLayout reviewFilesLayout;

  @NonNull
  public final ProgressBar reviewListProgressBar;

  @NonNull
  public final FontTextView reviewTitle;

  @NonNull
  public final LinearLayoutCompat reviewVoteLayout;

  @NonNull
  public final FontTextView tvCustomerName;

  @NonNull
  public final CustomTextView tvDownVotes;

  @NonNull
  public final CustomTextView tvHelpful;

  @NonNull
  public final FontTextView tvMoreFiles;

  @NonNull
  public final CustomTextView tvUpVotes;

  @NonNull
  public final AppCompatImageView verifiedBuyer;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private ReviewAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llDownVote, @NonNull LinearLayoutCompat llUpVote,
      @NonNull CustomRatingBar productRatingBar, @NonNull FontTextView ratingCount,
      @NonNull ConstraintLayout ratingView, @NonNull FontTextView reviewDate,
      @NonNull FontTextView reviewDescription, @NonNull RecyclerView reviewFiles,
      @NonNull ConstraintLayout reviewFilesLayout, @NonNull ProgressBar reviewListProgressBar,
      @NonNull FontTextView reviewTitle, @NonNull LinearLayoutCompat reviewVoteLayout,
      @NonNull FontTextView tvCustomerName, @NonNull CustomTextView tvDownVotes,
      @NonNull CustomTextView tvHelpful, @NonNull FontTextView tvMoreFiles,
      @NonNull CustomTextView tvUpVotes, @NonNull AppCompatImageView verifiedBuyer) {
    this.rootView = rootView;
    this.llDownVote = llDownVote;
    this.llUpVote = llUpVote;
    this.productRatingBar = productRatingBar;
    this.ratingCount = ratingCount;
    this.ratingView = ratingView;
    this.reviewDate = reviewDate;
    this.reviewDescription = reviewDescription;
    this.reviewFiles = reviewFiles;
    this.reviewFilesLayout = reviewFilesLayout;
    this.reviewListProgressBar = reviewListProgressBar;
    this.reviewTitle = reviewTitle;
    this.reviewVoteLayout = reviewVoteLayout;
    this.tvCustomerName = tvCustomerName;
    this.tvDownVotes = tvDownVotes;
    this.tvHelpful = tvHelpful;
    this.tvMoreFiles = tvMoreFiles;
    this.tvUpVotes = tvUpVotes;
    this.verifiedBuyer = verifiedBuyer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to obtain layout params, then adds the view by hand. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_review_adapter_new_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewAdapterBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Lookups run in field order, and the first null result breaks out. If both llDownVote and
    // verified_buyer were absent, only llDownVote would be reported.
    missingId: {
      // findChildViewById searches the root's descendants, so these views may sit inside nested
      // layouts and need not be direct children.
      id = R.id.llDownVote;
      LinearLayoutCompat llDownVote = ViewBindings.findChildViewById(rootView, id);
      if (llDownVote == null) {
        break missingId;
      }

      id = R.id.llUpVote;
      LinearLayoutCompat llUpVote = ViewBindings.findChildViewById(rootView, id);
      if (llUpVote == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of the wrong class fails with a ClassCastException
      // at this assignment, not with the missing-view message.
      id = R.id.product_rating_bar;
      CustomRatingBar productRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (productRatingBar == null) {
        break missingId;
      }

      id = R.id.rating_count;
      FontTextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.rating_view;
      ConstraintLayout ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.review_date;
      FontTextView reviewDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewDate == null) {
        break missingId;
      }

      id = R.id.review_description;
      FontTextView reviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (reviewDescription == null) {
        break missingId;
      }

      id = R.id.review_files;
      RecyclerView reviewFiles = ViewBindings.findChildViewById(rootView, id);
      if (reviewFiles == null) {
        break missingId;
      }

      id = R.id.review_files_layout;
      ConstraintLayout reviewFilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewFilesLayout == null) {
        break missingId;
      }

      // A view with this id that exists but is hidden still counts as found. Only an absent id
      // breaks out.
      id = R.id.reviewListProgressBar;
      ProgressBar reviewListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewListProgressBar == null) {
        break missingId;
      }

      id = R.id.review_title;
      FontTextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.review_vote_layout;
      LinearLayoutCompat reviewVoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewVoteLayout == null) {
        break missingId;
      }

      id = R.id.tv_customername;
      FontTextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvDownVotes;
      CustomTextView tvDownVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvDownVotes == null) {
        break missingId;
      }

      id = R.id.tvHelpful;
      CustomTextView tvHelpful = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpful == null) {
        break missingId;
      }

      id = R.id.tv_more_files;
      FontTextView tvMoreFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFiles == null) {
        break missingId;
      }

      id = R.id.tvUpVotes;
      CustomTextView tvUpVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpVotes == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all eighteen views were found.
      id = R.id.verified_buyer;
      AppCompatImageView verifiedBuyer = ViewBindings.findChildViewById(rootView, id);
      if (verifiedBuyer == null) {
        break missingId;
      }

      // The root cast can still throw a ClassCastException here, even though every child was
      // found, if the root is not a ConstraintLayout.
      return new ReviewAdapterBinding((ConstraintLayout) rootView, llDownVote, llUpVote,
          productRatingBar, ratingCount, ratingView, reviewDate, reviewDescription, reviewFiles,
          reviewFilesLayout, reviewListProgressBar, reviewTitle, reviewVoteLayout, tvCustomerName,
          tvDownVotes, tvHelpful, tvMoreFiles, tvUpVotes, verifiedBuyer);
    }
    // id still holds the failed lookup. getResourceName turns it into a package:type/entry string
    // for the message, for example one ending in id/tvHelpful when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
