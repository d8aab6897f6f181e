package unnamed

import com.dradenor.drama.bean.res.TaskStatusItemBean

/** The coin progress task (id 5): its coin and userTaskId are rewritten after each submit. */
class CoinProgressTracker(private val task: TaskStatusItemBean) : DramaTask {
    private var valid = true
    private var received = false
    override fun canStart() = valid && !received
    override fun getTask() = task
    override fun markReceived() { received = true }
    override fun invalidate() { valid = false }
    override fun isValid() = valid

    /** Progress of the current cycle a player saved when it stopped counting (ms); it resumes from there. */
    var elapsedMs = 0L
}
