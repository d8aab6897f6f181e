/*
 * Picks its behaviour from the constructor's type code. It parses Lottie keyframe scale values,
 * wraps binders and reads identifier strings through raw Parcel transactions, sends a device data
 * report to a remote service and waits for the answer, flushes VLog logs, and prints log lines to
 * standard output. The companion holds shared instances: a lazy singleton, a lock object, fixed
 * typed instances and a lazily built coil ImageLoader. It also loads and reports crash-defend
 * rules, finds native library entries inside the app's APKs, and offers report helpers that build
 * a JSONObject and send it through trackEvent. For binders, pass asInterface's result to call on
 * an instance of the same type, because each call branch casts to the proxy class that the
 * matching asInterface branch creates.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.value.Keyframe
import com.airbnb.lottie.value.ScaleXY
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.apm.insight.CrashType
import com.apm.insight.MonitorCrash
import com.apm.insight.entity.Header
import com.apm.insight.log.ILog
import com.apm.insight.log.VLog
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.talratra.guang.adcore.core.YGSdk
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.logging.Level
import java.util.zip.ZipFile
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Only parse, call and asInterface switch on type. Every other override behaves the same whatever
 * the type is.
 */
class AnalyticsReporter(@JvmField val type: Int) : IdResultReader, BinderConverter, KeyframeSource, ValueParser,
    KeyGenerator, DeviceReportSource, LogFlusher, NativeExpressMediaListener, SimpleLogger {
    /**
     * Always throws IllegalStateException. With isEmpty returning true, this source holds no
     * keyframes, so nothing should ask it for one.
     */
    override fun currentKeyframe(): Keyframe<*> {
        return throw IllegalStateException("not implemented")
    }

    /**
     * Reports no change at any progress value, so progress updates never mark this source as
     * changed.
     */
    override fun hasChangedAt(progress: Float): Boolean {
        return false
    }

    /**
     * Type 3 reads one float, multiplies it by scale and rounds to an Int: 2.4 with scale 2.0
     * gives 4.8, then 5. Type 5 hands the work to JsonParseUtil.readScaled. Every other type reads
     * a percentage pair, either bare or wrapped in an array, and returns a ScaleXY.
     */
    @Throws(IOException::class)
    override fun parse(reader: JsonReader, scale: Float): Any {
        return when (type) {
            3 -> Math.round(JsonParseUtil.readFloat(reader) * scale)
            5 -> JsonParseUtil.readScaled(reader, scale)
            else -> {
                // Peeks without consuming, so the code knows whether it must open an array here
                // and close it again after the two numbers.
                val inArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY
                if (inArray) {
                    reader.beginArray()
                }
                val scaleX = reader.nextDouble().toFloat()
                val scaleY = reader.nextDouble().toFloat()
                // Skips any values after the first two, such as a third component in [100, 100,
                // 100], so that endArray finds the closing bracket.
                while (reader.hasNext()) {
                    reader.skipValue()
                }
                if (inArray) {
                    reader.endArray()
                }
                // The inputs are percentages: [50, 200] with scale 1.0 gives ScaleXY(0.5, 2.0),
                // and with scale 2.0 gives ScaleXY(1.0, 4.0).
                ScaleXY((scaleX / 100.0f) * scale, (scaleY / 100.0f) * scale)
            }
        }
    }

    /**
     * With endProgress, fixes the progress range at 0 to 1 for every instance.
     */
    override fun startProgress(): Float {
        return 0.0f
    }

    override fun endProgress(): Float {
        return 1.0f
    }

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * Every video callback is empty, so registering this object as a media listener has no effect.
     */
    override fun onVideoCached(unifiedNativeAD: NativeExpressADView) {}
    override fun onVideoComplete(unifiedNativeAD: NativeExpressADView) {}
    override fun onVideoError(unifiedNativeAD: NativeExpressADView, adError: AdError) {}
    override fun onVideoInit(unifiedNativeAD: NativeExpressADView) {}
    override fun onVideoLoading(unifiedNativeAD: NativeExpressADView) {}
    override fun onVideoPageClose(unifiedNativeAD: NativeExpressADView) {}
    override fun onVideoPageOpen(unifiedNativeAD: NativeExpressADView) {}
    override fun onVideoPause(unifiedNativeAD: NativeExpressADView) {}
    override fun onVideoReady(unifiedNativeAD: NativeExpressADView, i: Long) {}
    override fun onVideoStart(unifiedNativeAD: NativeExpressADView) {}

    /**
     * Returns the decimal form of String.hashCode: "a" gives "97". Distinct keys can produce the
     * same string, and negative hashes keep their minus sign.
     */
    fun generate(key: String): String {
        return key.hashCode()
            .toString()
    }

    /**
     * Copies os, rpcVersion and four identifier fields from input into a request with bizType "1".
     * It runs reportData on a new thread and polls the shared DataReportClient.result every 50 ms.
     * It then maps any result into a DeviceReportResult, or returns null when none arrived. If
     * reportData throws, the thread dies without storing a result and the loop waits out its full
     * limit.
     */
    @Throws(InterruptedException::class)
    fun requestDeviceId(input: DeviceReportInput): DeviceReportResult? {
        val dataReportRequest = DataReportRequest()
        dataReportRequest.os = input.os
        dataReportRequest.rpcVersion = input.rpcVersion
        dataReportRequest.bizType = "1"
        // The map is attached before it is filled. The later puts through
        // dataReportRequest.bizData go into this same map, so all four keys end up in the request.
        val hashMap = HashMap<String, String?>()
        dataReportRequest.bizData = hashMap
        hashMap["apdid"] = input.apdid
        dataReportRequest.bizData["apdidToken"] = input.apdidToken
        dataReportRequest.bizData["umidToken"] = input.umidToken
        dataReportRequest.bizData["dynamicKey"] = input.dynamicKey
        dataReportRequest.deviceData = input.deviceData
        // dataReportClient must be assigned before this call; if it is null, the !! throws
        // NullPointerException.
        val client = dataReportClient
        val dataReportService = client!!.service as DataReportService?
        if (dataReportService != null) {
            // Clears the shared slot before the thread starts, so the poll loop only stops on the
            // value written by this call's thread.
            DataReportClient.result = null
            Thread { DataReportClient.result = dataReportService.reportData(dataReportRequest) }.start()
            // Waits up to five minutes for the report thread to store its result.
            var timeMillis = 300000
            // Stops at the first non-null result. Otherwise it stops once the counter goes below
            // zero: 300000 / 50 gives 6000 steps down to 0, plus one more, so there are at most
            // 6001 sleeps, about 300 seconds.
            while (DataReportClient.result == null && timeMillis >= 0) {
                Thread.sleep(50)
                timeMillis -= 50
            }
        }
        val dataReportResult: DataReportResult? = DataReportClient.result
        // These defaults are kept only when a result exists but lacks the fields. With no result
        // at all, the method returns null instead of this object.
        val reportResult = DeviceReportResult()
        reportResult.success = false
        reportResult.resultCode = ""
        reportResult.apseDegrade = ""
        var result: DeviceReportResult? = null
        if (dataReportResult != null) {
            reportResult.success = dataReportResult.success
            reportResult.resultCode = dataReportResult.resultCode
            val map: Map<String, String>? = dataReportResult.resultData
            if (map != null) {
                reportResult.apdid = map["apdid"]
                reportResult.apdidToken = map["apdidToken"]
                reportResult.dynamicKey = map["dynamicKey"]
                reportResult.timeInterval = map["timeInterval"]
                reportResult.webrtcUrl = map["webrtcUrl"]
                reportResult.reserved = ""
                // Keeps the first and third characters as one-character strings: "101" gives "1"
                // and "1", while "10" sets only the first.
                val drmSwitch = map["drmSwitch"]
                if (TextUtil.hasText(drmSwitch)) {
                    if (drmSwitch!!.length > 0) {
                        reportResult.drmSwitchFirst = "" + drmSwitch[0]
                    }
                    if (drmSwitch.length >= 3) {
                        reportResult.drmSwitchThird = "" + drmSwitch[2]
                    }
                }
                // apseDegrade stays an empty string unless the key is present. A present key
                // mapped to null sets it to null.
                if (map.containsKey("apse_degrade")) {
                    reportResult.apseDegrade = map["apse_degrade"]
                }
            }
            result = reportResult
        }
        return result
    }

    /**
     * Flushes the named VLog instance asynchronously when VLog returns one. Otherwise, if name
     * equals com.apm.insight.c.j(), it does a global VLog.flush. Any Throwable leads to the same
     * name check and flush, and a second failure is swallowed, so the method never throws.
     */
    fun flushLog(name: String?) {
        try {
            val instance: ILog? = VLog.getInstance(name)
            if (instance != null) {
                instance.asyncFlush()
            } else if (TextUtils.equals(com.apm.insight.c.j(), name)) {
                VLog.flush()
            }
        } catch (e: Throwable) {
            try {
                if (TextUtils.equals(com.apm.insight.c.j(), name)) {
                    VLog.flush()
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Each branch casts the service to its interface and then to the proxy class from asInterface,
     * writes an interface token, sends a fixed transaction code and reads the reply. A null
     * service returns null. A local implementation returned by asInterface fails the proxy cast
     * with ClassCastException. Types 26 and 28 return an android.util.Pair of a string and a flag;
     * every other type returns one string.
     */
    @Throws(RemoteException::class)
    override fun call(service: Any?): Any? {
        when (type) {
            20 -> {
                val idService = service as AsusIdService?
                if (idService != null) {
                    val proxy: AsusIdProxy = idService as AsusIdProxy
                    // The Parcels come from the shared pool. The finally block returns both to the
                    // pool even when transact or readException throws.
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        // The token is written first and is the only content of this request; the
                        // reply is read only after transact returns.
                        data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                        proxy.remote.transact(3, data, reply, 0)
                        // Rethrows any exception the remote side wrote into the reply, before the
                        // string is read from the same reply.
                        reply.readException()
                        return reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } else {
                    return null
                }
            }
            23 -> {
                val idService: DeviceIdService? = service as DeviceIdService?
                if (idService != null) {
                    val proxy: DeviceIdProxy = idService as DeviceIdProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        // Writes the same descriptor string that asInterface queries for type 23,
                        // so both sides of the exchange use one value.
                        data.writeInterfaceToken("")
                        proxy.remote.transact(1, data, reply, 0)
                        reply.readException()
                        return reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } else {
                    return null
                }
            }
            25 -> {
                val idService: AltDeviceIdService? = service as AltDeviceIdService?
                if (idService != null) {
                    val proxy: AltDeviceIdProxy = idService as AltDeviceIdProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("")
                        // Sends transaction code 3 on this binder, like type 20, but with a
                        // different token.
                        proxy.remote.transact(3, data, reply, 0)
                        reply.readException()
                        return reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } else {
                    return null
                }
            }
            26 -> {
                val idService: OpenDeviceIdService? = service as OpenDeviceIdService?
                if (idService != null) {
                    // The binder is taken once and used for both transactions below.
                    val binder = (idService as OpenDeviceIdProxy).remote
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    val readString = try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                        binder.transact(1, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                    // Uses a fresh pair of Parcels, because the first pair was recycled in the
                    // finally block above.
                    val data2 = Parcel.obtain()
                    val reply2 = Parcel.obtain()
                    val flag = try {
                        data2.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                        binder.transact(2, data2, reply2, 0)
                        reply2.readException()
                        // Any non-zero int means true: a reply of 1 gives true and 0 gives false.
                        reply2.readInt() != 0
                    } finally {
                        reply2.recycle()
                        data2.recycle()
                    }
                    return Pair(readString, flag)
                } else {
                    return null
                }
            }
            27 -> {
                val idService: ZuiIdService? = service as ZuiIdService?
                if (idService != null) {
                    // Same exchange as the default branch, but with the ZuiIdService and
                    // ZuiIdProxy types from asInterface's type 27 branch.
                    val proxy: ZuiIdProxy = idService as ZuiIdProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    return try {
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                        proxy.remote.transact(1, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } else {
                    return null
                }
            }
            28 -> {
                val identifier: OpenDeviceIdentifier? = service as OpenDeviceIdentifier?
                if (identifier != null) {
                    val binder = (identifier as OpenDeviceIdentifierProxy).remote
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    // Same two-step exchange as type 26, code 1 for the string and code 2 for the
                    // flag, but through the OpenDeviceIdentifier types.
                    val readString = try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                        binder.transact(1, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                    val data2 = Parcel.obtain()
                    val reply2 = Parcel.obtain()
                    val flag = try {
                        data2.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                        binder.transact(2, data2, reply2, 0)
                        reply2.readException()
                        reply2.readInt() != 0
                    } finally {
                        reply2.recycle()
                        data2.recycle()
                    }
                    return Pair(readString, flag)
                } else {
                    return null
                }
            }
            else -> {
                // Covers every type not listed above, including 0 from getInstance and 1, 3, 4, 5,
                // 6 and 7 from the companion's fixed instances.
                val idInterface: ZuiDeviceIdInterface? = service as ZuiDeviceIdInterface?
                if (idInterface != null) {
                    val proxy: ZuiDeviceIdProxy = idInterface as ZuiDeviceIdProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    return try {
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                        proxy.remote.transact(1, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } else {
                    return null
                }
            }
        }
    }

    /**
     * Always throws IllegalStateException, like currentKeyframe.
     */
    override fun isCachedAt(progress: Float): Boolean {
        return throw IllegalStateException("not implemented")
    }

    /**
     * A null binder gives null for every type. If the binder belongs to this process and its local
     * interface has the expected type, that object is returned. Otherwise a new proxy holding the
     * binder is returned, which is the only form call can use.
     */
    override fun asInterface(iBinder: IBinder?): Any? {
        when (type) {
            20 -> {
                if (iBinder != null) {
                    val queryLocalInterface = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    return if (queryLocalInterface == null || queryLocalInterface !is AsusIdService) {
                        val asusProxy = AsusIdProxy()
                        asusProxy.remote = iBinder
                        asusProxy
                    } else {
                        queryLocalInterface
                    }
                }
            }
            23 -> {
                if (iBinder != null) {
                    // Types 23 and 25 query the same descriptor and differ only in the interface
                    // type they accept and the proxy they create.
                    val queryLocalInterface2 = iBinder.queryLocalInterface("")
                    return if (queryLocalInterface2 == null || queryLocalInterface2 !is DeviceIdService) {
                        val deviceIdProxy = DeviceIdProxy()
                        deviceIdProxy.remote = iBinder
                        deviceIdProxy
                    } else {
                        queryLocalInterface2
                    }
                }
            }
            25 -> {
                if (iBinder != null) {
                    val queryLocalInterface3 = iBinder.queryLocalInterface("")
                    return if (queryLocalInterface3 == null || queryLocalInterface3 !is AltDeviceIdService) {
                        val altProxy = AltDeviceIdProxy()
                        altProxy.remote = iBinder
                        altProxy
                    } else {
                        queryLocalInterface3
                    }
                }
            }
            26 -> {
                if (iBinder != null) {
                    val queryLocalInterface4 = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    return if (queryLocalInterface4 == null || queryLocalInterface4 !is OpenDeviceIdService) {
                        val openProxy = OpenDeviceIdProxy()
                        openProxy.remote = iBinder
                        openProxy
                    } else {
                        queryLocalInterface4
                    }
                }
            }
            27 -> {
                if (iBinder != null) {
                    val queryLocalInterface5 = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface")
                    return if (queryLocalInterface5 == null || queryLocalInterface5 !is ZuiIdService) {
                        val zuiProxy = ZuiIdProxy()
                        zuiProxy.remote = iBinder
                        zuiProxy
                    } else {
                        queryLocalInterface5
                    }
                }
            }
            28 -> {
                if (iBinder != null) {
                    val queryLocalInterface6 = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    return if (queryLocalInterface6 == null || queryLocalInterface6 !is OpenDeviceIdentifier) {
                        val identifierProxy = OpenDeviceIdentifierProxy()
                        identifierProxy.remote = iBinder
                        identifierProxy
                    } else {
                        queryLocalInterface6
                    }
                }
            }
            else -> {
                if (iBinder != null) {
                    val queryLocalInterface7 = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface")
                    return if (queryLocalInterface7 == null || queryLocalInterface7 !is ZuiDeviceIdInterface) {
                        val zuiDeviceProxy = ZuiDeviceIdProxy()
                        zuiDeviceProxy.remote = iBinder
                        zuiDeviceProxy
                    } else {
                        queryLocalInterface7
                    }
                }
            }
        }
        return null
    }

    /**
     * Prints "[LEVEL] message" to standard output: Level.INFO with "x" prints "[INFO] x". A null
     * level or message is printed as "null".
     */
    override fun log(level: Level?, string: String?) {
        println("[" + level + "] " + string)
    }

    /**
     * Prints the same line and then the stack trace to the same stream. t must not be null, or the
     * !! throws NullPointerException.
     */
    override fun log(level: Level?, string: String?, t: Throwable?) {
        val printStream = System.out
        printStream.println("[" + level + "] " + string)
        t!!.printStackTrace(printStream)
    }

    companion object {
        @JvmField
        var sharedInstance: AnalyticsReporter? = null

        /**
         * Synchronized on the companion, so concurrent first calls create only one type-0
         * instance. sharedInstance is a public var, so code that assigns it directly changes what
         * this returns.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): AnalyticsReporter {
            if (sharedInstance == null) {
                sharedInstance = AnalyticsReporter(0)
            }
            return sharedInstance!!
        }

        /**
         * Reads the cached config under a key derived from com.apm.insight.c.b and takes
         * protector_module.metas. Each object in it becomes a CrashDefendRule, and missing fields
         * become empty strings through optString. Any failure while reading the config returns an
         * empty list. An element that is not an object throws inside the loop, which stops there
         * and keeps the rules built so far.
         */
        @JvmStatic
        fun getProtectorMetas(): ArrayList<CrashDefendRule?> {
            val arrayList = ArrayList<CrashDefendRule?>()
            var jSONArray: JSONArray? = null
            try {
                // A missing cache entry makes the cast throw. The catch below turns that into an
                // empty list.
                val cacheEntry = ConfigCache.cache.get(
                    NameUtil.keyOf(
                        com.apm.insight.c.b
                    )
                ) as ConfigCache
                val jSONObject: JSONObject? = cacheEntry.config
                if (jSONObject != null) {
                    jSONArray =
                        AccountTextFormatter.optArray(jSONObject, "protector_module", "metas")
                }
            } catch (ignored: Throwable) {
            }
            if (jSONArray != null) {
                try {
                    for (i in 0 until jSONArray.length()) {
                        val optJSONObject = jSONArray.optJSONObject(i)
                        val rule = CrashDefendRule()
                        val optString = optJSONObject.optString("clazzName")
                        // A "-" in clazzName means an empty class name. The same rule applies to
                        // methodName below.
                        if (TextUtils.equals(
                                "-",
                                optString
                            )
                        ) {
                            rule.className = ""
                        } else {
                            rule.className = optString
                        }
                        rule.ruleId = optJSONObject.optString("rule_id")
                        rule.throwableClassName = optJSONObject.optString("throwableClassName")
                        val optString2 = optJSONObject.optString("methodName")
                        if (TextUtils.equals(
                                "-",
                                optString2
                            )
                        ) {
                            rule.methodName = ""
                        } else {
                            rule.methodName = optString2
                        }
                        rule.threadName = optJSONObject.optString("threadName")
                        rule.processName = optJSONObject.optString("processName")
                        rule.detailMessage = optJSONObject.optString("detailMessage")
                        arrayList.add(rule)
                    }
                } catch (ignored: Throwable) {
                }
            }
            return arrayList
        }

        @JvmStatic
        fun reportCrashDefend(
            throwable: Throwable?,
            thread: Thread?,
            rule: CrashDefendRule?,
            crashMd5: String?,
            crashUuid: String?
        ) {
            // Builds a PORTRAIT payload from the rule, throwable and thread, then fills a Header
            // and applies it to the payload before the event fields are added.
            val payload = CrashManager.getInstance()
                .createPayload(CrashType.PORTRAIT, Logger2(rule, throwable, thread, 13))
            val app = AppContext.appContext
            val header = Header.a()
            header.j()
            header.k()
            header.h()
            Header.addRuntimeHeader(header.a)
            Header.f(header)
            EarnTextFormatter.applyHeader(payload, header, CrashType.PORTRAIT)
            // An envelope holding the payload JSON under "data" and the header under "header".
            val jSONObject = JSONObject()
            try {
                payload.put("event_type", "crash_defend")
                payload.put("crash_md5", crashMd5)
                payload.put("crash_uuid", crashUuid)
                ViewClickUtils.attachInfo(AppContext.appContext, payload.json)
                jSONObject.put("data", payload.json)
                jSONObject.put("header", header.a)
            } catch (ignored: Throwable) {
            }
            ReportHelper.getInstance()
            // If the first envelope put fails, the envelope stays empty and nothing is queued. If
            // only the "header" put fails, the envelope is still sent with "data".
            if (jSONObject.length() != 0) {
                AccountTextFormatter.getExecutor().execute(ReportTask(jSONObject, 1))
            }
            // Adds the tag even when no report was queued, but only if com.apm.insight.c.b is
            // non-null.
            val monitorCrash: MonitorCrash? = com.apm.insight.c.b
            monitorCrash?.addTags("crash_after_portrait", "true")
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // A null closeable is ignored. Only IOException is swallowed; any other exception from
            // close propagates.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }

        /**
         * Searches the base APK, then each split APK, for an entry lib/<name>/<fileName>, trying
         * the names in libNames in order. The first match returns a TabBuilder(1) holding the
         * still-open ZipFile and the entry, so whoever receives it must close it. An APK with no
         * match is closed, and null is returned once every APK has been searched. libNames must
         * not be null.
         */
        @JvmStatic
        fun findNativeLibrary(
            context: Context,
            libNames: Array<String?>?,
            fileName: String?,
            logger: Logger2
        ): TabBuilder? {
            var zipFile: ZipFile? = null
            val applicationInfo: ApplicationInfo = context.applicationInfo
            val splitDirs = applicationInfo.splitSourceDirs
            val apkPaths: Array<String?> = if (splitDirs == null || splitDirs.isEmpty()) {
                arrayOf<String?>(applicationInfo.sourceDir)
            } else {
                // Index 0 holds the base APK and the later slots hold the splits: two splits give
                // [sourceDir, split0, split1].
                Array<String?>(splitDirs.size + 1) { if (it == 0) applicationInfo.sourceDir else splitDirs[it - 1] }
            }
            val fLen = apkPaths.size
            for (j in 0 until fLen) {
                val apkPath = apkPaths[j]
                var i = 0
                // Tries up to five times to open the APK. Mode 1 is ZipFile.OPEN_READ, and the
                // loop stops at the first successful open.
                while (i < 5) {
                    try {
                        zipFile = ZipFile(File(apkPath), 1)
                        break
                    } catch (ignored: IOException) {
                        i++
                    }
                }
                if (zipFile != null) {
                    var i2 = 0
                    while (i2 < 5) {
                        for (string in libNames!!) {
                            // With the name "arm64-v8a" and fileName "libx.so", the path is
                            // lib/arm64-v8a/libx.so, because File.separatorChar is '/' on Android.
                            val format = "lib" + File.separatorChar + string + File.separatorChar + fileName
                            Logger2.verbose(
                                "Looking for %s in APK %s...",
                                format,
                                apkPath
                            )
                            val entry = zipFile.getEntry(format)
                            if (entry != null) {
                                val tabBuilder = TabBuilder(1)
                                tabBuilder.zipFile = zipFile
                                tabBuilder.entry = entry
                                return tabBuilder
                            }
                        }
                        i2++
                    }
                    closeQuietly(zipFile)
                }
            }
            return null
        }

        @JvmStatic
        fun computeKeyHash(
            url: String?,
            imageSize: String?,
            thumbnail: Boolean
        ): Int {
            return if (thumbnail) {
                CacheKeyUtil.digest(
                    url + "" + imageSize + "@dir"
                ).hashCode()
            } else {
                CacheKeyUtil.digest(
                    url + "" + imageSize
                ).hashCode()
            }
        }

        /**
         * Filled once by getImageLoader and then reused; getImageLoader checks it again under the
         * lock before building.
         */
        @JvmField
        var imageLoader: ImageLoader? = null

        @JvmField
        var altInstance: AnalyticsReporter? = null

        @JvmField
        var dataReportClient: DataReportClient? = null

        /**
         * Reads the cached loader and, if it is null, checks again while holding lock, so at most
         * one loader is built. It uses the application context's ImageLoaderFactory when the
         * application implements one, and otherwise a default builder on the given context.
         */
        @JvmStatic
        fun getImageLoader(context: Context): ImageLoader {
            var av = imageLoader
            if (av == null) {
                synchronized(lock) {
                    av = imageLoader
                    if (av == null) {
                        val applicationContext = context.applicationContext
                        val owner = applicationContext as? ImageLoaderFactory
                        val loader = if (owner != null) owner.newImageLoader() else ImageLoader.Builder(context).build()
                        av = loader
                        imageLoader = loader
                    }
                }
            }
            return av!!
        }

        /**
         * A type-1 instance that getImageLoader uses as its monitor.
         */
        @JvmField
        val lock = AnalyticsReporter(1)

        /**
         * Shared instances by type: type 3 parses rounded Ints, type 5 uses readScaled, and types
         * 4, 6 and 7 parse ScaleXY pairs and use the default branches of call and asInterface.
         */
        @JvmField
        val typeThree = AnalyticsReporter(3)

        @JvmField
        val typeFour = AnalyticsReporter(4)

        @JvmField
        val typeFive = AnalyticsReporter(5)

        @JvmField
        val typeSix = AnalyticsReporter(6)

        @JvmField
        val typeSeven = AnalyticsReporter(7)

        /**
         * Every report helper below ends here. The event is logged under the tag "DataReport" and
         * then passed to YGSdk.track.
         */
        @JvmStatic
        fun trackEvent(eventName: String?, eventProps: JSONObject?) {
            Log.d("DataReport", "$eventName: $eventProps")
            YGSdk.track(eventName, eventProps)
        }

        /**
         * Looks up the trimmed page name in PageNameMap.pages, but sends the untrimmed original
         * when there is no mapping: an unmapped " home " is sent as " home ". sub_page is added
         * only when subPage is non-null, using the same rule.
         */
        @JvmStatic
        fun reportPageExposure(
            pageName: String,
            subPage: String?
        ) {
            val eventProps = JSONObject()
            eventProps.put(
                "page_name",
                PageNameMap.pages[pageName.trim()] ?: pageName
            )
            if (subPage != null) {
                eventProps.put(
                    "sub_page",
                    PageNameMap.subPages[subPage.trim()] ?: subPage
                )
            }
            trackEvent("dradenor_page_exposure", eventProps)
        }

        /**
         * Formats deposit_amount only when it is non-null. 0.0 and -0.0 give "0", and whole values
         * such as 12.0 give "12". Other values, including NaN and values beyond the Long range,
         * where toLong saturates, go through FormatUtil.format and then lose trailing zeros.
         */
        @JvmStatic
        fun reportPiggyBankClick(
            buttonName: String,
            depositAmount: Double?
        ) {
            val eventProps = JSONObject()
            eventProps.put("button_name", buttonName)
            if (depositAmount != null) {
                val doubleValue: Double = depositAmount
                val amountText: String
                if (doubleValue == 0.0) {
                    amountText = "0"
                } else {
                    val longValue = doubleValue.toLong()
                    if (doubleValue == longValue.toDouble()) {
                        amountText = longValue.toString()
                    } else {
                        amountText = FormatUtil.format(arrayOf<Any?>(doubleValue), 1, Locale.US, "", "format(...)")
                            .trimEnd('0')
                            .trimEnd(*charArrayOf())
                    }
                }
                eventProps.put(
                    "deposit_amount",
                    amountText
                )
            }
            trackEvent("dradenor_piggy_bank_click", eventProps)
        }

        /**
         * Uses the same amount rules as reportPiggyBankClick, but writes the result under
         * arrival_amount: 3.0 becomes "3".
         */
        @JvmStatic
        fun reportPiggyBankPopupExposure(
            popupType: String,
            arrivalAmount: Double?
        ) {
            val eventProps = JSONObject()
            eventProps.put("popup_type", popupType)
            if (arrivalAmount != null) {
                val doubleValue: Double = arrivalAmount
                val amountText: String
                if (doubleValue == 0.0) {
                    amountText = "0"
                } else {
                    val longValue = doubleValue.toLong()
                    if (doubleValue == longValue.toDouble()) {
                        amountText = longValue.toString()
                    } else {
                        amountText = FormatUtil.format(arrayOf<Any?>(doubleValue), 1, Locale.US, "", "format(...)")
                            .trimEnd('0')
                            .trimEnd(*charArrayOf())
                    }
                }
                eventProps.put(
                    "arrival_amount",
                    amountText
                )
            }
            trackEvent("dradenor_piggy_bank_popup_exposure", eventProps)
        }

        /**
         * play_seq and sub_queue_index are always 1 and content_category is always empty. On
         * Android, JSONObject.put with a null value removes the key, so null recommendType,
         * contentChannel, contentCopyrightSource or contentType are left out, just like a null
         * contentId.
         */
        @JvmStatic
        fun reportPlayEnd(
            episodeNo: Int,
            playDuration: Long,
            playSource: String,
            recommendType: String?,
            contentId: String?,
            contentChannel: String?,
            contentCopyrightSource: String?,
            contentType: String?
        ) {
            val eventProps = JSONObject()
            eventProps.put("play_seq", 1)
            eventProps.put("episode_no", episodeNo)
            eventProps.put("play_duration", playDuration)
            eventProps.put("play_source", playSource)
            eventProps.put("recommend_type", recommendType)
            eventProps.put("sub_queue_index", 1)
            if (contentId != null) {
                eventProps.put("content_id", contentId)
            }
            eventProps.put("content_channel", contentChannel)
            eventProps.put("content_category", "")
            eventProps.put("content_copyright_source", contentCopyrightSource)
            eventProps.put("content_type", contentType)
            trackEvent("dradenor_play_end", eventProps)
        }

        /**
         * Always sends the same fixed button label. ad_channel comes from resolveAdText with true
         * and false, and it and reward_content are added only when their lookups return non-null.
         */
        @JvmStatic
        fun reportRewardButtonExposure(
            popupType: String,
            rewardContent: String?
        ) {
            val eventProps = JSONObject()
            eventProps.put("popup_type", PopupTypeConfig.getPopupLabel(popupType))
            val rewardContentName = PopupTypeConfig.resolveCategoryLabel(popupType, rewardContent)
            if (rewardContentName != null) {
                eventProps.put("reward_content", rewardContentName)
            }
            eventProps.put("button_name", "再次观看广告")
            val adChannel = PopupTypeConfig.resolveAdText(popupType, true, false)
            if (adChannel != null) {
                eventProps.put("ad_channel", adChannel)
            }
            trackEvent("dradenor_reward_button_exposure", eventProps)
        }

        /**
         * Only mask bits 4, 8 and 16 have an effect. Mask 12 clears rewardContent and sets
         * isRewardVideo to false, while adCached keeps the value passed in.
         */
        @JvmStatic
        fun reportRewardGet(
            popupType: String,
            mask: Int,
            failed: Boolean,
            isRewardVideo: Boolean,
            adCached: Boolean,
            rewardContent: String?
        ) {
            var rewardContent = rewardContent
            var isRewardVideo = isRewardVideo
            var adCached = adCached
            // Set bits in mask make the matching arguments fall back to their defaults.
            if (mask and 4 != 0) rewardContent = null
            if (mask and 8 != 0) isRewardVideo = false
            if (mask and 16 != 0) adCached = false

            val eventProps = JSONObject()
            eventProps.put(
                "dradenor_is_failed",
                if (failed) "" else ""
            )
            eventProps.put("popup_type", PopupTypeConfig.getPopupLabel(popupType))
            val rewardContentName = PopupTypeConfig.resolveCategoryLabel(
                popupType,
                rewardContent
            )
            if (rewardContentName != null) {
                eventProps.put("reward_content", rewardContentName)
            }
            val adChannel = PopupTypeConfig.resolveAdText(
                popupType,
                isRewardVideo,
                adCached
            )
            if (adChannel != null) {
                eventProps.put("ad_channel", adChannel)
            }
            trackEvent("dradenor_reward_get", eventProps)
        }

        /**
         * The bits are applied in order, so bit 16 sees buttonAdType after bit 8. Mask 24 first
         * clears buttonAdType and then sets isRewardVideo to false. Mask 16 alone sets
         * isRewardVideo to whether buttonAdType was passed.
         */
        @JvmStatic
        fun reportRewardPopupClick(
            popupType: String,
            rewardContent: String?,
            buttonName: String,
            buttonAdType: String?,
            isRewardVideo: Boolean,
            adCached: Boolean,
            mask: Int
        ) {
            var rewardContent = rewardContent
            var buttonAdType = buttonAdType
            var isRewardVideo = isRewardVideo
            var adCached = adCached
            // Set bits in mask make the matching arguments fall back to their defaults.
            if (mask and 2 != 0) rewardContent = null
            if (mask and 8 != 0) buttonAdType = null
            if (mask and 16 != 0) isRewardVideo = buttonAdType != null
            if (mask and 32 != 0) adCached = false
            val eventProps = JSONObject()
            eventProps.put("popup_type", PopupTypeConfig.getPopupLabel(popupType))
            val rewardContentName =
                PopupTypeConfig.resolveCategoryLabel(popupType, rewardContent)
            if (rewardContentName != null) {
                eventProps.put("reward_content", rewardContentName)
            }
            // Each name in the listed set is sent as an empty string; any other buttonName is sent
            // unchanged.
            eventProps.put(
                "button_name",
                when (buttonName) {
                    "easy_sign",
                    "min_arrival",
                    "range_arrival",
                    "balance_to_time",
                    "close",
                    "play_sign",
                    "other_drama",
                    "ad_sign",
                    "continue_play" -> ""
                    else -> buttonName
                }
            )
            if (buttonAdType != null) {
                eventProps.put("button_ad_type", buttonAdType)
            }
            val adChannel = PopupTypeConfig.resolveAdText(
                popupType,
                isRewardVideo,
                adCached
            )
            if (adChannel != null) {
                eventProps.put("ad_channel", adChannel)
            }
            trackEvent("dradenor_reward_popup_click", eventProps)
        }

        /**
         * Bits 2, 4 and 8 clear rewardContent, typedButton and typedArgs. typedButton becomes
         * resolveAdText's second argument and typedArgs its third: mask 8 turns the third argument
         * into false.
         */
        @JvmStatic
        fun reportRewardPopupExposure(
            popupType: String,
            mask: Int,
            rewardContent: String?,
            typedButton: Boolean,
            typedArgs: Boolean
        ) {
            var rewardContent = rewardContent
            var typedButton = typedButton
            var typedArgs = typedArgs
            // Set bits in mask make the matching arguments fall back to their defaults.
            if (mask and 2 != 0) rewardContent = null
            if (mask and 4 != 0) typedButton = false
            if (mask and 8 != 0) typedArgs = false
            val eventProps = JSONObject()
            eventProps.put("popup_type", PopupTypeConfig.getPopupLabel(popupType))
            val rewardContentName =
                PopupTypeConfig.resolveCategoryLabel(popupType, rewardContent)
            if (rewardContentName != null) {
                eventProps.put("reward_content", rewardContentName)
            }
            if (typedArgs) {
                val adChannel = PopupTypeConfig.resolveAdText(popupType, typedButton, true)
                if (adChannel != null) {
                    eventProps.put("ad_channel", adChannel)
                }
            } else {
                val adChannel =
                    PopupTypeConfig.resolveAdText(popupType, typedButton, false)
                if (adChannel != null) {
                    eventProps.put("ad_channel", adChannel)
                }
            }
            trackEvent("dradenor_reward_popup_exposure", eventProps)
        }

        /**
         * Bit 1 drops balanceButtonName and bit 2 drops coinButtonName. With mask 3, or with both
         * names null, the event is still sent with empty properties.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun reportSignPlusOneClick(mask: Int, balanceButtonName: String?, coinButtonName: String?) {
            var balanceButtonName = balanceButtonName
            var coinButtonName = coinButtonName
            // Set bits in mask make the matching arguments fall back to their defaults.
            if (mask and 1 != 0) balanceButtonName = null
            if (mask and 2 != 0) coinButtonName = null
            val eventProps = JSONObject()
            if (balanceButtonName != null) {
                eventProps.put("balance_button_name", balanceButtonName)
            }
            if (coinButtonName != null) {
                eventProps.put("coin_button_name", coinButtonName)
            }
            trackEvent("dradenor_sign_plus_one_click", eventProps)
        }
    }
}
