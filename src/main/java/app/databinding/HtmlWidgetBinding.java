/*
 * Binds the HTML widget layout: inflate builds the view tree and hands its root to bind, which
 * looks up the title widget and the WebView by id and keeps them with the root in final fields. A
 * missing child stops bind with an exception naming that child's id, so no field is ever null once
 * an instance exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;

public final class HtmlWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleWidget twTitleWidget;

  @NonNull
  public final WebView htmlView;

  private HtmlWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleWidget twTitleWidget, @NonNull WebView htmlView) {
    this.rootView = rootView;
    this.twTitleWidget = twTitleWidget;
    this.htmlView = htmlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the view. Attaching
    // happens below only when asked, and then parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.template_html_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HtmlWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup being tried, so a break leaves the missing view's id for the
    // message after the block; for example, a missing wvHtmlView is reported even though the title
    // widget was found.
    missingId: {
      id = R.id.twTitleWidget;
      TitleWidget twTitleWidget = ViewBindings.findChildViewById(rootView, id);
      if (twTitleWidget == null) {
        break missingId;
      }

      id = R.id.wvHtmlView;
      WebView htmlView = ViewBindings.findChildViewById(rootView, id);
      if (htmlView == null) {
        break missingId;
      }

      return new HtmlWidgetBinding((ConstraintLayout) rootView, twTitleWidget, htmlView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
