// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;

/** A drama card: its view plays one drama in a list item. The stand-in reads autoPlay and the two listeners. */
public class DJXWidgetDramaCardParams {
    public boolean autoPlay = true;
    public ICardClickListener clickListener;
    public IDJXDramaListener listener;

    public static DJXWidgetDramaCardParams obtain() {
        return new DJXWidgetDramaCardParams();
    }

    public DJXWidgetDramaCardParams width(int widthDp) { return this; }
    public DJXWidgetDramaCardParams hideSoundButton(boolean hide) { return this; }
    public DJXWidgetDramaCardParams hideReplayButton(boolean hide) { return this; }
    public DJXWidgetDramaCardParams muteDefault(boolean mute) { return this; }
    public DJXWidgetDramaCardParams looping(boolean looping) { return this; }

    public DJXWidgetDramaCardParams autoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public DJXWidgetDramaCardParams clickListener(ICardClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public DJXWidgetDramaCardParams listener(IDJXDramaListener listener) {
        this.listener = listener;
        return this;
    }

    /** A tap on the card; without one the card toggles play and pause itself. */
    public interface ICardClickListener {
        void onClick();
    }
}
