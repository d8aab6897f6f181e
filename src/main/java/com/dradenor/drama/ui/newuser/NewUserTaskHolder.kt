package com.dradenor.drama.ui.newuser

import com.dradenor.drama.bean.res.TaskStatusItemBean
import kotlinx.coroutines.flow.MutableStateFlow

/** The latest new-user task from /api/task/status; [notifyChanged] publishes it to [changes]. */
object NewUserTaskHolder {
    var item: TaskStatusItemBean? = null
    val changes = MutableStateFlow<TaskStatusItemBean?>(null)

    fun notifyChanged() {
        changes.value = item
    }
}
