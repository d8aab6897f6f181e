/*
 * Routes callbacks from the ad SDK, the network monitor and the device-id services into the app by
 * letting one object implement many listener and provider interfaces. The final field kind picks
 * the role. Each method casts target to the type that role expects, then either calls it directly
 * or packs an event code and payload into a SparseArray and hands it to a callback held by that
 * target. An OAID is read either from a content provider or through a binder transaction whose
 * proxy wrapBinder creates. Kind 12 keeps a LinkedHashMap of strings that serializeState writes as
 * JSON and the String constructor reads back.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dradenor.drama.ui.home.recommend.RecommendFragment;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

import org.json.JSONArray;

/**
 * Methods do not check kind against the interface being called, so a branch that casts target to a
 * type it is not ends in a ClassCastException. Kind and target must therefore be set up together
 * by the constructor used.
 */
public final class AdListenerBridge implements OnSwipeListener, NetChangeListener, BinderServiceCall, OaidProvider, ClientUdidStorage, UnifiedBannerADListener, NativeADMediaListener, NativeADEventListener, BitmapMemoryCache, StreamDownloader, NativeADUnifiedListener, UnifiedInterstitialMediaListener, GDTAppDialogClickListener, UnifiedInterstitialADListener, ValueMatcher {
    /**
     * Fixed at construction and read by the listener methods to pick a branch. 12 marks the
     * string-map form and 9 the copy of ParamHolder params, while 13, 14, 15, 19, 20, 21, 23 and
     * 24 select specific ad targets in the callbacks below.
     */
    public final int kind;
    /**
     * The object each branch casts and acts on: a loader, ad item, adapter, store, map or mode
     * object, depending on kind. It is public and not final, so it can be assigned after
     * construction. Instances from the (int, boolean) constructor need this, since that
     * constructor leaves it null.
     */
    public Object target;


    private final void skipVideoError(AdError adError) {
    }

    private final void skipVideoComplete() {
    }

    private final void skipVideoPageClose() {
    }

    private final void skipVideoPageOpen() {
    }

    private final void skipVideoPause() {
    }

    private final void skipVideoReady() {
    }

    private final void skipNetLost() {
    }


    private final void skipAdExposed() {
    }

    private final void skipAdExposure() {
    }

    private final void skipVideoReadyAt(long millis) {
    }

    private final void skipVideoProgress(long millis) {
    }

    private final void skipAdOpened() {
    }

    private final void skipAdStatusChanged() {
    }

    private final void skipRenderSuccess() {
    }

    private final void skipAdError(AdError adError) {
    }

    private final void skipNoAd(AdError adError) {
    }

    private final void skipVideoCached() {
    }

    private final void skipVideoClicked() {
    }

    private final void skipVideoCompleted() {
    }

    private final void skipVideoInit() {
    }

    private final void skipVideoLoading() {
    }

    private final void skipVideoLoaded(int i) {
    }

    private final void skipButtonClick(int i) {
    }

    private final void skipVideoResume() {
    }

    private final void skipVideoStart() {
    }

    private final void skipVideoStop() {
    }

    private final void skipAdClicked() {
    }

    private final void skipAdClosed() {
    }

    private final void skipAdLeftApplication() {
    }

    private final void skipAdReceive() {
    }

    private final void skipRenderFail() {
    }

    /**
     * Returns null for a null binder. For a binder in this process whose local interface is a
     * DeviceIdManager, that object is returned as is. Any other binder is wrapped in a
     * DeviceIdManagerProxy, whose remote field later carries the transaction in
     * readOaidFromService.
     */
    @Override 
    public Object wrapBinder(IBinder binder) {
        DeviceIdManager manager;
        int status = DeviceIdSupport.status;
        if (binder == null) {
            manager = null;
        } else {
            // queryLocalInterface returns an object only when the binder was created in this
            // process with this exact descriptor; a binder from another process yields null and
            // takes the proxy path.
            IInterface query = binder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            if (query == null || !(query instanceof DeviceIdManager)) {
                // The remote binder is stored after construction, so the proxy can only make calls
                // once this assignment has run.
                DeviceIdManagerProxy proxy = new DeviceIdManagerProxy();
                proxy.remote = binder;
                manager = proxy;
            } else {
                manager = (DeviceIdManager) query;
            }
        }
        return manager;
    }

