// Stand-in for the Tencent GDT ad SDK type of this name (com.qq.e); only the members the app uses, no ad service.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }
}
