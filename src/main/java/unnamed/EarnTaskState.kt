package unnamed

import com.dradenor.drama.bean.res.TaskCenterBean

/** The earn page's task-center load: in flight, loaded, or failed with a message. */
data class EarnTaskState(
    val isLoading: Boolean,
    val taskCenter: TaskCenterBean?,
    val errorMsg: String?
)
