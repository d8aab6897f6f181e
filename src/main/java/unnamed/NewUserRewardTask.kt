package unnamed

import com.dradenor.drama.bean.res.TaskStatusItemBean

/** The new-user red packet task (id 2): offered while its reward is unclaimed. */
class NewUserRewardTask(private val task: TaskStatusItemBean) : DramaTask {
    private var valid = (task.reward ?: 0.0) > 0.0
    private var received = false
    override fun canStart() = valid && !received
    override fun getTask() = task
    override fun markReceived() { received = true }
    override fun invalidate() { valid = false }
    override fun isValid() = valid
}
