package unnamed

/** The popup scene that holds the screen's focus; NONE when no reward popup does. */
enum class WinScene { NONE }

/** Remembers which popup scene has the focus, so follow-up popups know whether they may show. */
object TaskDialogRequestHelper {
    private var focusWinScene = WinScene.NONE

    fun getFocusWinScene(): WinScene = focusWinScene

    fun setFocusWinScene(scene: WinScene) {
        focusWinScene = scene
    }
}
