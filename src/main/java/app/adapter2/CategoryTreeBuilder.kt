/*
 * Builds an AndroidTreeView of categories from a nested CategoryItem list, styled by a JSON
 * config. createTreeView creates the root and calls addChildNodes, which recurses through the
 * list. Items with children become expandable nodes drawn by TreeViewParentAdapter, and items
 * without children become leaves drawn by TreeViewChildAdapter. Clicks on expandable nodes keep
 * expandedNodes in order so that opening one branch closes others. A click on a leaf collapses the
 * tree and navigates with a DynamicObject built from that category.
 */
package app.adapter2

import android.app.Activity
import android.content.Context
import com.locdbyjemm.R
import com.unnamed.b.atv.view.AndroidTreeView
import com.qualaro.model.CategoryItem
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.appUtils
import org.json.JSONObject
import com.unnamed.b.atv.model.TreeNode
import app.treeview.TreeViewChildAdapter
import app.treeview.TreeViewParentAdapter
import utils.Navigator

class CategoryTreeBuilder{

        /**
         * Shared by every node of every tree this builder creates; the last element is always the
         * most recently expanded node.
         */
        private val expandedNodes = ArrayList<TreeNode>()

        fun createTreeView(context: Context, categories: List<CategoryItem>, config: JSONObject): AndroidTreeView {
            var tView = AndroidTreeView(context)
            try {
                val root = TreeNode.root()
                tView = AndroidTreeView(context, root)
                tView.setDefaultAnimation(true)
                tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom)
                // The same context fills both the context and treeContext parameters.
                addChildNodes(tView, context, root, categories, context, config)
            } catch (e: Exception) {
                appUtils.logException(e, false)
                e.printStackTrace()
            }
            return tView
        }
        private fun addChildNodes(tView: AndroidTreeView, context: Context, parent: TreeNode, list: List<CategoryItem>, treeContext: Context, config: JSONObject) {
            // When a key is missing, these defaults (-1, empty string, 0) go into the node data
            // unchanged.
            var fontSize = -1
            var fontStyle = ""
            var textColor = ""
            var paddingStart = 0
            var height = -1
            var childHeight = -1
            // getInt and getString throw on unconvertible values. A failure in the outer block
            // skips all later keys, while one in the inner block only skips the inner keys after
            // it. Keys read before the failure keep their values.
            try {
                if (config.has("fontSize")) {
                    fontSize = config.getInt("fontSize")
                }
                if (config.has("fontType")) {
                    fontStyle = config.getString("fontType")
                }
                try {
                    if (config.has("textColor")) {
                        textColor = config.getString("textColor")
                    }
                    if (config.has("item_height")) {
                        height = config.getInt("item_height")
                    }
                    if (config.has("left_padding")) {
                        paddingStart = config.getInt("left_padding")
                    }
                    if (config.has("child_item_height")) {
                        childHeight = config.getInt("child_item_height")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    appUtils.logException(e, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                appUtils.logException(e, false)
            }

            for (category in list) {
                // The subtree is built first, re-reading config at each level, and only then does
                // the node get its listener and join its parent.
                if (category.childArray.size > 0) {
                    val parentNodeDataArrow = TreeViewParentAdapter.ParentNodeData(category.name, category.imageUrl)
                    parentNodeDataArrow.textSize = fontSize
                    parentNodeDataArrow.fontStyle = fontStyle
                    parentNodeDataArrow.textColor = textColor
                    parentNodeDataArrow.height = height
                    parentNodeDataArrow.paddingStart = paddingStart
                    val parentArrow = TreeNode(parentNodeDataArrow).setViewHolder(TreeViewParentAdapter(treeContext))
                    addChildNodes(tView, context, parentArrow, category.childArray,treeContext,config)
                    // Expanding a top-level node collapses the other top-level ones; a deeper node
                    // collapses the last expanded branch unless that branch is its own parent.
                    parentArrow.setClickListener { node, _ ->
                        if (node.isExpanded) {
                            // A click on an expanded node only drops it from the list.
                            if (expandedNodes.contains(node)) {
                                expandedNodes.remove(node)
                            }
                        } else {
                            if (expandedNodes.isNotEmpty()) {
                                // A top-level expand collapses every level-1 entry, then clears
                                // the whole list, deeper entries included.
                                if (node.level == 1) {
                                    for (expandedNode in expandedNodes) {
                                        if (expandedNode.level == 1) {
                                            tView.collapseNode(expandedNode)
                                        }
                                    }
                                    expandedNodes.clear()
                                } else {
                                    // Example: after A (level 1) and then C are expanded, the
                                    // list is [A, C]. Expanding B, whose parent is C, keeps C open.
                                    // Expanding D, whose parent is A, collapses C and leaves [A, D].
                                    val nodeToCollapse = expandedNodes[expandedNodes.size - 1]
                                    // If the parent is null, or is the last expanded node, nothing
                                    // is collapsed and the node is simply appended.
                                    if (node.parent != null && node.parent != nodeToCollapse) {
                                        tView.collapseNode(nodeToCollapse)
                                        expandedNodes.remove(nodeToCollapse)
                                    }
                                }
                            }
                            expandedNodes.add(node)
                        }
                    }
                    parent.addChild(parentArrow)
                } else {
                    val nodeDataNormal = TreeViewChildAdapter.ChildNodeData(category.name, category.imageUrl)
                    nodeDataNormal.textSize = fontSize
                    nodeDataNormal.fontStyle = fontStyle
                    nodeDataNormal.textColor = textColor
                    nodeDataNormal.height = height
                    // childHeight overrides the shared item_height for leaves only when positive;
                    // for example, 0 keeps item_height.
                    if(childHeight>0){
                        nodeDataNormal.height = childHeight
                    }
                    nodeDataNormal.paddingStart = paddingStart
                    val nodeNormal = TreeNode(nodeDataNormal).setViewHolder(TreeViewChildAdapter(treeContext))
                    parent.addChild(nodeNormal)
                    nodeNormal.setClickListener { _, _ ->
                        tView.collapseAll()
                        val dynamicObj = DynamicObject()
                        dynamicObj.name = category.name
                        dynamicObj.type = category.type
                        dynamicObj.value = category.value
                        dynamicObj.imageUrl = category.imageUrl
                        // treeContext must be an Activity, or the cast throws ClassCastException
                        // inside the click handler.
                        Navigator.navigate(treeContext as Activity, treeContext, dynamicObj, "Category Tree")
                    }
                }
            }
        }
}
