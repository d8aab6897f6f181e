/*
 * Records on the play activity that the coin task submission failed.
 */
package com.dradenor.drama.ui.play

class DramaPlayActivitySubmitCoinTaskFailure(private val activity: DramaPlayActivity) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        activity.coinTaskSubmitFailed = true
    }

}
