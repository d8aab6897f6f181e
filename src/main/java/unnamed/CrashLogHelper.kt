/*
 * Gathers unrelated helpers in one singleton: it builds crash-log paths under the app's files
 * directory, hands those paths to native calls that fill diagnostic files, reads and writes
 * WebView cookies, logs only in debug builds, measures and classifies views, shows and hides a
 * withdraw banner overlay, and makes read-only collection copies. Every path helper starts from
 * getFilesDirPath, whose first result is cached, and two directory getters also cache their File,
 * so later calls reuse values fixed by the first call. The two banner methods share two weak
 * references to the current overlay and animation view: showWithdrawBanner fills them and
 * hideWithdrawBanner clears them.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingParent
import androidx.core.view.ScrollingView
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.apm.insight.nativecrash.NativeImpl
import com.dradenor.drama.widget.WithdrawBannerHelper.Type

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 杂项工具方法：崩溃日志文件、Cookie、日志输出、提现横幅等。
 */
object CrashLogHelper {

    @JvmField
    val RESUME_TOKEN = TokenSymbol("RESUME_TOKEN")

    /**
     * 获取崩溃日志目录
     */
    private var crashLogNativeDir: File? = null

    /**
     * 日志文件
     */
    private var commonLogDir: File? = null

    /**
     * Native 崩溃日志目录
     */
    fun getCrashLogNativeDir(): File {
        // Built on the first call and cached, so every later call returns the same File object.
        if (crashLogNativeDir == null) {
            crashLogNativeDir = File(getFilesDirPath(AppContext.appContext), "apminsight/CrashLogNative")
        }
        return crashLogNativeDir!!
    }

    /**
     * 创建logcat 文件
     */
    fun createLogcatFile(logcatMaxCount: Int, logcatMaxLevel: Int, processName: String?): File {
        // The parent path is built the same way as in getCrashCommonLogDir, so when the process
        // name matches, logcat.txt sits beside maps.txt and the other diagnostic files.
        val file = File(getCrashCommonLogFile(AppContext.appContext, processName), "logcat.txt")
        // A non-empty file from an earlier call is returned as it is and the native call is
        // skipped; an empty file goes through creation and the native call again.
        if (file.exists() && file.length() > 0) {
            return file
        }
        file.parentFile.mkdirs()
        // Creation errors are ignored; the native call below still receives the path.
        try {
            file.createNewFile()
        } catch (e: IOException) {
        }
        // Both limits reach the native call as decimal strings, e.g. a count of 500 becomes "500".
        NativeImpl.e(file.absolutePath, logcatMaxCount.toString(), logcatMaxLevel.toString())
        return file
    }

    /**
     * JAVA 崩溃文件
     */
    fun getCrashLogJavaDir(context: Context): File {
        // Unlike the native directory, this File is rebuilt on every call and is not cached.
        return File(getFilesDirPath(context), "apminsight/CrashLogJava")
    }


    fun getCrashCommonLogFile(context: Context, fileName: String?): File {
        // The name is appended as text after the CrashCommonLog folder, so a null fileName yields
        // a folder literally named null.
        return File(getFilesDirPath(context) + "/apminsight/CrashCommonLog/" + fileName)
    }

