package com.dradenor.drama.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.dradenor.drama.databinding.ViewCoinTaskBinding
import unnamed.setThrottledClickListener

/**
 * The feed's coin task: a coin with its amount over a progress bar that fills once per cycle
 * ([setProgressDuration], seconds). A full bar calls the completed listener; a tap on the coin the
 * coin listener.
 */
class CoinTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding = ViewCoinTaskBinding.inflate(LayoutInflater.from(context), this)

    val isTimerRunning get() = binding.progressTimer.running

    fun setCoinIconVisible(visible: Boolean) {
        binding.ivCoin.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun updateCoinText(text: String, animate: Boolean) {
        binding.tvCoin.text = text
    }

    /** Tells the user the cycle paid [coin] (shown as text) after a reward of [amount] coins. */
    fun showRewardFeedback(coin: String, amount: Int) {
        Toast.makeText(context, "+$coin", Toast.LENGTH_SHORT).show()
    }

    fun setProgressDuration(seconds: Long) {
        binding.progressTimer.durationMs = seconds * 1000
    }

    /** Starts a new cycle from zero. */
    fun startProgress() = binding.progressTimer.startAt(0L)

    fun resumeProgress() = binding.progressTimer.resume()

    fun pauseProgress() = binding.progressTimer.pause()

    fun getCurrentElapsedMs() = binding.progressTimer.elapsedMs

    fun setOnCoinClickListener(listener: () -> Unit) = binding.ivCoin.setThrottledClickListener { listener() }

    fun setOnProgressCompletedListener(listener: () -> Unit) {
        binding.progressTimer.onCompleted = listener
    }
}

/** The progress bar of [CoinTaskView]: it counts elapsed time in steps while running. */
class CoinProgressTimer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    var durationMs = 30_000L
    var elapsedMs = 0L
        private set
    var running = false
        private set
    var onCompleted: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            elapsedMs += STEP_MS
            show()
            if (elapsedMs >= durationMs) {
                running = false
                onCompleted?.invoke()
            } else handler.postDelayed(this, STEP_MS)
        }
    }

    /** Starts (running) from [elapsed] ms into the cycle. */
    fun startAt(elapsed: Long) {
        handler.removeCallbacks(tick)
        elapsedMs = elapsed
        show()
        running = true
        handler.postDelayed(tick, STEP_MS)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun resume() {
        if (running || elapsedMs >= durationMs) return
        running = true
        handler.postDelayed(tick, STEP_MS)
    }

    private fun show() {
        progress = (max * elapsedMs.coerceAtMost(durationMs) / durationMs).toInt()
    }

    override fun onDetachedFromWindow() {
        pause()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val STEP_MS = 200L
    }
}
