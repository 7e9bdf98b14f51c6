// Stands in for the data-binding runtime's TextViewBindingAdapter (the databinding-adapters library).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text only when it differs, so a rebind keeps the cursor and selection. */
    public static void setText(TextView view, CharSequence text) {
        // Spans are ignored here; the library also sets text whose spans alone changed.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
