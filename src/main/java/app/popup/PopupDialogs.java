package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import utils.AppUtils;
import utils.Translations;

import strings.AlertStrings;

/**
 * Class to show customized dialogs for this app
 */

@SuppressWarnings("unused")
public class PopupDialogs {
    /**
     * Declares no methods; an instance is stored by setCallback but never read in this class.
     */
    public interface PopupCallback {}

    /**
     * Static, so one progress dialog is shared by every caller and keeps the context it was built
     * with.
     */
    private static AlertDialog progressDialog = null;
    private PopupListener listener;
    private PopupCallback callback;
    public interface PopupListener {
        void onOk();
        void onCancel();
    }

    /**
     * Uses cancel rather than dismiss, and no PopupListener is notified.
     */
    private static void dismissDialog(final Dialog dialog, View v) {
        dialog.cancel();
    }


    /**
     * Dismisses first, then requests finish, then notifies, so the listener runs after finish()
     * has been requested.
     */
    private void onFinishClick(final Dialog dialog, boolean finish, Activity activity, View v) {
        dialog.dismiss();
        if(finish) {
            activity.finish();
        }
        if(listener != null) {
            listener.onOk();
        }
    }

    private void onOkClick(final Dialog dialog, View v) {
        dialog.dismiss();
        if(listener != null) {
            listener.onOk();
        }
    }

    /**
     * The Ok button of the confirm popup reports onOk; the close button of the ack popup does the
     * same.
     */
    private void onDismissClick(final Dialog dialog, View v) {
        dialog.dismiss();
        if(listener != null) {
            listener.onOk();
        }
    }

    private void onCancelClick(final Dialog dialog, View v) {
        dialog.dismiss();
        if(listener != null) {
            listener.onCancel();
        }
    }

    private void onCloseClick(final Dialog dialog, View v) {
        dialog.dismiss();
        if(listener != null) {
            listener.onOk();
        }
    }

    private void onNegativeClick(final AlertDialog dialog, View v) {
        dialog.dismiss();
        if(listener != null) {
            listener.onCancel();
        }
    }

    private void onPositiveClick(final AlertDialog dialog, View v) {
        dialog.dismiss();
        if(listener != null) {
            listener.onOk();
        }
    }

    /**
     * Shows confirm popup, which notifies the user with the given title, message and later perform some action
     * on the given listener.
     *
     * @param activity activity instance from which it was called
     * @param title title of the dialog
     * @param message message of the dialog
     */
    public void showSimpleAlert(Activity activity, String title, String message) {
        try {
            View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.template_basic_popup, null, false);

            FontTextView titleView = popupView.findViewById(R.id.popup_title);
            FontTextView messageView = popupView.findViewById(R.id.popup_message);
            LinearLayout okButton = popupView.findViewById(R.id.ok_button);
            FontTextView okText = popupView.findViewById(R.id.texttitle);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
            dialogBuilder.setView(popupView);
            // Back presses and outside taps do not close the dialog; only the Ok button does.
            dialogBuilder.setCancelable(false);
            Dialog dialog = dialogBuilder.create();
            // The dialog is shown before the texts are set; the later changes still appear because
            // the dialog displays the same inflated view.
            dialog.show();

            // An empty title hides the title view; a null title throws after the dialog is already
            // showing, and the exception is logged.
            if(title.length() == 0) titleView.setVisibility(View.GONE);
            titleView.setText(title);
            messageView.setText(message);
            okText.setText(Translations.fetchTranslation(AlertStrings.INSTANCE.getOkText(), activity.getString(R.string.ok_button_title)));

            okButton.setOnClickListener((View v) -> onOkClick(dialog, v));
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
    }

    /**
     * Shows confirm popup, and if a user clicks "Ok" and finish is set, the enclosing activity finishes()
     *
     * @param activity activity instance from which it was called
     * @param title title of the dialog
     * @param message message of the dialog
     */
    public void showAlert(Activity activity, String title, String message, boolean finish) {
        try {
            View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.template_basic_popup, null, false);

            FontTextView titleView = popupView.findViewById(R.id.popup_title);
            FontTextView messageView = popupView.findViewById(R.id.popup_message);
            LinearLayout okButton = popupView.findViewById(R.id.ok_button);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
            dialogBuilder.setView(popupView);
            dialogBuilder.setCancelable(false);
            Dialog dialog = dialogBuilder.create();
            // A dialog is not shown over a finishing activity, but the Ok listener is still
            // attached below.
            if(!activity.isFinishing())
                dialog.show();

            titleView.setText(title);
            if(title.length() == 0) titleView.setVisibility(View.GONE);
            messageView.setText(message);
            okButton.setOnClickListener((View v) -> onFinishClick(dialog, finish, activity, v));
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress bar
     *
     * @param context context from which this method was called
     */
    @SuppressWarnings("ConstantConditions")
    public static void showProgress(Context context) {
        try {
            // Built anew unless one is showing, so a dialog left from a closed screen is not
            // shown again; a showing one is reused even when passed a different context.
            if(progressDialog == null || !progressDialog.isShowing()) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.template_progress_popup, null, false);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
                dialogBuilder.setView(popupView);
                dialogBuilder.setCancelable(false);
                progressDialog = dialogBuilder.create();
            }
            progressDialog.show();
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
    }

