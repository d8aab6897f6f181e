/*
 * Logs the task statuses it receives and stores each one in TaskManager under its taskId. A null
 * list is logged with a null size and stores nothing.
 */
package com.dradenor.drama.ui.main

import android.util.Log
import com.dradenor.drama.bean.res.TaskStatusItemBean
import com.dradenor.drama.task.TaskManager

internal object FetchTaskStatusCallback : (List<TaskStatusItemBean>?) -> Unit {
    override fun invoke(statusList: List<TaskStatusItemBean>?) {
        Log.i("fetchTaskStatus", "statusList size=${statusList?.size} taskIds=${statusList?.map { it.taskId }}")
        statusList?.forEach {
            TaskManager.putTask(
                it.taskId,
                it
            )
        }
    }
}
