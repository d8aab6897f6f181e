/*
 * Packs a deferred call as a kind number plus two objects, so one Runnable class can carry many
 * different calls. run switches on kind, casts target and arg to the types that case needs, passes
 * them to one static method, and returns. The caller must pair each kind with objects of matching
 * types, or a cast throws ClassCastException.
 */
package unnamed;

import android.view.Surface;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.room.TransactionExecutor;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.bytedance.sdk.commonsdk.api.detector_api.IDetectCallback;
import com.google.protobuf.Message;
import com.ss.ttvideoengine.SubDesInfoModelProvider;
import com.ss.ttvideoengine.TTVideoEngineImpl;
import com.ss.ttvideoengine.TTVideoEngineInterface;
import com.ss.ttvideoengine.strategy.StrategyManager;
import com.ss.ttvideoengine.strategy.preload.PreloadTaskFactory;
import com.ss.ttvideoengine.strategy.preload.StrategyPreloadConfig;
import com.talratra.guang.adcore.ad.statistics.StatisticsHelp;
import com.talratra.guang.adcore.ad.statistics.bean.StatisticsAdBean;
import com.talratra.guang.adcore.core.YGAdHolder;
import com.talratra.guang.adcore.core.bean.ErrorInfo;
import com.talratra.guang.adcore.core.listeners.TimeoutHandlerWrapper;
import com.talratra.guang.adsource.csjsource.bidding.S2SNetController;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.talratra.guang.base.net.ICommonRequestListener;
import com.talratra.guang.base.net.UniversalGetNetRequest;
import com.talratra.guang.base.net.UniversalJsonNetRequest;
import com.talratra.guang.base.net.UniversalProtobufNetRequest;
import com.talratra.guang.risk.ShuMengManager;

import org.json.JSONObject;

/** Runs one of several deferred calls, selected by {@code kind}. */
public final class TaskRunnable implements Runnable
{
    /**
     * Values 0 to 18 each select one call; any other value, including a negative one, runs the
     * default case.
     */
    public final int kind;
    /**
     * Usually the object the call acts on, but in some cases it is a String or a listener; each
     * case decides.
     */
    public final Object target;
    public final Object arg;

    public TaskRunnable(int kind, Object target, Object arg)
    {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                S2SNetController.b((ICommonRequestListener) target,
                        (CSJS2SBiddingBean.Resp.Builder) arg);
                return;
            case 1:
                ShuMengManager.b((ShuMengManager) target, (String) arg);
                return;
            case 2:
                // Here the roles are swapped: arg holds the manager and target holds the listener,
                // which matches the second constructor.
                ShuMengManager.a((ShuMengManager) arg, (ICommonRequestListener) target);
                return;
            case 3:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                        (SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target,
                        (WindowLayoutInfo) arg);
                return;
            case 4:
                StatisticsHelp.H((StatisticsAdBean) target, (ErrorInfo) arg);
                return;
            case 5:
                // Cases 5 and 6 take a String as target rather than an object to act on.
                StatisticsHelp.F((String) target, (JSONObject) arg);
                return;
            case 6:
                StatisticsHelp.n((String) target, (String) arg);
                return;
            case 7:
            {
                PreloadTaskFactory task = (PreloadTaskFactory) arg;
                StrategyManager.f((StrategyManager) target, task);
                return;
            }
            case 8:
            {
                TTVideoEngineInterface engine = (TTVideoEngineInterface) arg;
                StrategyManager.l((StrategyManager) target,
                        engine);
                return;
            }
            case 9:
                StrategyManager.i((StrategyManager) target, (StrategyPreloadConfig) arg);
                return;
            case 10:
                // This case has no braces, so surface is declared in the switch's shared scope;
                // later cases cannot reuse that name.
                Surface surface = (Surface) arg;
                TTVideoEngineImpl.j((TTVideoEngineImpl) target, surface);
                return;
            case 11:
            {
                SubDesInfoModelProvider modelProvider =
                        (SubDesInfoModelProvider) arg;
                TTVideoEngineImpl.k((TTVideoEngineImpl) target,
                        modelProvider);
                return;
            }
            case 12:
                // arg is passed uncast, so any type is accepted.
                TimeoutHandlerWrapper.a((TimeoutHandlerWrapper) target, arg);
                return;
            case 13:
                // Target is the Runnable and arg is the TransactionExecutor, both passed to
                // TransactionExecutor.a.
                TransactionExecutor.a((Runnable) target, (TransactionExecutor) arg);
                return;
            case 14:
            {
                String text = (String) arg;
                UniversalGetNetRequest.d((NetResponseCallback) target, text);
                return;
            }
            case 15:
            {
                JSONObject json = (JSONObject) arg;
                UniversalJsonNetRequest.e((NetResponseCallback) target, json);
                return;
            }
            case 16:
            {
                Message message = (Message) arg;
                UniversalProtobufNetRequest.c((NetResponseCallback) target, message);
                return;
            }
            case 17:
            {
                View[] views = (View[]) arg;
                ViewTransition.a((ViewTransition) target, (View[]) views);
                return;
            }
            case 18:
            {
                ErrorInfo errorInfo = (ErrorInfo) arg;
                YGAdHolder.b((YGAdHolder) target, errorInfo);
                return;
            }
            default:
                // Every unmatched kind ends here, so target must be an IDetectCallback and arg the
                // matching b instance.
                com.bytedance.sdk.djx.proguard3.h.b.b((IDetectCallback) target,
                        (com.bytedance.sdk.djx.proguard3.h.b) arg);
                return;
        }
    }

    /**
     * Sets kind to 2 and stores the manager in arg and the listener in target, the layout that
     * case 2 casts back.
     */
    public TaskRunnable(ShuMengManager shuMengManager, ICommonRequestListener listener)
    {
        kind = 2;
        arg = shuMengManager;
        target = listener;
    }


}
