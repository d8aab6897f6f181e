package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

object JobFactory {
    /** A job whose children fail on their own, so one failed launch doesn't cancel the others. */
    fun create(): CompletableJob = SupervisorJob()
}
