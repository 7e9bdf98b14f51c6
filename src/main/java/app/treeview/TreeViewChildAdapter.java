/*
 * Builds the view for one child row of a tree by inflating the child template, setting the title,
 * and styling it from the ChildNodeData it is given. Styling steps that throw are caught and
 * logged, so a bad value leaves the row partly styled instead of breaking the tree. The optional
 * height change waits, through post, until the text has been laid out. The start padding has its
 * own try, so it is still applied after an earlier exception.
 */
package app.treeview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.locdbyjemm.R;
import com.qualaro.model.AppConstants;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import com.unnamed.b.atv.model.TreeNode;

import utils.AppUtils;
import util.ImageLoader;

import analytics.ColorUtils2;

public class TreeViewChildAdapter extends TreeNode.BaseNodeViewHolder<TreeViewChildAdapter.ChildNodeData> {
    public TreeViewChildAdapter(Context context) {
        super(context);
    }

    @Override
    public void toggle(boolean expanded) {

    }

    @Override
    public View createNodeView(TreeNode treeNode, ChildNodeData value) {
        // Inflated with no parent, so the template root's own layout attributes are not applied
        // here.
        View view = LayoutInflater.from(this.context).inflate(R.layout.template_treeview_child, null, false);
        FontTextView childNodeTextView = view
                .findViewById(R.id.text_title);
        LinearLayout linearLayout = view
                .findViewById(R.id.child_list_layout);
        ImageView imageView = view.findViewById(R.id.cateogry_image);
        childNodeTextView.setText(value.title);

        try {
            // A null imageUrl throws here, and the outer catch logs it and skips the rest of this
            // block, though the padding step below still runs. An empty URL removes the title's
            // start margin.
            if (value.imageUrl.length()>0) {
                try {
                    ImageLoader.with(this.context).load(value.imageUrl)
                            .resize(AppUtils.dpToPx(20.0), AppUtils.dpToPx(20.0)).noFade()
                            .error(R.color.transparent)
                            .into(imageView);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            } else {
                // This cast assumes the title's parent in the template is a LinearLayout.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) childNodeTextView.getLayoutParams();
                param.setMarginStart(0);
                childNodeTextView.setLayoutParams(param);
            }

            // The default of -1 keeps the template's text size.
            if (value.textSize>0)
                childNodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.textSize);

            if (value.fontStyle.equals("bold"))
                childNodeTextView.setTypeface(AppConstants.TYPEFACE_BOLD);

            // The check comes first because Color.parseColor throws on a string it cannot parse.
            if (ColorUtils2.Companion.isValidColor(value.textColor))
                childNodeTextView.setTextColor(Color.parseColor(value.textColor));

            if (value.imageUrl.equalsIgnoreCase(""))
                imageView.setVisibility(View.GONE);
            else
                imageView.setVisibility(View.VISIBLE);

            // getLineCount is 0 before layout, so the check is posted to run once the text view
            // has been measured.
            if (value.height>0)
                childNodeTextView.post(() -> adjustHeightIfSingleLine(childNodeTextView, value));

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        try {
            // Sets only the left padding and zeroes the other three sides. For example,
            // paddingStart 16 gives dpToPx(16) on the left and 0 elsewhere.
            if (value.paddingStart != 0)
                linearLayout.setPadding(AppUtils.dpToPx(value.paddingStart), 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Display options for one child row. A zero or default field leaves that part of the template
     * unchanged.
     */
    public static class ChildNodeData {
        String title;
        String imageUrl;
        public int paddingStart;
        public int textSize = -1;
        public String fontStyle = "", textColor = "";
        public int height;

        public ChildNodeData(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }
    }

    // A title that fits on one line gets 10dp less than the configured height.
    private static void adjustHeightIfSingleLine(FontTextView childNodeTextView, ChildNodeData value) {
        // Example: height 50 with a one-line title sets the text view to dpToPx(40), while titles
        // of two or more lines keep their template height.
        if (childNodeTextView.getLineCount() == 1) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) childNodeTextView.getLayoutParams();
            param.height = AppUtils.dpToPx(value.height - 10);
            childNodeTextView.setLayoutParams(param);
        }
    }
}
