package com.dradenor.drama.ui.play

import android.util.Log
import unnamed.NetworkListener

/** The drama player's network monitor listener: it logs the network changes the monitor reports. */
class PlayerNetworkListener(private val activity: DramaPlayActivity) : NetworkListener {
    override fun onAvailable() {
        Log.d("DramaPlayActivity", "network available, drama ${activity.dramaId}")
    }

    override fun onCapabilitiesChanged(wifi: Boolean, cellular: Boolean) {
        Log.d("DramaPlayActivity", "network wifi=$wifi cellular=$cellular")
    }

    override fun onLost() {
        Log.d("DramaPlayActivity", "network lost, drama ${activity.dramaId}")
    }
}
