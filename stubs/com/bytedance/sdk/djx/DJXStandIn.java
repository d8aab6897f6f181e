// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's catalogue of dramas, its service and factory, and its players: each player is a
 * coloured view with the drama's title and episode. Episodes past the free count stay locked until
 * the unlock flow of a detail player unlocks them.
 */
public final class DJXStandIn {
    private static final String[] TITLES = {"逆袭人生", "闪婚总裁", "重生之门", "神医归来", "战神回归", "千金归来",
            "豪门长媳", "我的师父", "江湖夜雨", "长街灯火", "隐龙", "归途"};
    private static final String[] TYPES = {"都市", "爱情", "悬疑", "医术", "战神", "家庭"};
    private static final int[] COLORS = {0xFF6A1B9A, 0xFF00695C, 0xFFE65100, 0xFF283593, 0xFFAD1457, 0xFF2E7D32};
    /** Free episodes when the detail config gives none. */
    static final int DEFAULT_FREE = 5;

    public static final List<DJXDrama> CATALOG = new ArrayList<>();
    private static final Map<Long, Integer> FREE = new HashMap<>();
    private static final Map<Long, Set<Integer>> UNLOCKED = new HashMap<>();

    static {
        for (int i = 0; i < TITLES.length; i++) {
            long id = i + 1;
            CATALOG.add(new DJXDrama(id, TITLES[i], TYPES[i % TYPES.length], 30 + 10 * (i % 6),
                    "http://127.0.0.1/djx/cover/" + id + ".jpg"));
        }
    }

    private DJXStandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static DJXDrama find(long id) {
        for (DJXDrama d : CATALOG) if (d.id == id) return d;
        return null;
    }

    static boolean isLocked(long dramaId, int index) {
        Integer free = FREE.get(dramaId);
        int f = free == null || free < 0 ? DEFAULT_FREE : free;
        Set<Integer> unlocked = UNLOCKED.get(dramaId);
        return index > f && (unlocked == null || !unlocked.contains(index));
    }

    static Map<String, Object> event(DJXDrama drama, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("index", index);
        map.put("total", drama.total);
        return map;
    }

    private static DJXError notReady(String what) {
        return new DJXError(-1, DJXSdk.isStartSuccess() ? "unknown drama " + what : "DJXSdk not started");
    }

    private static void answerPage(List<DJXDrama> list, int page, int count, IDJXService.IDJXCallback<List<DJXDrama>> callback) {
        post(() -> {
            if (!DJXSdk.isStartSuccess()) {
                callback.onError(notReady(""));
                return;
            }
            int from = Math.min(Math.max(page - 1, 0) * count, list.size());
            callback.onSuccess(new ArrayList<>(list.subList(from, Math.min(from + count, list.size()))), new DJXOthers());
        });
    }

    static final IDJXService SERVICE = new IDJXService() {
        @Override
        public void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
            post(() -> {
                if (!DJXSdk.isStartSuccess()) {
                    callback.onError(notReady(""));
                    return;
                }
                int from = Math.min(Math.max(page - 1, 0) * count, CATALOG.size());
                callback.onSuccess(new ArrayList<>(CATALOG.subList(from, Math.min(from + count, CATALOG.size()))),
                        new DJXOthers());
            });
        }

        @Override
        public void requestDramaByCategory(String category, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
            List<DJXDrama> list = new ArrayList<>();
            for (DJXDrama d : CATALOG) if (d.type.equals(category)) list.add(d);
            answerPage(list, page, count, callback);
        }

