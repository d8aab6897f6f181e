/*
 * Handles MediaPlayer readiness for two player holders chosen by mode. Mode 0 treats the target as
 * a RestrictedVideoPlayerUnit, and any other mode treats it as a teen mode pager view holder. Both
 * branches set isPrepared, then start playback only if shouldPlay is already set, seeking first to
 * a positive pending position.
 */
package unnamed

import android.media.MediaPlayer
import android.view.View

import com.dradenor.drama.teenmode.TeenModeVideoPagerAdapter

/**
 * 视频准备完成监听器，按 mode 处理准备完成后的开始播放与进度跳转
 */
class VideoPreparedListener(
    val target: Any,
    val mode: Int
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        when (mode) {
            0 -> {
                // The target must match the mode, because a target of the wrong type throws
                // ClassCastException at this cast.
                val self = target as RestrictedVideoPlayerUnit
                self.isPrepared = true
                if (self.shouldPlay) {
                    // 需要播放时立即开始，先跳到待恢复的位置
                    val seekPos = self.pendingSeekPosition
                    if (seekPos > 0) {
                        self.videoView.seekTo(seekPos)
                        // Clearing the pending position here stops a later prepare on this unit
                        // from seeking again. The pager branch leaves its value in place.
                        self.pendingSeekPosition = 0
                    }
                    self.videoView.start()
                    self.setPlaying(true)
                }
            }
            else -> {
                val self = target as TeenModeVideoPagerAdapter.VH
                // 设置循环播放
                mediaPlayer!!.isLooping = true
                self.isPrepared = true
                // 隐藏加载进度
                self.binding.pbLoading.visibility = View.GONE
                // 需要播放时开始播放
                if (self.shouldPlay) {
                    // 恢复播放进度
                    val seekPos = self.pendingSeekPosition
                    if (seekPos > 0) {
                        self.binding.videoView.seekTo(seekPos)
                    }
                    self.binding.videoView.start()
                    // 隐藏播放图标
                    self.binding.ivPlay.visibility = View.GONE
                }
            }
        }
    }
}
