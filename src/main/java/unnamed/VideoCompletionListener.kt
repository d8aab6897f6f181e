/*
 * When playback ends, logs the finished video, marks the unit as not playing, then tells the
 * unit's callback which video completed.
 */
package unnamed

import android.media.MediaPlayer
import android.util.Log

class VideoCompletionListener(val unit: RestrictedVideoPlayerUnit) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        Log.d("RestrictedUserVideoPlayerUnit", "video completed: ${unit.currentVideo}")
        unit.setPlaying(false)
        unit.callback.onVideoCompleted(unit.currentVideo)
    }
}