    @Override 
    public void saveClientUdid(Object obj) {
        String clientUdid = (String) obj;
        ((KeyValueStore) this.target).putString("clientudid", clientUdid);
    }

    @Override 
    public OaidResult readMeizuOaid(Context context) {
        Cursor cursor = null;
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver contentResolver = context.getContentResolver();
        OaidResult result = null;
        try {
            // Only the selection arguments are given, with "oaid" as the single entry; the
            // projection, selection and sort order are all null.
            cursor = contentResolver.query(uri, null, null, new String[]{"oaid"}, null);
            if (cursor == null) {
                return null;
            }
            result = new OaidResult();
            String str = null;
            if (!cursor.isClosed()) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("value");
                if (columnIndex >= 0) {
                    str = cursor.getString(columnIndex);
                }
            }
            result.oaid = str;
        } catch (Throwable th) {
            // Any Throwable, including a provider or permission failure, ends here with the cursor
            // closed and null returned, so callers see the same result as when no cursor comes
            // back.
            th.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // The success path closes the cursor here, after oaid has been copied into result.
        cursor.close();
        return result;
    }

    @Override 
    public void onNetChanged(boolean isConnected, boolean isWifi) {
        Log.e("initNetMonitor", "onNetChanged " + isConnected + " " + isWifi);
    }

    @Override 
    public void onNetLost() {
        Log.e("initNetMonitor", "onNetLost");
    }

    @Override 
    public String formatValue(Object obj, String key, StringFormatter formatter) {
        String value = (String) obj;
        return formatter != null ? formatter.format(value, key) : value;
    }

    @Override 
    public void putBitmap(CacheKey key, Bitmap bitmap, Map map) {
        int size = ViewClickUtils.getBitmapSize(bitmap);
        ((TextBufferCache) this.target).put(key, bitmap, map, size);
    }

    @Override 
    public InputStream getStream(String str, Object obj) {
        InputStream stream = ((DelegateDownloader) this.target).getStream(str, null);
        // The scheme is checked only after the stream is fetched, so a failure in the delegate
        // surfaces before any wrapping happens.
        switch (ImageDownloader.Scheme.ofUri(str)) {
            case HTTP:
            case HTTPS:
                return new WrappedInputStream(stream);
            default:
                return stream;
        }
    }

