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
}
