/*
 * Handles SoundPool load results. Each successful sound id is added to AudioPlayer.loadedSoundIds,
 * and the pending sound is started once its own id finishes loading.
 */
package unnamed;

import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    @Override
    public final void onLoadComplete(SoundPool soundPool, int soundId, int status) {
        // A status other than 0 is a failed load; it is logged, and the id is not recorded.
        if (status != 0) {
            Log.w("AudioController", "SoundPool load failed, soundId=" + soundId + " status=" + status);
            return;
        }
        AudioPlayer.loadedSoundIds.add(soundId);
        // If the pending sound has just finished loading, start it now.
        int pendingId = AudioPlayer.pendingSoundId;
        // pendingSoundId 0 means nothing is pending, and the start happens only while pendingState
        // is 0.
        if (pendingId != 0 && AudioPlayer.pendingState == 0) {
            Integer resolved = AudioPlayer.soundIdMap.get(pendingId);
            // soundIdMap maps the pending id to a pool id; if pending id 5 maps to 12, only the
            // load of soundId 12 starts it.
            if (resolved != null && resolved.intValue() == soundId) {
                Handler handler = AudioPlayer.handler;
                AudioPlayer.startPending();
            }
        }
    }
}
