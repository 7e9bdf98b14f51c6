/*
 * Binds the fragment_rewards layout, exposing twenty-eight views as final fields: text views,
 * image views, nested constraint layouts, a RecyclerView and a LinearLayout. inflate produces the
 * root and passes it to bind, which fetches twenty-seven views by id beneath the root and uses the
 * root itself as the twenty-eighth, rootAlias. The private constructor only copies arguments into
 * fields, so bind is where the views are checked to exist. Any absent id aborts the whole binding
 * with a NullPointerException naming that id, so a partially filled binding is never returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.widget.other.FontTextView;

public final class RewardsBinding implements ViewBinding {
  /**
   * Returned by getRoot; rootAlias below points at the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null once constructed, because bind calls the
   * constructor only after every lookup has succeeded.
   */
  @NonNull
  public final ImageView backArrow;

  /**
   * A RecyclerView found by id only; no adapter or layout manager is set anywhere in this class.
   */
  @NonNull
  public final RecyclerView creditHistoryList;

  @NonNull
  public final FontTextView creditHistoryTextview;

  @NonNull
  public final FontTextView creditHistoryTextviewTitle;

  /**
   * Each ConstraintLayout field other than rootAlias comes from its own id lookup, so these are
   * distinct views; only rootAlias shares an object with another field.
   */
  @NonNull
  public final ConstraintLayout currentCreditLayout;

  @NonNull
  public final FontTextView currentCreditTextview;

  @NonNull
  public final ConstraintLayout currentCreditsContainer;

  @NonNull
  public final FontTextView currentCreditsStaticText;

  @NonNull
  public final ConstraintLayout earnedCreditContainer;

  @NonNull
  public final ConstraintLayout earnedCreditLayout;

  @NonNull
  public final FontTextView earnedCreditTextview;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout emptyRewardFrame;

  @NonNull
  public final ImageView emptyRewardImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView imgCurrentCredit;

  @NonNull
  public final ImageView imgEarnedCredit;

  @NonNull
  public final ImageView imgSpentCredit;

  @NonNull
  public final ConstraintLayout masterLayout;

  @NonNull
  public final ConstraintLayout rewardsLayout;

  /**
   * Same instance as rootView, obtained by casting the root rather than by an id lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootAlias;

  @NonNull
  public final ConstraintLayout spentCreditContainer;

  @NonNull
  public final ConstraintLayout spentCreditLayout;

  @NonNull
  public final FontTextView spentCreditTextview;

  /**
   * The only LinearLayout among the fields; if the layout used another type for this id, the
   * assignment from the generic lookup in bind would throw ClassCastException.
   */
  @NonNull
  public final LinearLayout transactionHistoryContainer;

  @NonNull
  public final FontTextView tvEarnedCredit;

  @NonNull
  public final FontTextView tvSpentCredit;

  @NonNull
  public final FontTextView unsedDiscountTextview;

  /**
   * Takes the views in the same order as the fields are declared and only assigns them, performing
   * no null or type checks of its own.
   */
  private RewardsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backArrow,
      @NonNull RecyclerView creditHistoryList, @NonNull FontTextView creditHistoryTextview,
      @NonNull FontTextView creditHistoryTextviewTitle,
      @NonNull ConstraintLayout currentCreditLayout,
      @NonNull FontTextView currentCreditTextview,
      @NonNull ConstraintLayout currentCreditsContainer,
      @NonNull FontTextView currentCreditsStaticText,
      @NonNull ConstraintLayout earnedCreditContainer,
      @NonNull ConstraintLayout earnedCreditLayout, @NonNull FontTextView earnedCreditTextview,
      @NonNull ConstraintLayout emptyLayout, @NonNull ConstraintLayout emptyRewardFrame,
      @NonNull ImageView emptyRewardImage, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView imgCurrentCredit, @NonNull ImageView imgEarnedCredit,
      @NonNull ImageView imgSpentCredit, @NonNull ConstraintLayout masterLayout,
      @NonNull ConstraintLayout rewardsLayout, @NonNull ConstraintLayout rootAlias,
      @NonNull ConstraintLayout spentCreditContainer,
      @NonNull ConstraintLayout spentCreditLayout, @NonNull FontTextView spentCreditTextview,
      @NonNull LinearLayout transactionHistoryContainer, @NonNull FontTextView tvEarnedCredit,
      @NonNull FontTextView tvSpentCredit, @NonNull FontTextView unsedDiscountTextview) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.creditHistoryList = creditHistoryList;
    this.creditHistoryTextview = creditHistoryTextview;
    this.creditHistoryTextviewTitle = creditHistoryTextviewTitle;
    this.currentCreditLayout = currentCreditLayout;
    this.currentCreditTextview = currentCreditTextview;
    this.currentCreditsContainer = currentCreditsContainer;
    this.currentCreditsStaticText = currentCreditsStaticText;
    this.earnedCreditContainer = earnedCreditContainer;
    this.earnedCreditLayout = earnedCreditLayout;
    this.earnedCreditTextview = earnedCreditTextview;
    this.emptyLayout = emptyLayout;
    this.emptyRewardFrame = emptyRewardFrame;
    this.emptyRewardImage = emptyRewardImage;
    this.headerLayout = headerLayout;
    this.imgCurrentCredit = imgCurrentCredit;
    this.imgEarnedCredit = imgEarnedCredit;
    this.imgSpentCredit = imgSpentCredit;
    this.masterLayout = masterLayout;
    this.rewardsLayout = rewardsLayout;
    this.rootAlias = rootAlias;
    this.spentCreditContainer = spentCreditContainer;
    this.spentCreditLayout = spentCreditLayout;
    this.spentCreditTextview = spentCreditTextview;
    this.transactionHistoryContainer = transactionHistoryContainer;
    this.tvEarnedCredit = tvEarnedCredit;
    this.tvSpentCredit = tvSpentCredit;
    this.unsedDiscountTextview = unsedDiscountTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, so callers need no cast to reach constraint-specific API.
    return rootView;
  }

  @NonNull
  public static RewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached but with the parent, so the root's layout params match the parent's type;
    // the optional attach follows and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      // addView reuses the layout params set on the root during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the root's descendants and not
   * the root itself, so none of the ids here can resolve to the root view.
   */
  @NonNull
  public static RewardsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Every exit from this block other than the final return is a break to the throw after it.
    missingId: {
      // Lookups follow the field declaration order, so the first null decides which id the error
      // names.
      id = R.id.backArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.creditHistoryList;
      RecyclerView creditHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (creditHistoryList == null) {
        break missingId;
      }

      id = R.id.creditHistoryTextview;
      FontTextView creditHistoryTextview = ViewBindings.findChildViewById(rootView, id);
      if (creditHistoryTextview == null) {
        break missingId;
      }

      id = R.id.creditHistoryTextviewTitle;
      FontTextView creditHistoryTextviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditHistoryTextviewTitle == null) {
        break missingId;
      }

      id = R.id.currentCreditLayout;
      ConstraintLayout currentCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentCreditLayout == null) {
        break missingId;
      }

      id = R.id.currentCreditTextview;
      FontTextView currentCreditTextview = ViewBindings.findChildViewById(rootView, id);
      if (currentCreditTextview == null) {
        break missingId;
      }

      id = R.id.currentCreditsContainer;
      ConstraintLayout currentCreditsContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentCreditsContainer == null) {
        break missingId;
      }

      id = R.id.currentCreditsStaticText;
      FontTextView currentCreditsStaticText = ViewBindings.findChildViewById(rootView, id);
      if (currentCreditsStaticText == null) {
        break missingId;
      }

      id = R.id.earnedCreditContainer;
      ConstraintLayout earnedCreditContainer = ViewBindings.findChildViewById(rootView, id);
      if (earnedCreditContainer == null) {
        break missingId;
      }

      id = R.id.earnedCreditLayout;
      ConstraintLayout earnedCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (earnedCreditLayout == null) {
        break missingId;
      }

      id = R.id.earnedCreditTextview;
      FontTextView earnedCreditTextview = ViewBindings.findChildViewById(rootView, id);
      if (earnedCreditTextview == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyRewardFrame;
      ConstraintLayout emptyRewardFrame = ViewBindings.findChildViewById(rootView, id);
      if (emptyRewardFrame == null) {
        break missingId;
      }

      id = R.id.emptyRewardImage;
      ImageView emptyRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyRewardImage == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.imgCurrentCredit;
      ImageView imgCurrentCredit = ViewBindings.findChildViewById(rootView, id);
      if (imgCurrentCredit == null) {
        break missingId;
      }

      id = R.id.imgEarnedCredit;
      ImageView imgEarnedCredit = ViewBindings.findChildViewById(rootView, id);
      if (imgEarnedCredit == null) {
        break missingId;
      }

      id = R.id.imgSpentCredit;
      ImageView imgSpentCredit = ViewBindings.findChildViewById(rootView, id);
      if (imgSpentCredit == null) {
        break missingId;
      }

      id = R.id.masterLayout;
      ConstraintLayout masterLayout = ViewBindings.findChildViewById(rootView, id);
      if (masterLayout == null) {
        break missingId;
      }

      id = R.id.rewardsLayout;
      ConstraintLayout rewardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLayout == null) {
        break missingId;
      }

      // The cast happens after twenty lookups, so a wrong root type combined with an earlier
      // missing id yields the NullPointerException rather than a ClassCastException.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      // id still holds the rewardsLayout id here; it is reassigned before the next lookup, so the
      // error message stays accurate.
      id = R.id.spentCreditContainer;
      ConstraintLayout spentCreditContainer = ViewBindings.findChildViewById(rootView, id);
      if (spentCreditContainer == null) {
        break missingId;
      }

      id = R.id.spentCreditLayout;
      ConstraintLayout spentCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (spentCreditLayout == null) {
        break missingId;
      }

      id = R.id.spentCreditTextview;
      FontTextView spentCreditTextview = ViewBindings.findChildViewById(rootView, id);
      if (spentCreditTextview == null) {
        break missingId;
      }

      id = R.id.transactionHistoryContainer;
      LinearLayout transactionHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistoryContainer == null) {
        break missingId;
      }

      id = R.id.tvEarnedCredit;
      FontTextView tvEarnedCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnedCredit == null) {
        break missingId;
      }

      id = R.id.tvSpentCredit;
      FontTextView tvSpentCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpentCredit == null) {
        break missingId;
      }

      // Last of the twenty-seven lookups; passing it means every field can be filled.
      id = R.id.unsedDiscountTextview;
      FontTextView unsedDiscountTextview = ViewBindings.findChildViewById(rootView, id);
      if (unsedDiscountTextview == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as rootAlias, so both fields end up referring
      // to one object.
      return new RewardsBinding((ConstraintLayout) rootView, backArrow, creditHistoryList,
          creditHistoryTextview, creditHistoryTextviewTitle, currentCreditLayout,
          currentCreditTextview, currentCreditsContainer, currentCreditsStaticText,
          earnedCreditContainer, earnedCreditLayout, earnedCreditTextview, emptyLayout,
          emptyRewardFrame, emptyRewardImage, headerLayout, imgCurrentCredit, imgEarnedCredit,
          imgSpentCredit, masterLayout, rewardsLayout, rootAlias, spentCreditContainer,
          spentCreditLayout, spentCreditTextview, transactionHistoryContainer, tvEarnedCredit,
          tvSpentCredit, unsedDiscountTextview);
    }
    // Only reached through a break, so id names the lookup that returned null: for example
    // tvSpentCredit's id if every earlier view was found and that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
