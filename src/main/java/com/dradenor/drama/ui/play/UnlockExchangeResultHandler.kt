package com.dradenor.drama.ui.play

import android.util.Log
import kotlinx.serialization.json.JsonElement

/** Result of exchanging red-packet balance for unlock minutes (the server's answer is only logged). */
internal object UnlockExchangeResultHandler : (JsonElement?) -> Unit {
    override fun invoke(result: JsonElement?) {
        Log.d("DramaPlayActivity", "exchangeRedpacketForUnlock: $result")
    }
}
