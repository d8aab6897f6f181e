package unnamed

import android.net.Uri
import android.widget.VideoView

/**
 * One self-hosted video on Android's own VideoView: load, play, pause (keeping the position), resume
 * where it stopped. Starting and stopping playback are reported to [callback] as watch start/stop.
 */
class RestrictedVideoPlayerUnit(
    val videoView: VideoView,
    val callback: OnItemSelectListener
) {
    var currentVideo: Long = 0L
    var source: String = ""
    var isPrepared = false
    /** Whether playback should run once the video is prepared. */
    var shouldPlay = false
    /** Where to seek when the video is prepared. */
    var pendingSeekPosition = 0
    /** Where the unit was paused; play resumes from here. */
    var savedPosition = 0
    var isForeground = true
    var active = false
    private var playing = false

    fun load(id: Long, url: String) {
        currentVideo = id
        source = url
        isPrepared = false
        savedPosition = 0
        pendingSeekPosition = 0
        videoView.setOnPreparedListener {
            // the mode-0 body of VideoPreparedListener, which waits for the teen-mode pager it also serves
            isPrepared = true
            if (shouldPlay) {
                if (pendingSeekPosition > 0) {
                    videoView.seekTo(pendingSeekPosition)
                    pendingSeekPosition = 0
                }
                videoView.start()
                setPlaying(true)
            }
        }
        videoView.setOnCompletionListener(VideoCompletionListener(this))
        videoView.setOnErrorListener(VideoErrorListener(this))
        videoView.setVideoURI(Uri.parse(url))
    }

    fun play() {
        shouldPlay = true
        active = true
        isForeground = true
        if (isPrepared) {
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition)
                savedPosition = 0
            }
            videoView.start()
            setPlaying(true)
        } else {
            pendingSeekPosition = savedPosition
        }
    }

    fun pause() {
        shouldPlay = false
        if (videoView.isPlaying) {
            savedPosition = videoView.currentPosition
            videoView.pause()
        }
        setPlaying(false)
    }

    fun isPlaying(): Boolean = playing

    /** Pauses a playing unit or plays a paused one, then tells [onToggled] whether it now plays. */
    fun togglePause(onToggled: (Boolean) -> Unit) {
        if (playing) pause() else play()
        onToggled(playing)
    }

    fun setPlayerActive(active: Boolean) {
        this.active = active
        if (!active) pause()
    }

    /** Reports a change of the playing state as watch start or stop. */
    fun setPlaying(playing: Boolean) {
        if (this.playing == playing) return
        this.playing = playing
        if (playing) {
            callback.onWatchStart(currentVideo.toInt(), videoView.duration.toLong())
        } else {
            callback.onWatchStop(currentVideo)
        }
    }

    /** Ends playback of this video; [completed] false after an error. */
    fun finish(completed: Boolean) {
        shouldPlay = false
        setPlaying(false)
        if (completed) callback.onVideoCompleted(currentVideo)
    }

    fun release() {
        shouldPlay = false
        setPlaying(false)
        videoView.stopPlayback()
        isPrepared = false
    }
}
