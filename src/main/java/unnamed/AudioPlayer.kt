package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.dradenor.drama.audio.AudioScene

/**
 * The app's sounds. Effects and voice lines (AudioScene) play one after another on the one-stream
 * SoundPool that MainActivity builds; a list plays in order and its callback runs when the last one
 * ends, or at once when effects are off or not set up. Background music loops through playlist on a
 * MediaPlayer, paused while the home tab (the video feed) is shown.
 */
object AudioPlayer {

    var initialized = false
    var appContext: Context? = null
    var playlist: List<Int> = emptyList()
    var soundPool: SoundPool? = null

    // SoundPool state, read by SoundLoadListener: raw resource id -> SoundPool sound id.
    @JvmField val soundIdMap = HashMap<Int, Int>()
    @JvmField val loadedSoundIds = HashSet<Int>()
    /** Raw resource id waiting for its load to finish before it plays; 0 when none. */
    @JvmField var pendingSoundId = 0
    /** 0 while the pending sound should still start once loaded; 1 once it was dropped. */
    @JvmField var pendingState = 0
    @JvmField val handler = Handler(Looper.getMainLooper())

    private var bgmEnabled = true
    private var sfxEnabled = true
    private var homeTabShown = false
    private var bgmPlayer: MediaPlayer? = null
    private var bgmIndex = 0
    private val queue = ArrayDeque<AudioScene>()
    private var onQueueDone: (() -> Unit)? = null
    private val durations = HashMap<Int, Long>()
    private var streamId = 0
    /** Uptime at which the next scene is due; 0 when none is scheduled. */
    private var nextAt = 0L
    /** Time left before the next scene while paused; -1 when none. */
    private var nextLeft = -1L
    private val nextRunnable = Runnable { nextAt = 0L; playNext() }

    fun setBgmEnabled(enabled: Boolean) {
        bgmEnabled = enabled
        if (enabled) play() else bgmPlayer?.pause()
    }

    fun setSfxEnabled(enabled: Boolean) {
        sfxEnabled = enabled
        if (!enabled) stopAll()
    }

    /** Starts or continues the background music. */
    fun play() {
        if (!bgmEnabled || homeTabShown || playlist.isEmpty()) return
        val player = bgmPlayer ?: createBgmPlayer() ?: return
        if (!player.isPlaying) player.start()
    }

    fun play(scene: AudioScene, onComplete: (() -> Unit)?) = play(listOf(scene), onComplete)

    /** Plays the scenes in order, replacing what was playing; onComplete runs after the last one. */
    fun play(scenes: List<AudioScene>, onComplete: (() -> Unit)?) {
        stopAll()
        queue.addAll(scenes)
        onQueueDone = onComplete
        playNext()
    }

    /** Stops the effect or voice line playing and drops the rest of its list and its callback. */
    fun stopAll() {
        handler.removeCallbacks(nextRunnable)
        nextAt = 0L
        nextLeft = -1L
        queue.clear()
        onQueueDone = null
        pendingState = 1
        soundPool?.stop(streamId)
    }

    fun pause() {
        bgmPlayer?.pause()
        soundPool?.autoPause()
        handler.removeCallbacks(nextRunnable)
        if (nextAt > 0L) {
            nextLeft = maxOf(0L, nextAt - SystemClock.uptimeMillis())
            nextAt = 0L
        }
    }

    fun resume() {
        soundPool?.autoResume()
        if (nextLeft >= 0L) {
            nextAt = SystemClock.uptimeMillis() + nextLeft
            handler.postAtTime(nextRunnable, nextAt)
            nextLeft = -1L
        }
        play()
    }

    fun onHomeTabShown() {
        homeTabShown = true
        bgmPlayer?.pause()
    }

    fun onHomeTabHidden() {
        homeTabShown = false
        play()
    }

    /** Starts the sound whose load SoundLoadListener has just seen finish. */
    @JvmStatic
    fun startPending() {
        val soundId = soundIdMap[pendingSoundId] ?: return
        start(pendingSoundId, soundId)
    }

    private fun playNext() {
        val scene = queue.removeFirstOrNull()
        if (scene == null) {
            onQueueDone?.also { onQueueDone = null }?.invoke()
            return
        }
        val pool = soundPool
        val context = appContext
        if (!sfxEnabled || pool == null || context == null) {
            nextAt = SystemClock.uptimeMillis()
            handler.postAtTime(nextRunnable, nextAt)
            return
        }
        val soundId = soundIdMap.getOrPut(scene.resId) { pool.load(context, scene.resId, 1) }
        if (soundId in loadedSoundIds) {
            start(scene.resId, soundId)
        } else {
            pendingSoundId = scene.resId
            pendingState = 0
        }
    }

    private fun start(resId: Int, soundId: Int) {
        pendingSoundId = 0
        streamId = soundPool?.play(soundId, 1f, 1f, 1, 0, 1f) ?: 0
        nextAt = SystemClock.uptimeMillis() + duration(resId)
        handler.postAtTime(nextRunnable, nextAt)
    }

    private fun duration(resId: Int): Long = durations.getOrPut(resId) {
        val retriever = MediaMetadataRetriever()
        runCatching {
            appContext!!.resources.openRawResourceFd(resId).use {
                retriever.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
        }.getOrNull().also { retriever.release() } ?: 0L
    }

    private fun createBgmPlayer(): MediaPlayer? {
        val player = runCatching { MediaPlayer.create(appContext, playlist[bgmIndex]) }.getOrNull() ?: return null
        player.setOnCompletionListener {
            it.release()
            bgmPlayer = null
            bgmIndex = (bgmIndex + 1) % playlist.size
            play()
        }
        bgmPlayer = player
        return player
    }
}
