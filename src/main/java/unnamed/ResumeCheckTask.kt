package unnamed

/** Posted by TaskCheckTimer for a task whose canStart() holds (kind 0): hands it to every listener. */
class ResumeCheckTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val task = target as DramaTask
                if (task.isValid()) TaskRegistry.listeners.forEach { it(task) }
            }
        }
    }
}
