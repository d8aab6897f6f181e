/*
 * Routes profile-screen clicks by kind: 0 opens WeChat login, 1 enters edit mode, 2 leaves it, 3
 * toggles select-all, and any other value asks to confirm deletion. The fragment's isInEditMode is
 * shared state: kind 0 checks it, and kinds 1 and 2 set it. Every branch except kind 0 reads
 * binding with !!, so those clicks must only arrive while the binding is set.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import com.dradenor.drama.ui.login.WechatLoginActivity
import com.dradenor.drama.ui.profile.ProfileFragment
import com.dradenor.drama.ui.profile.ProfileScrollRunnable
import com.dradenor.drama.ui.profile.model.ProfileHistoryTab

/**
 * 个人页点击监听：按 kind 区分登录入口、进入/退出编辑、全选与删除按钮。
 */
class ProfileClickListener(val fragment: ProfileFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Login is skipped while editing, for users flagged as restricted in SpUtils, or when
            // ApiEnvironment.loginDisabled is set.
            0 -> if (!fragment.isInEditMode &&
                !com.dradenor.base.utils.SpUtils.getBoolean("video_feed_restricted_user", false) &&
                !ApiEnvironment.loginDisabled
            ) {
                val context = fragment.requireContext()
                // 未登录微信时打开登录页
                if (!context.applicationContext.getSharedPreferences("login_state", Context.MODE_PRIVATE)
                        .getBoolean("is_wechat_logged_in", false)
                ) {
                    // The result returns to the activity under request code 10001.
                    fragment.requireActivity().let { activity -> activity.startActivityForResult(Intent(activity, WechatLoginActivity::class.java), 10001) }
                }
            }
            // Jumps to the history tab without animation and collapses the app bar, then posts the
            // scroll runnable to the pager so that it runs after this click handler returns.
            1 -> {
                (fragment).isInEditMode = true
                (fragment).binding!!.viewPager.setCurrentItem(ProfileHistoryTab.HISTORY.ordinal, false)
                (fragment).binding!!.appBarLayout.setExpanded(false, true)
                (fragment).binding!!.viewPager.post(ProfileScrollRunnable(fragment))
            }
            // Unlike kind 1, this also turns off edit mode on the pager adapter and calls
            // updateSelectAllButton with 0 and 0.
            2 -> {
                (fragment).isInEditMode = false
                (fragment).historyPagerAdapter.setEditMode(false)
                (fragment).updateEditMode()
                (fragment).updateSelectAllButton(0, 0)
            }
            3 -> {
                // Nothing happens when the button is disabled or the pager has no current
                // fragment.
                if (fragment.binding!!.selectAllButton.isEnabled) fragment.historyPagerAdapter.currentFragment()?.let { frag ->
                    if (frag.isAllSelected()) { // 全选状态点击 -> 取消全选
                        frag.historyAdapter.let { adapter ->
                            if (adapter.isEditMode) { // 直接清空选中列表以取消全选
                                adapter.selectedIds.clear()
                                // 刷新所有条目的选择状态
                                adapter.notifyItemRangeChanged(0, adapter.itemCount)
                                adapter.notifySelectionChanged()
                            }
                        }
                    } else { // 普通状态点击 -> 全选
                        frag.historyAdapter.let { adapter ->
                            if (adapter.isEditMode && adapter.currentList.isNotEmpty()) { // 用当前列表的全部 id 重建选中列表
                                adapter.selectedIds.clear()
                                // Clearing first drops ids left from an earlier selection: a list
                                // of 3 items leaves exactly their 3 ids selected.
                                adapter.selectedIds.addAll(adapter.currentList.map { it.id })
                                // 刷新所有条目的选择状态
                                adapter.notifyItemRangeChanged(0, adapter.itemCount)
                                adapter.notifySelectionChanged()
                            }
                        }
                    }
                }
            }
            else -> if (fragment.binding!!.deleteButton.isEnabled) com.dradenor.drama.ui.profile.dialog.ProfileDeleteConfirmDialogFragment().show(fragment.childFragmentManager, "ProfileDeleteConfirmDialogFragment")
        }
    }
}
