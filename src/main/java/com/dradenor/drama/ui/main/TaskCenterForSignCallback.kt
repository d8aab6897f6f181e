/*
 * Saves whether the new user task is finished. A null response, a missing signin or a null flag
 * all store false.
 */
package com.dradenor.drama.ui.main

import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.res.TaskCenterBean

internal object TaskCenterForSignCallback : (TaskCenterBean?) -> Unit {
    override fun invoke(data: TaskCenterBean?) {
        SpUtils.putBoolean(
            "key_finish_new_user_task",
            data?.signin?.finishNewUserTask == true
        )
    }
}
