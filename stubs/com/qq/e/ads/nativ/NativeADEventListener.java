// Stand-in for the Tencent GDT ad SDK type of this name (com.qq.e); only the members the app uses, no ad service.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
