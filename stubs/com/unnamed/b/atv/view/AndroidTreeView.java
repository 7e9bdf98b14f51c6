// Stand-in for the AndroidTreeView library's AndroidTreeView (the served 1.2.9 listens for a node's
// taps on its whole view, and the tests tap its row): the members the app calls.
package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unnamed.b.atv.model.TreeNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a tree as nested rows: each node's row, then its children's rows, which show while the
 * node is open. A tap on a row tells the node's listener, then opens or closes the node.
 */
public class AndroidTreeView {

    private final Context context;
    private final TreeNode root;
    private final Map<TreeNode, ViewGroup> childViews = new HashMap<>();

    public AndroidTreeView(Context context) {
        this(context, TreeNode.root());
    }

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    /** Nodes open and close at once here; there is no animation to turn on. */
    public void setDefaultAnimation(boolean animation) {
    }

    /** The rows keep the look their holders give them. */
    public void setDefaultContainerStyle(int style) {
    }

    public View getView() {
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        childViews.clear();
        for (TreeNode child : root.getChildren()) {
            addNode(list, child);
        }
        scroll.addView(list);
        return scroll;
    }

    private void addNode(ViewGroup container, TreeNode node) {
        LinearLayout nodeView = new LinearLayout(context);
        nodeView.setOrientation(LinearLayout.VERTICAL);
        View row = node.getViewHolder().createView(node);
        nodeView.addView(row);
        LinearLayout children = new LinearLayout(context);
        children.setOrientation(LinearLayout.VERTICAL);
        children.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        for (TreeNode child : node.getChildren()) {
            addNode(children, child);
        }
        nodeView.addView(children);
        childViews.put(node, children);
        container.addView(nodeView);
        row.setOnClickListener(v -> {
            if (node.getClickListener() != null) {
                node.getClickListener().onClick(node, node.getValue());
            }
            if (!node.isLeaf()) {
                toggleNode(node);
            }
        });
    }

    public void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    public void expandNode(TreeNode node) {
        node.setExpanded(true);
        show(node);
    }

    /** Closes the node and every node under it. */
    public void collapseNode(TreeNode node) {
        node.setExpanded(false);
        show(node);
        for (TreeNode child : node.getChildren()) {
            collapseNode(child);
        }
    }

    public void collapseAll() {
        for (TreeNode child : root.getChildren()) {
            collapseNode(child);
        }
    }

    private void show(TreeNode node) {
        ViewGroup children = childViews.get(node);
        if (children != null) {
            children.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        }
        if (node.getViewHolder() != null) {
            node.getViewHolder().toggle(node.isExpanded());
        }
    }
}