        @Override
        public void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
            List<DJXDrama> list = new ArrayList<>();
            for (DJXDrama d : CATALOG) if (isFuzzy ? d.title.contains(query) : d.title.equals(query)) list.add(d);
            answerPage(list, page, count, callback);
        }

        @Override
        public void getEpisodesStatus(long dramaId, int count, IDJXCallback<List<DJXEpisodeStatus>> callback) {
            post(() -> {
                DJXDrama drama = find(dramaId);
                if (!DJXSdk.isStartSuccess() || drama == null) {
                    callback.onError(notReady(String.valueOf(dramaId)));
                    return;
                }
                List<DJXEpisodeStatus> list = new ArrayList<>();
                for (int i = 1; i <= Math.min(count, drama.total); i++) list.add(new DJXEpisodeStatus(isLocked(dramaId, i)));
                callback.onSuccess(list, new DJXOthers());
            });
        }
    };

    static final IDJXWidgetFactory FACTORY = new IDJXWidgetFactory() {
        @Override
        public void loadDramaCard(DJXWidgetDramaCardParams params, int dramaId, Callback callback) {
            post(() -> {
                DJXDrama drama = find(dramaId);
                if (!DJXSdk.isStartSuccess() || drama == null) callback.onError(notReady(String.valueOf(dramaId)));
                else callback.onSuccess(new CardElement(drama, params));
            });
        }

        @Override
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            DJXDrama drama = find(params.dramaId);
            if (!DJXSdk.isStartSuccess() || drama == null) return null;
            return new DetailWidget(drama, params.index, params.config, params.config.listener);
        }

        @Override
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            DJXDrama drama = params.topDramaId > 0 ? find(params.topDramaId) : CATALOG.get(0);
            if (!DJXSdk.isStartSuccess() || drama == null) return null;
            DJXDramaDetailConfig config = params.detailConfig != null ? params.detailConfig
                    : DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_COMMON, -1, null);
            return new DetailWidget(drama, 1, config, params.listener != null ? params.listener : config.listener);
        }
    };

    static FrameLayout screen(Context context, DJXDrama drama, TextView label) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(COLORS[(int) (drama.id % COLORS.length)]);
        label.setTextColor(Color.WHITE);
        label.setTextSize(20);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** A card plays episode 1; a tap goes to the app's click listener, else toggles play. */
    static final class CardElement implements IDJXElement {
        private final DJXDrama drama;
        private final IDJXDramaListener listener;
        private final TextView label;
        private final View view;
        private boolean playing;

        CardElement(DJXDrama drama, DJXWidgetDramaCardParams params) {
            this.drama = drama;
            this.listener = params.listener;
            label = new TextView(DJXSdk.context);
            view = screen(DJXSdk.context, drama, label);
            view.setOnClickListener(v -> {
                if (params.clickListener != null) params.clickListener.onClick();
                else if (playing) pause();
                else start();
            });
            render();
            if (params.autoPlay) start();
        }

        private void render() {
            label.setText(drama.title + (playing ? "" : "\n❚❚"));
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public DJXDrama getDrama() {
            return drama;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void start() {
            if (playing) return;
            playing = true;
            render();
            if (listener != null) listener.onDJXVideoPlay(event(drama, 1));
        }

        @Override
        public void pause() {
            if (!playing) return;
            playing = false;
            render();
            if (listener != null) listener.onDJXVideoPause(event(drama, 1));
        }
    }

    /**
     * The detail player shows one episode. Shown on a locked episode it pauses and asks the app's
     * unlock listener; once the app confirms (and, in MODE_SPECIFIC, its ad reports a verified
     * reward) the episode is unlocked, unlockFlowEnd is reported and play goes on.
     */
    static final class DetailWidget implements IDJXWidget {
        final DJXDrama drama;
        final DJXDramaDetailConfig config;
        final IDJXDramaListener listener;
        final DetailFragment fragment = new DetailFragment();
        int index;
        boolean playing;

        DetailWidget(DJXDrama drama, int index, DJXDramaDetailConfig config, IDJXDramaListener listener) {
            this.drama = drama;
            this.config = config;
            this.listener = listener;
            this.index = index;
            FREE.put(drama.id, config.freeSet);
            fragment.widget = this;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public void setCurrentDramaIndex(int index) {
            show(index);
        }

        void show(int i) {
            index = Math.max(1, Math.min(i, drama.total));
            setPlaying(false);
            if (listener != null) listener.onDJXPageChange(index - 1, event(drama, index));
            if (isLocked(drama.id, index)) requestUnlock();
            else setPlaying(true);
        }

        void requestUnlock() {
            IDJXDramaUnlockListener unlock = config.unlockListener;
            if (unlock == null) return;
            unlock.unlockFlowStart(drama, info -> {
                if (config.mode != DJXDramaUnlockAdMode.MODE_SPECIFIC) {
                    finishUnlock(unlock, true);
                    return;
                }
                unlock.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
                    @Override
                    public void onShow(String adId) {
                    }

                    @Override
                    public void onRewardVerify(DJXRewardAdResult result) {
                        finishUnlock(unlock, result.verified);
                    }
                });
            }, null);
        }

        private void finishUnlock(IDJXDramaUnlockListener unlock, boolean verified) {
            if (verified) {
                Set<Integer> unlocked = UNLOCKED.get(drama.id);
                if (unlocked == null) UNLOCKED.put(drama.id, unlocked = new HashSet<>());
                unlocked.add(index);
            }
            unlock.unlockFlowEnd(drama, verified ? null : IDJXDramaUnlockListener.UnlockErrorStatus.REWARD_NOT_VERIFIED, null);
            if (verified) setPlaying(true);
        }

        void setPlaying(boolean play) {
            if (playing != play) {
                playing = play;
                if (listener != null) {
                    if (play) listener.onDJXVideoPlay(event(drama, index));
                    else listener.onDJXVideoPause(event(drama, index));
                }
            }
            fragment.render();
        }

        void onTap() {
            if (isLocked(drama.id, index)) requestUnlock();
            else setPlaying(!playing);
        }
    }

    /** The detail player's page; shown for the first time it opens its episode, later resumes play. */
    public static final class DetailFragment extends Fragment {
        DetailWidget widget;
        private TextView label;
        private boolean shown;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            label = new TextView(requireContext());
            if (widget == null) return new FrameLayout(requireContext());
            View root = screen(requireContext(), widget.drama, label);
            root.setOnClickListener(v -> widget.onTap());
            DJXPlayerView player = new DJXPlayerView(requireContext(), widget);
            player.addView(root);
            VerticalViewPager pager = new VerticalViewPager(requireContext());
            pager.addView(player);
            render();
            return pager;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (widget == null) return;
            if (!shown) {
                shown = true;
                widget.show(widget.index);
            } else if (!isLocked(widget.drama.id, widget.index)) {
                widget.setPlaying(true);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (widget != null) widget.setPlaying(false);
        }

        void render() {
            if (label == null || widget == null) return;
            DetailWidget w = widget;
            String state = isLocked(w.drama.id, w.index) ? "\n未解锁" : w.playing ? "" : "\n❚❚";
            label.setText(w.drama.title + "\n第" + w.index + "集 / 共" + w.drama.total + "集" + state);
        }
    }

    /** The detail player's pager, as the app's playback gate looks it up by name. */
    static final class VerticalViewPager extends FrameLayout {
        VerticalViewPager(Context context) {
            super(context);
        }
    }

    /** The pager's player view: the app's playback gate starts and pauses it (it needs mMediaPlayer set). */
    public static final class DJXPlayerView extends FrameLayout {
        private final DetailWidget mMediaPlayer;

        DJXPlayerView(Context context, DetailWidget widget) {
            super(context);
            mMediaPlayer = widget;
        }

        public void start() {
            if (!isLocked(mMediaPlayer.drama.id, mMediaPlayer.index)) mMediaPlayer.setPlaying(true);
        }

        public void pause() {
            mMediaPlayer.setPlaying(false);
        }
    }
}
