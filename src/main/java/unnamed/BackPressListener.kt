package unnamed

/** Told when the user confirms raising the withdraw ratio in a scene (e.g. "scene_sign_interrupt"). */
interface BackPressListener {
    fun onRaiseRatioConfirm(scene: String)
}