    /**
     * 从 WebView Cookie 中读取 BDUSS
     */
    fun getCookieBduss(context: Context): String {
        val cookieUrl = AvatarColors.resolveCookieUrl("")
        try {
            CookieSyncManager.createInstance(context)
            val cookie = CookieManager.getInstance().getCookie(cookieUrl)
            if (!TextUtils.isEmpty(cookie)) {
                // Pairs are split on semicolons, e.g. "a=1; k=xyz" gives "a=1" and " k=xyz", and
                // each part is trimmed below before it is split on '='.
                val cookies = cookie.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (singleCookie in cookies) {
                    val singleCookieTrim = singleCookie.trim { it <= ' ' }
                    if (TextUtils.isEmpty(singleCookieTrim)) {
                        continue
                    }
                    // A pair whose split doesn't give exactly two parts is skipped: "k=" keeps
                    // only one part once the trailing empty part is dropped, and a value that
                    // contains another '=' gives three or more parts.
                    val entry = singleCookieTrim.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (entry.size != 2) {
                        continue
                    }
                    // The first matching pair wins; later pairs with the same name are not read.
                    if (entry[0] == "BDUSS") {
                        return entry[1]
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable is logged here and control falls through to return an empty string.
            AccountTextFormatter.logError(e)
        }
        // An empty string therefore covers no cookie, no pair with the wanted name, and any
        // failure.
        return ""
    }

    /**
     * 生成 logcat 以及 maps、fds、meminfo、threads 诊断文件
     */
    fun createDiagnosticFiles() {
        // All errors, from reading the config to the native calls, are swallowed, so a failure
        // quietly stops the remaining files from being made.
        try {
            val configManager = AppContext.configManager
            // The logcat capture runs whatever the dump flag says; the files after the flag check
            // are made only when dumpEnabled is true.
            createLogcatFile(
                configManager.logcatDumpCount, configManager.logcatLevel,
                AppContext.processName()
            )
            if (!AppContext.dumpEnabled) {
                return
            }
            run {
                // Each file is created and handed to its native call only if it does not exist
                // yet, so repeated calls leave earlier dumps untouched.
                val mapsTxt = File(getCrashCommonLogDir(AppContext.appContext), "maps.txt")
                if (!mapsTxt.exists()) {
                    mapsTxt.parentFile.mkdirs()
                    try {
                        mapsTxt.createNewFile()
                    } catch (e: IOException) {
                    }
                    NativeImpl.u(mapsTxt.absolutePath)
                }
                val fdsTxt = File(getCrashCommonLogDir(AppContext.appContext), "fds.txt")
                if (!fdsTxt.exists()) {
                    fdsTxt.parentFile.mkdirs()
                    try {
                        fdsTxt.createNewFile()
                    } catch (e: IOException) {
                    }
                    NativeImpl.s(fdsTxt.absolutePath)
                }
                val meminfoTxt = File(getCrashCommonLogDir(AppContext.appContext), "meminfo.txt")
                if (!meminfoTxt.exists()) {
                    meminfoTxt.parentFile.mkdirs()
                    try {
                        meminfoTxt.createNewFile()
                    } catch (e: IOException) {
                    }
                    NativeImpl.q(meminfoTxt.absolutePath)
                }
            }
            run {
                val threadsTxt = File(getCrashCommonLogDir(AppContext.appContext), "threads.txt")
                if (!threadsTxt.exists()) {
                    threadsTxt.parentFile.mkdirs()
                    try {
                        threadsTxt.createNewFile()
                    } catch (e: IOException) {
                    }
                    NativeImpl.v(threadsTxt.absolutePath)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 批量写入 Cookie
     */
    fun setCookies(context: Context?, cookieMap: HashMap<String, String>) {
        // A null context is rejected with IllegalArgumentException before the empty-map check is
        // reached.
        if (context == null) {
            throw IllegalArgumentException("context is null")
        }
        // An empty map returns without touching the cookie manager.
        if (cookieMap.size == 0) {
            return
        }
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Each key is passed to setCookie as the URL and its value as the cookie string; an entry
        // with an empty key or an empty value is skipped.
        for (key in cookieMap.keys) {
            if (!TextUtils.isEmpty(key)) {
                val value = cookieMap[key]
                if (!TextUtils.isEmpty(value)) {
                    cookieManager.setCookie(key, value)
                }
            }
        }
        // flush writes the accepted cookies to persistent storage.
        cookieManager.flush()
    }

    /**
     * 上报内部错误
     */
    fun reportInnerError(path: String, throwable: Throwable) {
        // Before the app context exists nothing is reported and the counter is left unchanged.
        if (AppContext.appContext == null) {
            return
        }
        // 最多上报 5 次
        if (CrashReporterState.maxInnerErrors == -1) {
            // -1 means no limit has been set yet, and it is replaced by the default.
            CrashReporterState.maxInnerErrors = 5
        }
        val innerErrorCount = CrashReporterState.innerErrorCount
        if (innerErrorCount >= CrashReporterState.maxInnerErrors) {
            return
        }
        // The count rises before the enabled check, so calls made while reporting is off still use
        // up the limit; with a limit of 5, the sixth call and every call after it return here.
        CrashReporterState.innerErrorCount = innerErrorCount + 1
        if (!CrashReporterState.enabled) {
            return
        }
        CrashReporterState.instance().reportCustomErr(path, "INNER", throwable)
    }

    /**
     * 生成协程调试用的栈帧
     */
    fun createCoroutineStackTraceElement(generatedClassName: String, e: Exception): StackTraceElement {
        // e must carry at least one frame; its top frame supplies the file name and line, so a top
        // frame at Foo.kt:42 gives _COROUTINE.<generatedClassName>._(Foo.kt:42).
        val emptyTraceElement = e.stackTrace[0]
        return StackTraceElement(
            "_COROUTINE.$generatedClassName", "_",
            emptyTraceElement.fileName, emptyTraceElement.lineNumber
        )
    }

    fun logError(msg: String) {
        // Writes only in debug builds, to logcat under an empty tag and to standard output.
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.e("", msg)
            println("$msg")
        }
    }

    /**
     * CustomFile/文件名
     */
    fun getCustomFile(context: Context, fileName: String): File {
        // Unlike getCustomFileDir, the name goes directly under CustomFile, with no process-name
        // folder.
        return File(getFilesDirPath(context) + "/apminsight/CustomFile/" + fileName)
    }

    fun logDebug(msg: String) {
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.d("WithdrawRetentionInfo", msg)
        }
    }

    fun getCrashCommonLogDir(context: Context): File {
        if (commonLogDir == null) {
            // The process name and context from the first call are fixed in the cached File, so a
            // later call with another context gets the same directory.
            commonLogDir = File(getFilesDirPath(context) + "/apminsight/CrashCommonLog/" + AppContext.processName())
        }
        return commonLogDir!!
    }

    fun logSubscribeTask(msg: String) {
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.e("subscribeTask", msg)
        }
    }

    fun getAnrTraceFile(): File {
        // A copy that already exists is returned without reading the system file again.
        val anrTraceTxt = File(getCrashCommonLogDir(AppContext.appContext), "anr_trace.txt")
        if (anrTraceTxt.exists()) {
            return anrTraceTxt
        }

        val ANR_TRACES_TXT = 1
        // Copying happens only when this setting equals 1; in every other case, and when the
        // system file is absent, the returned File may not exist.
        if (Constants.getInt(
                "custom_event_settings",
                "npth_simple_setting", "anr_with_traces_txt"
            ) == ANR_TRACES_TXT
        ) {
            val systemAnrTxt = File("/data/anr/traces.txt")
            if (!systemAnrTxt.exists()) {
                return anrTraceTxt
            }
            var br: BufferedReader? = null
            var bw: BufferedWriter? = null
            try {
                // The parent folder is created first so that FileWriter can open the target.
                anrTraceTxt.parentFile.mkdirs()
                br = BufferedReader(FileReader(systemAnrTxt))
                bw = BufferedWriter(FileWriter(anrTraceTxt))
                // 最多拷贝约 1MB
                var traceTxtCount = 1024 * 1024
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    bw.write(line)
                    bw.write('\n'.code)
                    traceTxtCount -= line!!.length
                    if (traceTxtCount <= 0) {
                        break
                    }
                }
            } catch (e: IOException) {
            } finally {
                // A read or write error ends the copy early; both streams are closed quietly and
                // whatever was written so far stays in the file.
                CommonUtils.closeQuietly(br)
                CommonUtils.closeQuietly(bw)
            }
        }
        return anrTraceTxt
    }

    fun isScrollable(view: View): Boolean {
        // Accepts every view that isScrollingView accepts, plus ViewPager and any
        // NestedScrollingParent.
        return isScrollingView(view) || view is ViewPager || view is NestedScrollingParent
    }

    fun isScrollingView(view: View): Boolean {
        return view is AbsListView || view is ScrollView || view is ScrollingView || view is WebView || view is NestedScrollingChild
    }

    private var filesDirPath: String? = null


    /**
     * The first non-empty path is cached, and after that the context argument is ignored.
     */
    fun getFilesDirPath(context: Context): String? {
        // 获取 filesDir 失败时退回到 /sdcard/
        if (TextUtils.isEmpty(filesDirPath)) {
            try {
                filesDirPath = context.filesDir.absolutePath
            } catch (e: Exception) {
                // The fallback is cached as well, so once filesDir fails, every later path sits
                // under /sdcard/.
                filesDirPath = "/sdcard/"
                e.printStackTrace()
            }
        }
        return filesDirPath
    }

    fun getCustomFileDir(context: Context): File {
        // This per-process folder is rebuilt on each call, so the process name is read every time.
        var customFileDir = File(getFilesDirPath(context) + "/apminsight/CustomFile/" + AppContext.processName())
        return customFileDir
    }

    /**
     * 计算View的高度
     */
    fun measureHeight(view: View): Int {
        // A view without layout params is measured as full width with wrap-content height.
        var layoutParams = view.layoutParams
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Because the parent spec is 0, a fixed width of 0 or more gives an exact spec, while
        // MATCH_PARENT and WRAP_CONTENT give an unspecified one.
        val widthFitSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width)
        val childHeight = layoutParams.height
        // Only a positive height is forced; 0, MATCH_PARENT and WRAP_CONTENT let the view report
        // its natural height, while a height of 120 asks for exactly 120.
        val heightFitSpec = if (childHeight > 0) {
            View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        // measure is called directly, so this works before the view is attached and replaces any
        // measured size the view had.
        view.measure(widthFitSpec, heightFitSpec)
        return view.measuredHeight
    }


    /**
     * 创建固定大小、核心线程可超时回收的线程池
     */
    fun newThreadPool(threadCount: Int, namePreFix: String): ThreadPoolExecutor {
        // The queue is unbounded, so the pool never grows past threadCount and extra tasks wait in
        // the queue.
        val taskQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()
        val threadPool = ThreadPoolExecutor(
            threadCount, threadCount,
            15, TimeUnit.SECONDS, taskQueue, NamedThreadFactory(namePreFix)
        )
        // Core threads end after 15 idle seconds, so an idle pool holds no threads; threadCount
        // must be positive or the constructor throws.
        threadPool.allowCoreThreadTimeOut(true)
        return threadPool
    }

    fun logNewUser(msg: String) {
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.e("newUser--", msg)
        }
    }

    // 限制同一时间只能展示一个 Lottie Banner 覆盖层
    private var lottieViewRef: WeakReference<LottieAnimationView>? = null
    private var overlayViewRef: WeakReference<View>? = null

    /**
     * 提现横幅：
     * 1. 动态添加一个半透明黑色遮罩，并拦截触摸事件，防止用户操作底层
     * 2. 遮罩上方添加 LottieAnimationView 播放动画
     * 3. 同时播放对应场景的音频
     */
    fun showWithdrawBanner(container: FrameLayout, type: Type) {
        // 防重复添加：清理上一次的 Banner 与遮罩
        lottieViewRef?.get()?.let { view ->
            val parent = view.parent
            // Only a view whose parent is a FrameLayout is removed here; a detached view, or one
            // the weak reference no longer holds, is left as it is.
            if (parent is FrameLayout) {
                parent.removeView(view)
            }
        }
        overlayViewRef?.get()?.let { view ->
            val parent = view.parent
            if (parent is FrameLayout) {
                parent.removeView(view)
            }
        }

        // 1. 添加半透明黑色遮罩，拦截底层点击
        val overlay = View(container.context)
        overlay.setBackgroundColor(Color.parseColor("#B3000000")) // 70% 透明度黑色
        overlay.isClickable = true
        overlay.isFocusable = true
        // The overlay is added before the animation view, so the animation draws above it.
        container.addView(
            overlay, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        // Only weak references are kept, so these views can be collected together with their
        // container.
        overlayViewRef = WeakReference(overlay)

        // 2. 创建 LottieAnimationView 叠加在遮罩上方
        val lottieView = LottieAnimationView(container.context)
        lottieView.setAnimation("${type.folder}/data.json")
        lottieView.setImageAssetsFolder("${type.folder}/images")
        lottieView.repeatCount = 0 // 仅播放一次
        lottieView.isClickable = false
        lottieView.isFocusable = false

        // 3. 监听动画
        val listener = LottieAnimatorListener(lottieView, 1)

        lottieView.addAnimatorListener(listener)

        // 4. 布局参数：宽满屏，高自适应，垂直居中
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        container.addView(lottieView, layoutParams)
        lottieViewRef = WeakReference(lottieView)

        // 5. 开始动画 + 播放音频
        lottieView.playAnimation()
        AudioPlayer.play(type.scene, null)
    }

    /** Takes the withdraw banner and its overlay away (its animation has ended). */
    fun hideWithdrawBanner() {
        // Unlike the show path, this removes each view from any ViewGroup parent, then clears both
        // references so the next show starts with nothing to remove.
        lottieViewRef?.get()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlayViewRef?.get()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        lottieViewRef = null
        overlayViewRef = null
    }

    /**
     * 转为只读 List
     */
    fun <T> toReadOnlyList(list: List<T>): List<T> {
        // Sizes 0 and 1 return the shared empty list or a one-item list; larger lists are copied
        // first, so a 3-item ArrayList becomes a fixed snapshot that later changes to the source
        // don't reach.
        return when (list.size) {
            0 -> emptyList()
            1 -> Collections.singletonList(list.first())
            else -> Collections.unmodifiableList(ArrayList(list))
        }
    }

    /**
     * 转为只读 Map
     */
    fun <K, V> toReadOnlyMap(map: Map<K, V>): Map<K, V> {
        // Follows the same scheme as toReadOnlyList, and the LinkedHashMap copy keeps the source
        // map's iteration order.
        return when (map.size) {
            0 -> emptyMap()
            1 -> {
                val entry = map.entries.first()
                Collections.singletonMap(entry.key, entry.value)
            }
            else -> Collections.unmodifiableMap(LinkedHashMap(map))
        }
    }
}
