/*
 * Logs playback errors and ends the player unit with false.
 */
package unnamed

import android.media.MediaPlayer
import android.util.Log

class VideoErrorListener(val playerUnit: RestrictedVideoPlayerUnit) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.w("RestrictedUserVideoPlayerUnit", "video error: ${playerUnit.source} what=$what extra=$extra")
        playerUnit.finish(false)
        // True marks the error handled, so MediaPlayer skips its completion callback.
        return true
    }
}
