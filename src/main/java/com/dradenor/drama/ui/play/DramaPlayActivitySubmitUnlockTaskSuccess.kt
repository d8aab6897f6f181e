/*
 * Passes a successful unlock task response to the play activity's unlock handling.
 */
package com.dradenor.drama.ui.play

import com.dradenor.drama.bean.res.TaskRes

class DramaPlayActivitySubmitUnlockTaskSuccess(private val activity: DramaPlayActivity) :
    (TaskRes) -> Unit {
    override fun invoke(taskRes: TaskRes) {
        activity.handleUnlockTask(taskRes)
    }

}
