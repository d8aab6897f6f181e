/*
 * A list entry that wraps one AdData at a given depth and can hold child nodes, and it reports its
 * view type through ItemTypeEntity's itemType. depth and data are fixed at construction, and
 * childList starts empty. The hasChildren, itemType and children accessors, getAdData and the
 * fromChildren factory all get their values from the runtime, casting object results to
 * List<TreeNode>, AdData or TreeNode.
 */
package com.zalroro.ad.yzz.adapter.quick

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.adapter.base.entity.ItemTypeEntity
import com.zalroro.ad.yzz.bean.AdData

// Method bodies run inside the protection runtime, selected by the numeric id.
class TreeNode(private val depth: Int, private val data: AdData) : ItemTypeEntity {

    /**
     * Starts as the shared read-only emptyList(), so a freshly constructed node holds no children.
     */
    private var childList: List<TreeNode> = emptyList()

    val hasChildren: Boolean
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-15743, this, null)
    override val  itemType: Int
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-15715, this, null)
    var children: List<TreeNode>
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-15744, this, null) as List<TreeNode>
        set(children) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15742, this, children)
        }

    fun getAdData(): AdData {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-15741, this, null) as AdData
    }

    companion object NodeFactory {
        fun fromChildren(children: List<TreeNode>): TreeNode {
            // Called on the companion with only a child list, so the caller supplies no depth or
            // AdData for the new node.
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-15716, this, children) as TreeNode
        }
    }
}