    /**
     * Dismisses a progress bar
     */
    public static void dismissProgress() {
        try {
            if(progressDialog != null) {
                // The reference is cleared only when the dialog is showing; a created but hidden
                // dialog stays cached until the next showProgress builds a new one.
                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
    }

    /**
     * Shows confirm popup, which notifies the user with the given title, message and later perform some action
     * on the given listener.
     *
     * @param activity activity instance from which it was called
     * @param title title of the dialog
     * @param message message of the dialog
     */
    public void showConfirmPopup(Activity activity, String title, String message) {
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.template_popup, null, false);

            FontTextView titleView = popupView.findViewById(R.id.popup_title);
            FontTextView messageView = popupView.findViewById(R.id.popup_message);
            FontTextView okButtonTitle = popupView.findViewById(R.id.texttitle);
            FrameLayout okButton = popupView.findViewById(R.id.ok_button_layout);
            FrameLayout cancelButton = popupView.findViewById(R.id.cancel_button_layout);
            FontTextView cancelButtonTitle = popupView.findViewById(R.id.tv_cancel);

            AlertStrings alertStrings = AlertStrings.INSTANCE;
            // The cancel label is set before the dialog is built, and the Ok label after it is
            // shown; both use the layout's string resources as fallbacks.
            cancelButtonTitle.setText(Translations.fetchTranslation(alertStrings.getCancelText(),activity.getString(R.string.cancel_button_title)));

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
            dialogBuilder.setView(popupView);
            dialogBuilder.setCancelable(false);
            final Dialog dialog = dialogBuilder.create();
            dialog.show();

            // Same ordering as showSimpleAlert: an empty title hides the title view, and a null
            // title throws after show().
            if(title.length() == 0) titleView.setVisibility(View.GONE);
            titleView.setText(title);
            messageView.setText(message);
            okButtonTitle.setText(Translations.fetchTranslation(alertStrings.getOkText(),activity.getString(R.string.ok_button_title)));

            okButton.setOnClickListener((View v) -> onDismissClick(dialog, v));
            cancelButton.setOnClickListener((View v) -> onCancelClick(dialog, v));
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
    }


    /**
     * Shows confirm popup, which notifies the user with the given title, message
     *
     * @param activity activity instance from which it was called
     * @param title title of the dialog
     * @param message message of the dialog
     */
    public void showAckPopup(Activity activity, String title, String message) {
        try {
            View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.template_basic_popup, null, false);

            FontTextView titleView = popupView.findViewById(R.id.popup_title);
            FontTextView messageView = popupView.findViewById(R.id.popup_message);
            LinearLayout okButton = popupView.findViewById(R.id.ok_button);
            FontTextView okText = popupView.findViewById(R.id.texttitle);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
            dialogBuilder.setView(popupView);
            dialogBuilder.setCancelable(false);
            Dialog dialog = dialogBuilder.create();
            dialog.show();

            if(title.length() == 0) titleView.setVisibility(View.GONE);
            titleView.setText(title);
            messageView.setText(message);
            okText.setText(Translations.fetchTranslation(AlertStrings.INSTANCE.getOkText(), activity.getString(R.string.ok_button_title)));

            okButton.setOnClickListener((View v) -> onCloseClick(dialog, v));
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
    }

    /**
     * Shows a two-button popup 320 units wide, passed through AppUtils.dpToPx; Ok reports onOk
     * and Cancel reports onCancel.
     */
    public void showFixedWidthPopup(Activity activity, String title, String message) {
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.template_popup, null, false);

            FontTextView titleView = popupView.findViewById(R.id.popup_title);
            FontTextView messageView = popupView.findViewById(R.id.popup_message);
            FrameLayout okButton = popupView.findViewById(R.id.ok_button_layout);
            FrameLayout cancelButton = popupView.findViewById(R.id.cancel_button_layout);

            titleView.setText(title);
            messageView.setText(message);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
            dialogBuilder.setView(popupView);
            // Not marked non-cancelable, so back presses and outside taps close this dialog
            // without notifying the listener.
            final AlertDialog dialog = dialogBuilder.create();

            // Height is set to WRAP_CONTENT before show(); the fixed width is applied after
            // show().
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
            dialog.getWindow().setLayout(AppUtils.dpToPx(320.0), lp.height);

            cancelButton.setOnClickListener((View v) -> onNegativeClick(dialog, v));
            okButton.setOnClickListener((View v) -> onPositiveClick(dialog, v));
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
    }

    /**
     * The string is loaded as page content, not fetched as an address, and the close icon cancels
     * the dialog.
     */
    public void showWebPopup(Activity activity, String moreInformationHtmlCode) {
        try {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.template_webview_popup, null, false);
            WebView webView = popupView.findViewById(R.id.wvMoreInformation);
            final ProgressBar progressBar = popupView.findViewById(R.id.progressBar);
            ImageView ivClose = popupView.findViewById(R.id.ivClose);

            // A null base URL and a null history URL are passed, so the content is loaded as
            // inline data.
            webView.loadDataWithBaseURL(null, moreInformationHtmlCode, "text/html", "UTF-8", null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
            dialogBuilder.setView(popupView);
            // Left cancelable, so a back press also closes this popup.
            final Dialog dialog = dialogBuilder.create();

            ivClose.setOnClickListener((View v) -> dismissDialog(dialog, v));

            dialog.show();

        } catch (Exception e) {
            // Failures here are only printed, not passed to logException as the other methods do.
            e.printStackTrace();
        }
    }

    /**
     * Sets a PopupListener instance to use
     *
     * @param listener instance of PopupListener
     */
    public void setListener(PopupListener listener) {
        // Replaces any earlier listener; with none set, the handlers that null-check it simply
        // dismiss.
        this.listener = listener;
    }

    public void setCallback(PopupCallback callback) {
        this.callback = callback;
    }
}
