package unnamed

import com.dradenor.drama.task.TaskManager

/** Switches the server's app config sets for the client. */
object AppRemoteConfig {

    /** What follows a withdraw's success ("dialog", "mini_program"); empty when the config has not said. */
    fun getWithdrawSuccessAction(): String = TaskManager.appConfig?.withdrawSuccessAction.orEmpty()
}