    @Override 
    public void onADClicked() {
        int i = kind;
        if (i != 13) {
            switch (i) {
                case 15:
                    InterstitialAdAdapter adapter = (InterstitialAdAdapter) this.target;
                    adapter.notifyOnClickAd();
                    return;
                // Label order does not matter in a Java switch, so kinds 20 and 21 still reach
                // their own cases below; default takes only kinds other than 15, 20 and 21.
                default:
                    CommonUtils.logDebug("onADClicked");
                    ExpressAdItem adItem = ((ExpressAdLoader) this.target).adItem;
                    if (adItem != null && adItem.callback != null) {
                        SparseArray sparseArray = new SparseArray();
                        // putEvent is given the event code together with the keys -99999987 and
                        // -99999985, the same keys that onADLoaded and onNoAD fill by hand.
                        ParamUtils.putEvent(60004, sparseArray, -99999987, -99999985, Void.class);
                        adItem.callback.apply(sparseArray);
                        return;
                    }
                    return;
                case 20:
                    CommonUtils.logDebug("onADClicked");
                    ((NativeAdItem) this.target).handleClick();
                    return;
                case 21:
                    MediationBaseAdBridge mediationBaseAdBridge = (GdtNativeAdBridge) this.target;
                    if (mediationBaseAdBridge.mGMAd != null) {
                        SparseArray bridgeArray = new SparseArray();
                        ParamUtils.putEvent(1009, bridgeArray, -99999987, -99999985, Void.class);
                        mediationBaseAdBridge.mGMAd.apply(bridgeArray);
                        return;
                    }
                    return;
            }
        } else {
            GdtBannerLoader loader = (GdtBannerLoader) this.target;
            CommonUtils.logDebug("onADClicked ");
            BannerAdHolder bannerAd = loader.bannerAd;
            if (bannerAd != null && bannerAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60004, sparseArray, -99999987, -99999985, Void.class);
                bannerAd.callback.apply(sparseArray);
                return;
            }
        }
    }

    /**
     * The boolean is not read and target stays null. Target must be assigned before any listener
     * method that casts it is called, or the first field access throws a NullPointerException.
     */
    public AdListenerBridge(int i, boolean flag) {
        this.kind = i;
    }

    @Override 
    public void onADClosed() {
        int i = this.kind;
        if (i != 13) {
            CommonUtils.logDebug("onADClose");
            ExpressAdItem adItem = ((ExpressAdLoader) this.target).adItem;
            if (adItem != null && adItem.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60006, sparseArray, -99999987, -99999985, Void.class);
                adItem.callback.apply(sparseArray);
            }
        } else {
            CommonUtils.logDebug("onADClosed ");
            BannerAdHolder bannerAd = ((GdtBannerLoader) this.target).bannerAd;
            if (bannerAd != null && bannerAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60006, sparseArray, -99999987, -99999985, Void.class);
                bannerAd.callback.apply(sparseArray);
            }
        }
    }

    @Override 
    public void onADError(AdError adError) {
        switch (this.kind) {
        }
    }

    @Override 
    public void onADExposed() {
        int i = this.kind;
        if (i != 15) {
            switch (i) {
                case 20:
                    CommonUtils.logDebug("onADExposed");
                    NativeAdItem adItem = (NativeAdItem) this.target;
                    if (adItem.callback != null) {
                        SparseArray sparseArray = new SparseArray();
                        ParamUtils.putEvent(60009, sparseArray, -99999987, -99999985, Void.class);
                        adItem.callback.apply(sparseArray);
                        return;
                    }
                    return;
                default:
                    MediationBaseAdBridge mediationBaseAdBridge = (GdtNativeAdBridge) this.target;
                    if (mediationBaseAdBridge.mGMAd != null) {
                        SparseArray bridgeArray = new SparseArray();
                        ParamUtils.putEvent(1008, bridgeArray, -99999987, -99999985, Void.class);
                        mediationBaseAdBridge.mGMAd.apply(bridgeArray);
                        return;
                    }
                    return;
            }
        } else {
            InterstitialAdAdapter adapter = (InterstitialAdAdapter) this.target;
            adapter.notifyOnShowAd();
        }
    }

    @Override 
    public void onADExposure() {
        int i = this.kind;
        if (i != 13) {
            CommonUtils.logDebug("onADExposure");
            ExpressAdItem adItem = ((ExpressAdLoader) this.target).adItem;
            if (adItem != null && adItem.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60009, sparseArray, -99999987, -99999985, Void.class);
                adItem.callback.apply(sparseArray);
            }
        } else {
            CommonUtils.logDebug("onADExposure ");
            BannerAdHolder bannerAd = ((GdtBannerLoader) this.target).bannerAd;
            if (bannerAd != null && bannerAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60009, sparseArray, -99999987, -99999985, Void.class);
                bannerAd.callback.apply(sparseArray);
            }
        }
    }

    @Override 
    public void onADLeftApplication() {
        if (this.kind == 13) {
            GdtBannerLoader loader = (GdtBannerLoader) this.target;
            CommonUtils.logDebug("onADLeftApplication ");
            BannerAdHolder bannerAd = loader.bannerAd;
            if (bannerAd != null && bannerAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60012, sparseArray, -99999987, -99999985, Void.class);
                bannerAd.callback.apply(sparseArray);
            }
        }
    }

    @Override 
    public void onADLoaded(List list) {
        // The logged size falls back to 0 for a null list, so the message can be built before the
        // null check.
        CommonUtils.logDebug(new StringBuilder("onADLoaded native list = ").append(list).append(" list.size = ").append(list != null ? list.size() : 0).toString());
        NativeAdLoader loader = (NativeAdLoader) this.target;
        if (loader.callback != null && list != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60000);
            sparseArray.put(-99999985, null);
            ArrayList arrayList = new ArrayList(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) it.next();
                // Each item starts unreported and gets its own NetworkListener of kind 22, which
                // is constructed with the item itself.
                NativeAdItem adItem = new NativeAdItem();
                adItem.reported = false;
                adItem.eventListener = new NetworkListener(adItem, 22);
                adItem.adData = nativeUnifiedADData;
                arrayList.add(adItem);
            }
            sparseArray.put(50015, arrayList);
            loader.callback.apply(sparseArray);
        }
    }

    @Override 
    public void onADOpened() {
    }

    @Override 
    public void onADReceive() {
        int i = this.kind;
        if (i != 13) {
            CommonUtils.logDebug("adn onADReceive");
            ExpressAdLoader loader = (ExpressAdLoader) this.target;
            if (loader.callback != null) {
                loader.buildAdItem();
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(-99999987, 60008);
                sparseArray.put(-99999985, null);
                sparseArray.put(50005, loader.adItem);
                loader.callback.apply(sparseArray);
            }
        } else {
            CommonUtils.logDebug("onADReceive");
            GdtBannerLoader loader = (GdtBannerLoader) this.target;
            if (loader.loadCallback != null) {
                // With no bannerView the holder is not replaced, so the message carries whatever
                // bannerAd the loader held before, possibly null.
                UnifiedBannerView unifiedBannerView = loader.bannerView;
                if (unifiedBannerView != null) {
                    BannerAdHolder bannerAd = new BannerAdHolder();
                    bannerAd.bannerView = unifiedBannerView;
                    loader.bannerAd = bannerAd;
                }
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(-99999987, 60008);
                sparseArray.put(-99999985, null);
                sparseArray.put(50005, loader.bannerAd);
                loader.loadCallback.apply(sparseArray);
            }
        }
    }

    @Override 
    public void onADStatusChanged() {
        int i = this.kind;
    }

    @Override 
    public void onButtonClick(int i) {
        GdtInitAdapter initAdapter = (GdtInitAdapter) this.target;
        if (initAdapter.initConfig != null && initAdapter.initConfig.getInitCallback() != null) {
            SparseArray sparseArray = new SparseArray();
            ParamUtils.putEvent(8212, sparseArray, -99999987, -99999985, Void.class);
            sparseArray.put(8095, i);
            initAdapter.initConfig.getInitCallback().apply(sparseArray);
        }
    }

    @Override 
    public void onNoAD(AdError adError) {
        int i = this.kind;
        if (i != 13) {
            if (i == 19) {
                CommonUtils.logDebug("onNoAD adError = " + adError);
                NativeAdLoader loader = (NativeAdLoader) this.target;
                if (loader.callback != null) {
                    SparseArray sparseArray = new SparseArray();
                    sparseArray.put(-99999987, 60001);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50006, new AdErrorWrapper(adError));
                    loader.callback.apply(sparseArray);
                    return;
                }
                return;
            }
            CommonUtils.logDebug("adnOnError adError = " + adError);
            ExpressAdLoader loader = (ExpressAdLoader) this.target;
            if (loader.callback != null) {
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(-99999987, 60001);
                sparseArray.put(-99999985, null);
                sparseArray.put(50006, new AdErrorWrapper(adError));
                loader.callback.apply(sparseArray);
                return;
            }
            return;
        }
        CommonUtils.logDebug("onNoAD adError = " + adError);
        GdtBannerLoader.notifyError((GdtBannerLoader) this.target, adError);
    }

    @Override 
    public void onRenderFail() {
    }

    @Override 
    public void onRenderSuccess() {
    }

    @Override 
    public void onVideoCached() {
        CommonUtils.logDebug("adn onVideoCached");
        ExpressAdLoader loader = (ExpressAdLoader) this.target;
        if (loader.callback != null) {
            loader.buildAdItem();
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60003);
            sparseArray.put(-99999985, null);
            sparseArray.put(50005, loader.adItem);
            loader.callback.apply(sparseArray);
        }
    }

    @Override 
    public void onVideoClicked() {
        switch (this.kind) {
            case 14:
                CommonUtils.logDebug("onVideoCompleted");
                ((NativeVideoAdItem) this.target).handleVideoClick();
                return;
            default:
                CommonUtils.logDebug("onVideoCompleted");
                ((ExpressVideoAdItem) this.target).handleVideoClick();
                return;
        }
    }

    @Override 
    public void onVideoComplete() {
        int i = this.kind;
        if (i != 23) {
            CommonUtils.logDebug("onVideoComplete");
            ExpressAdItem adItem = (ExpressAdItem) this.target;
            if (adItem.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60005, sparseArray, -99999987, -99999985, Void.class);
                adItem.callback.apply(sparseArray);
                return;
            }
            return;
        }
        MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoComplete");
        MediationBaseAdBridge mediationBaseAdBridge = (GdtFullVideoAdBridge) this.target;
        if (mediationBaseAdBridge.mGMAd != null) {
            SparseArray sparseArray = new SparseArray();
            ParamUtils.putEvent(1026, sparseArray, -99999987, -99999985, Void.class);
            mediationBaseAdBridge.mGMAd.apply(sparseArray);
        }
    }

    @Override 
    public void onVideoCompleted() {
        int i = this.kind;
        if (i == 14) {
            CommonUtils.logDebug("onVideoCompleted");
            NativeVideoAdItem videoAd = (NativeVideoAdItem) this.target;
            if (videoAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60005, sparseArray, -99999987, -99999985, Void.class);
                videoAd.callback.apply(sparseArray);
                return;
            }
            return;
        }
        CommonUtils.logDebug("onVideoCompleted");
        ExpressVideoAdItem videoAd = (ExpressVideoAdItem) this.target;
        if (videoAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            ParamUtils.putEvent(60005, sparseArray, -99999987, -99999985, Void.class);
            videoAd.callback.apply(sparseArray);
        }
    }

    @Override 
    public void onVideoError(AdError adError) {
        int i = this.kind;
        if (i == 14) {
            CommonUtils.logDebug("onVideoError adError = " + adError);
            NativeVideoAdItem videoAd = (NativeVideoAdItem) this.target;
            if (videoAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(-99999987, 60010);
                sparseArray.put(-99999985, Void.class);
                sparseArray.put(50006, new AdErrorWrapper(adError));
                videoAd.callback.apply(sparseArray);
                return;
            }
            return;
        }
        if (i == 23) {
            MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoError");
            MediationBaseAdBridge mediationBaseAdBridge = (GdtFullVideoAdBridge) this.target;
            // The bridge route reads the message and code straight from the error into keys 8015
            // and 8014, so it needs a non-null error. With a null error nothing is sent, whereas
            // the item routes wrap the null.
            if (mediationBaseAdBridge.mGMAd != null && adError != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(1021, sparseArray, -99999987, -99999985, Void.class);
                sparseArray.put(8015, adError.getErrorMsg());
                sparseArray.put(8014, adError.getErrorCode());
                mediationBaseAdBridge.mGMAd.apply(sparseArray);
                return;
            }
            return;
        } else if (i == 24) {
            CommonUtils.logDebug("onVideoError adError = " + adError);
            ExpressAdItem adItem = (ExpressAdItem) this.target;
            if (adItem.callback != null) {
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(-99999987, 60010);
                sparseArray.put(-99999985, Void.class);
                sparseArray.put(50006, new AdErrorWrapper(adError));
                adItem.callback.apply(sparseArray);
                return;
            }
            return;
        } else {
            CommonUtils.logDebug("onVideoError adError = " + adError);
            ExpressVideoAdItem videoAd = (ExpressVideoAdItem) this.target;
            if (videoAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(-99999987, 60010);
                sparseArray.put(-99999985, Void.class);
                sparseArray.put(50006, new AdErrorWrapper(adError));
                videoAd.callback.apply(sparseArray);
            }
        }
    }

    @Override 
    public void onVideoInit() {
        int i = this.kind;
    }

    @Override 
    public void onVideoLoaded(int i) {
        int currentKind = this.kind;
    }

    @Override 
    public void onVideoLoading() {
        int i = this.kind;
    }

    @Override 
    public void onVideoPageClose() {
        int i = this.kind;
    }

    @Override 
    public void onVideoPageOpen() {
        int i = this.kind;
    }

    @Override 
    public void onVideoPause() {
        int i = this.kind;
        if (i == 14) {
            CommonUtils.logDebug("onVideoPause");
            NativeVideoAdItem videoAd = (NativeVideoAdItem) this.target;
            if (videoAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60019, sparseArray, -99999987, -99999985, Void.class);
                videoAd.callback.apply(sparseArray);
            }
        } else if (i != 23 && i != 24) {
            CommonUtils.logDebug("onVideoPause");
            ExpressVideoAdItem videoAd = (ExpressVideoAdItem) this.target;
            if (videoAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60019, sparseArray, -99999987, -99999985, Void.class);
                videoAd.callback.apply(sparseArray);
            }
        }
    }

    @Override 
    public void onVideoReady() {
        int i = this.kind;
    }

    /**
     * Kinds 23 and 24 send nothing. Kind 14 has its own branch. Every other kind takes the
     * ExpressVideoAdItem path with 60020.
     */
    @Override 
    public void onVideoResume() {
        int i = this.kind;
        // This early return shields kinds 23 and 24 from both video-item casts below, matching the
        // exclusion in onVideoPause and onVideoStart.
        if (i == 23 || i == 24) {
            return;
        }
        if (i != 14) {
            CommonUtils.logDebug("onVideoResume");
            ExpressVideoAdItem videoAd = (ExpressVideoAdItem) this.target;
            if (videoAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60020, sparseArray, -99999987, -99999985, Void.class);
                videoAd.callback.apply(sparseArray);
                return;
            }
            return;
        }
        CommonUtils.logDebug("onVideoResume");
        NativeVideoAdItem videoAd = (NativeVideoAdItem) this.target;
        if (videoAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            ParamUtils.putEvent(60020, sparseArray, -99999987, -99999985, Void.class);
            videoAd.callback.apply(sparseArray);
        }
    }

    @Override 
    public void onVideoStart() {
        int i = this.kind;
        if (i != 14) {
            if (i != 23 && i != 24) {
                CommonUtils.logDebug("onVideoStart");
                ExpressVideoAdItem videoAd = (ExpressVideoAdItem) this.target;
                if (videoAd.callback != null) {
                    SparseArray sparseArray = new SparseArray();
                    ParamUtils.putEvent(60018, sparseArray, -99999987, -99999985, Void.class);
                    videoAd.callback.apply(sparseArray);
                }
            }
        } else {
            CommonUtils.logDebug("onVideoStart");
            NativeVideoAdItem videoAd = (NativeVideoAdItem) this.target;
            if (videoAd.callback != null) {
                SparseArray sparseArray = new SparseArray();
                ParamUtils.putEvent(60018, sparseArray, -99999987, -99999985, Void.class);
                videoAd.callback.apply(sparseArray);
            }
        }
    }

    @Override 
    public void onVideoStop() {
        int i = this.kind;
    }

    @Override 
    public BitmapValue getBitmap(CacheKey key) {
        return null;
    }

    public AdListenerBridge(int i) {
        // Kind 12 starts with an empty string map. Any other kind gets an EnabledMode or
        // DisabledMode chosen from RuntimeConfig.instance.enabled at this moment, so a later
        // change to that flag does not swap the object.
        this.kind = i;
        switch (this.kind) {
            case 12:
                this.target = new LinkedHashMap();
                return;
            default:
                this.target = RuntimeConfig.instance.enabled ? new EnabledMode() : new DisabledMode();
                return;
        }
    }

    @Override 
    public boolean test(Object obj) {
        return AdStorage.isValid((String) obj);
    }

    @Override 
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        return ((Boolean) ((SupportChecker) this.target).check(context)).booleanValue();
    }

    @Override 
    public void trimMemory(int i) {
    }

    public AdListenerBridge(Object obj, int i) {
        // Takes the target as given, which is how the loaders, items and adapters cast by the
        // listener methods get attached.
        this.kind = i;
        this.target = obj;
    }

    @Override 
    public void onVideoReady(long j) {
        int i = this.kind;
    }

    @Override 
    public void onNetAvailable() {
        Log.e("initNetMonitor", "onNetAvailable");
        RecommendFragment recommendFragment = (RecommendFragment) this.target;
        if (recommendFragment.coinSubmitFailed) {
            CoinProgressTracker coinProgressTracker = recommendFragment.coinTask;
            if (coinProgressTracker != null) {
                RecommendFragment.submitCoinTask(recommendFragment, coinProgressTracker.progress);
            }
        }
    }

    @Override 
    public Object readOaidFromService(Object obj) throws RemoteException {
        DeviceIdManager manager = (DeviceIdManager) obj;
        String result = null;
        if (manager != null) {
            String packageName = ((CoolpadOaidProvider) this.target).context.getPackageName();
            DeviceIdManagerProxy proxy = (DeviceIdManagerProxy) manager;
            // Both parcels come from the pool and are recycled in the finally block, so they are
            // returned even when transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // AIDL-generated stubs check this token against their descriptor, so it must match
                // the string used in wrapBinder's queryLocalInterface.
                data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                data.writeString(packageName);
                // Transaction 2 takes the caller's package name and replies with a string
                if (!proxy.remote.transact(2, data, reply, 0)) {
                    int status = DeviceIdSupport.status;
                }
                // readException rethrows any exception the service wrote into the reply, so the
                // string is read only after a normal reply.
                reply.readException();
                result = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        return result;
    }

    @Override 
    public boolean matches(Object obj, Object other) {
        return AdStorage.isEqual((String) obj, (String) other);
    }

    public AdListenerBridge(ParamHolder holder) {
        // The params map is copied with MapsKt.toMutableMap, so later changes to target do not
        // alter holder.params, and changes to holder.params do not alter target.
        this.kind = 9;
        this.target = MapsKt.toMutableMap(holder.params);
    }

    @Override 
    public String serializeState() {
        switch (this.kind) {
            case 12:
                // Entries are written as [key, value] pairs
                try {
                    JSONArray array = new JSONArray();
                    for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.target).entrySet()) {
                        JSONArray pair = new JSONArray();
                        pair.put(entry.getKey()).put(entry.getValue());
                        array.put(pair);
                    }
                    return array.toString();
                } catch (Throwable th) {
                    AccountTextFormatter.report(th);
                    return new JSONArray().toString();
                }
            default:
                return ((KeyValueStore) this.target).getString("clientudid");
        }
    }

    public AdListenerBridge(String str) {
        // Rebuilds the kind 12 map from the text serializeState produces. Each element must be an
        // array whose first two entries are read with getString, which turns non-string values
        // into their string form. A later duplicate key replaces the value but keeps the first
        // key's position, so [["a","1"],["a","2"]] gives {a=2}. If parsing fails partway, pairs
        // read before the failure stay in the map and the error is reported.
        this.kind = 12;
        this.target = new LinkedHashMap();
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                JSONArray pair = array.getJSONArray(i);
                ((LinkedHashMap) this.target).put(pair.getString(0), pair.getString(1));
            }
        } catch (Throwable th) {
            AccountTextFormatter.report(th);
        }
    }
}
