package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import unnamed.EarnTaskCompleteDialogs

class AutoExchangeCompleteCallback(private val activity: FragmentActivity) :
    (TaskRes, TaskClaimRes?) -> Unit {
    override fun invoke(taskRes: TaskRes, res: TaskClaimRes?) {
        // The claim result is never read; the dialog shows the submit's coin amount.
        EarnTaskCompleteDialogs.showEarnTaskCompleteDialog(
            activity.supportFragmentManager,
            taskRes.coin.toString(),
            "coin"
        )
    }
}
