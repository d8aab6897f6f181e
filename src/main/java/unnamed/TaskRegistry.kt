package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/** The registered tasks TaskCheckTimer checks each second, and the listeners their firing reaches. */
object TaskRegistry {
    val tasks = CopyOnWriteArrayList<DramaTask>()
    val listeners = CopyOnWriteArrayList<TaskFireListener>()
    val handler = Handler(Looper.getMainLooper())

    val taskSnapshot: List<DramaTask>
        get() = tasks.toList()

    /** A newer task of the same kind (from a later status refresh) replaces the older one. */
    fun register(task: DramaTask) {
        tasks.removeAll { it.javaClass == task.javaClass }
        tasks.add(task)
    }
}
