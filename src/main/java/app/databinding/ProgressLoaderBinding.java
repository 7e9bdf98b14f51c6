/*
 * Wraps the loader layout. inflate builds the view tree and hands it to bind. bind looks up the
 * two required children by id and either returns a binding that holds them or throws, naming the
 * first id it could not find. The root LinearLayout is kept privately and returned by getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.locdbyjemm.R;
import com.qualaro.widget.other.FontTextView;

/**
 * View binding for widget_progress_loader: a spinning indicator beside its label.
 */
public final class ProgressLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView loaderText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private ProgressLoaderBinding(@NonNull LinearLayout rootView, @NonNull FontTextView loaderText,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.loaderText = loaderText;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the view is added
    // exactly once, by the explicit addView below. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_progress_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break leaves the labelled block it still names
    // the view that was missing. If progressIndicator is absent, id holds R.id.progressIndicator
    // when the message is built.
    missingId: {
      id = R.id.loaderText;
      FontTextView loaderText = ViewBindings.findChildViewById(rootView, id);
      if (loaderText == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The cast expects the root passed to bind to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ProgressLoaderBinding((LinearLayout) rootView, loaderText, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
