// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import java.util.List;

/** Drama data. Answers come on the main thread, errors while the SDK is not started or for an unknown drama. */
public interface IDJXService {
    /** Page (1-based) of the recommended dramas; past the catalogue's end the list is empty. */
    void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    /** Page (1-based) of the dramas of one category (a drama's type); an unknown category gives an empty list. */
    void requestDramaByCategory(String category, int page, int count, IDJXCallback<List<DJXDrama>> callback);

    /** Page (1-based) of the dramas whose title contains the query (isFuzzy) or equals it. */
    void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXCallback<List<DJXDrama>> callback);

    /** Lock state of episodes 1..count (at most the drama's total). */
    void getEpisodesStatus(long dramaId, int count, IDJXCallback<List<DJXEpisodeStatus>> callback);

    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }
}
