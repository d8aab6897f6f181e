package com.zalroro.ad.yzz.ms;

import com.zalroro.ad.yzz.ms.supporter.ad.recycler.RecyclerAdSource;
import com.zalroro.ad.yzz.ms.supporter.loader.AdLoadError;

import java.util.List;

/**
 * Loads the advance-sign (reward) ads; OnAdvanceSignClickListener hears the result.
 */
public class AdvanceSignLoader {
    public interface OnAdvanceSignClickListener {
        void onSuccess(List<RecyclerAdSource> list);

        void onDismiss();

        void onError(AdLoadError error);
    }
}
