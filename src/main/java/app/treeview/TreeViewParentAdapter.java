/*
 * Builds the view for one parent row of a tree and updates its expand icon and title weight when
 * the node opens or closes. createNodeView inflates the parent template, stores the title and
 * expand icon in fields, and styles the row from ParentNodeData. toggle reads those same fields,
 * so createNodeView must have run on the same holder first. Exceptions while styling are logged,
 * and the row is returned with whatever styling was applied before the exception.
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

public class TreeViewParentAdapter extends TreeNode.BaseNodeViewHolder<TreeViewParentAdapter.ParentNodeData> {
    /**
     * Set by createNodeView and read by toggle. They hold the views from the latest createNodeView
     * call.
     */
    private ImageView expandIcon;
    private FontTextView titleView;

    public TreeViewParentAdapter(Context context) {
        super(context);
    }

    @Override
    public void toggle(boolean expanded) {
        // Expanded shows the minus icon and a bold title, and collapsed shows the plus icon and
        // the default typeface. Collapsing therefore also drops any bold set through fontStyle.
        expandIcon.setImageDrawable(context.getResources().getDrawable(
                expanded ? R.mipmap.ic_action_minus : R.mipmap.ic_action_plus));
        titleView.setTypeface(expanded ?
                AppConstants.TYPEFACE_BOLD : AppConstants.TYPEFACE_DEFAULT);
    }

    @Override
    public View createNodeView(TreeNode treeNode, ParentNodeData value) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.template_treeview_parent, null, false);
        titleView = view
                .findViewById(R.id.text_title);
        LinearLayout linearLayout = view
                .findViewById(R.id.parent_list_layout);
        expandIcon = view
                .findViewById(R.id.drawer_item_img);

        ImageView imageView = view
                .findViewById(R.id.cateogry_image);

        titleView.setText(value.title);
        // A node with no children gets no expand icon.
        if (treeNode.getChildren().size() == 0)
            expandIcon.setVisibility(View.GONE);

        try {
            // Unlike child rows, the image here is 50dp, and a failed load shows ic_history
            // instead of a transparent color.
            if (value.imageUrl.length()>0) {
                try {
                    ImageLoader.with(this.context).load(value.imageUrl)
                            .resize(AppUtils.dpToPx(50.0), AppUtils.dpToPx(50.0)).noFade()
                            .error(R.mipmap.ic_history)
                            .into(imageView);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            } else {
               LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) titleView.getLayoutParams();
               param.setMarginStart(0);
               titleView.setLayoutParams(param);
            }

            if (value.textSize>0)
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.textSize);

            if (value.fontStyle.equals("bold"))
                titleView.setTypeface(AppConstants.TYPEFACE_BOLD);

            if (ColorUtils2.Companion.isValidColor(value.textColor))
                titleView.setTextColor(Color.parseColor(value.textColor));

            if (value.imageUrl.equalsIgnoreCase(""))
                imageView.setVisibility(View.GONE);
            else
                imageView.setVisibility(View.VISIBLE);

            // The height is applied at once and in full, without the single-line check that child
            // rows have.
            if (value.height>0) {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                param.height = AppUtils.dpToPx(value.height);
                titleView.setLayoutParams(param);
            }
            // This padding try sits inside the outer one, so any earlier exception in the block,
            // such as a null imageUrl, skips it and leaves the padding unset.
            try {
                if (value.paddingStart != 0)
                    linearLayout.setPadding(AppUtils.dpToPx(value.paddingStart), 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Same options as a child row, except that title and imageUrl are public here.
     */
    public static class ParentNodeData {
        public String title;
        public String imageUrl;
        public int paddingStart;
        public int textSize = -1;
        public String fontStyle = "", textColor = "";
        public int height;

        public ParentNodeData(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }
    }

}
