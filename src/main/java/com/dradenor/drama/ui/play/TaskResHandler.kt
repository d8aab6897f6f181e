/*
 * Passes each task result straight to the activity's onTaskRes and keeps no state of its own.
 */
package com.dradenor.drama.ui.play

import com.dradenor.drama.bean.res.TaskRes

/**
 * 任务结果处理回调
 */
internal class TaskResHandler(private val activity: DramaPlayActivity) : (TaskRes) -> Unit {
    override fun invoke(it: TaskRes) {
        activity.onTaskRes(it)
    }
}
