package unnamed

import com.dradenor.drama.bean.res.TaskStatusItemBean

/** A task from /api/task/status that TaskRegistry offers to its listeners while [canStart] holds. */
interface DramaTask {
    fun canStart(): Boolean
    fun getTask(): TaskStatusItemBean
    fun markReceived()
    fun invalidate()
    fun isValid(): Boolean
}

/** A subscriber told when a registered task fires. */
typealias TaskFireListener = (DramaTask) -> Unit
