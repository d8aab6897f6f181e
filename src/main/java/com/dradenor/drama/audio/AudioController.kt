package com.dradenor.drama.audio

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.AudioPlayer

/** Observes the process lifecycle: sounds pause while the app is in the background. */
class AudioController : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) = AudioPlayer.resume()

    override fun onStop(owner: LifecycleOwner) = AudioPlayer.pause()
}
