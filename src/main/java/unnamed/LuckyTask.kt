package unnamed

import com.dradenor.drama.bean.res.TaskStatusItemBean

/** The lucky-reward task (id 6): offered once until received or invalidated. */
class LuckyTask(private val task: TaskStatusItemBean) : DramaTask {
    private var valid = true
    private var received = false
    override fun canStart() = valid && !received
    override fun getTask() = task
    override fun markReceived() { received = true }
    override fun invalidate() { valid = false }
    override fun isValid() = valid

    /** Set once a player was offered the task: its coin tap then claims the reward. */
    var isTaskActive = false

    /** The reward dialog of this task is shown. */
    var isShowing = false

    /** An unlock paywall holds the task back. */
    var isPaused = false

    var retryCount = 0

    /** The player took the task: it is active there and no longer offered. */
    fun show() {
        isTaskActive = true
        markReceived()
    }
}
