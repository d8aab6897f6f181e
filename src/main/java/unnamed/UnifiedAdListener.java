/*
 * Adapts native ad load results to the loader's callback. On success only the first non-null entry
 * is wrapped as a UnifiedNativeAd and reported with loader.tag. An empty list or a null error is
 * reported as failure code 80001.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class UnifiedAdListener implements NativeADUnifiedListener {
    public final NativeUnifiedAdLoader loader;

    public UnifiedAdListener(NativeUnifiedAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onADLoaded(List<NativeUnifiedADData> data) {
        NativeUnifiedAdLoader loader = this.loader;
        // A null or empty list is reported as failure 80001 with "load list is empty".
        if (data == null || data.size() <= 0) {
            loader.callback.notifyAdFailed(80001, "load list is empty");
            return;
        }
        // If every entry is null, the loop ends without reporting either success or failure.
        for (NativeUnifiedADData entry : data) {
            if (entry != null) {
                UnifiedNativeAd ad = new UnifiedNativeAd(loader, entry, loader.params, loader.tag);
                loader.callback.notifyAdSuccess(ad, loader.tag);
                // Only the first non-null ad is reported
                break;
            }
        }
    }

    @Override
    public final void onNoAD(AdError error) {
        NativeUnifiedAdLoader loader = this.loader;
        if (error != null) {
            // The error's code and message are passed through unchanged.
            loader.callback.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        } else {
            loader.callback.notifyAdFailed(80001, "error is null");
        }
    }
}
