/*
 * Gathers unrelated helpers in one singleton: tagged logging gated by debugEnabled, account
 * lookup, ad adapter loading with a fallback, kotlinx.serialization write-mode selection, JSON
 * type checks, gzip-and-encrypt of a string, image scale math, proxy detection and an MD5 request
 * signature. The methods mostly stand alone. Shared state is limited to the cached account and the
 * clock-tick values held in fields here and in AppEnv. selectWriteMode relies on
 * resolveInlineDescriptor to see through inline and contextual map key descriptors. No call order
 * is required, except that debugEnabled must be set before any debug messages can appear.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class)

package unnamed

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Proxy
import android.system.Os
import android.system.OsConstants
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import coil.size.Scale
import com.apm.applog.AppLog
import com.bytedance.apm.common.utility.Logger
import com.bytedance.applog.encryptor.EncryptorUtil
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.capturedKClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.WriteMode
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Locale
import java.util.function.Function
import java.util.zip.GZIPOutputStream
import kotlin.reflect.KClass
import kotlinx.serialization.modules.SerializersModule

object CommonUtils2 {
    val sLock = AppOpsUtils(0)
    /**
     * This flag only gates messages below Log.WARN, so warnings and errors print whatever its
     * value.
     */
    var debugEnabled = false
    /**
     * Holds the cached sysconf result; -1 or any other non-positive value means it has not been
     * read yet.
     */
    var clockTicksPerSecond = -1L

    fun logDebug(caller: Any, message: String, vararg args: Any?) {
        log(Log.DEBUG, caller, null, message, *args)
    }

    fun logWarn(caller: Any, message: String, vararg args: Any?) {
        log(Log.WARN, caller, null, message, *args)
    }

    /**
     * Builds the tag as FileDownloader. plus a simple class name: passing a Class logs under that
     * class, and passing an instance logs under its runtime class. The message always goes through
     * String.format, so a literal percent sign must be written as %% even when there are no args.
     * If e is given, its stack trace goes to standard error after the line.
     */
    fun log(
        level: Int,
        caller: Any,
        e: Exception? = null,
        message: String,
        vararg args: Any?
    ) {
        // VERBOSE, DEBUG and INFO are dropped unless debugEnabled is true, so logDebug is silent
        // by default while logWarn always prints.
        if (level < Log.WARN && !debugEnabled) return
        val tag = "FileDownloader." + when (caller) {
            is Class<*> -> caller.simpleName
            else -> caller.javaClass.simpleName
        }
        Log.println(level, tag, String.format(Locale.ENGLISH, message, *args))
        e?.printStackTrace()
    }

    /**
     * Holds the first matching account once it is found. A failed lookup leaves it null, so the
     * next call queries AccountManager again.
     */
    var account: Account? = null
    fun getAccount(context: Context): Account? {
        if (account != null) return account
        val am = AccountManager.get(context)
        var accountType: String? = null
        var accountName: String? = null
        try {
            accountType = context.packageName
            // The account type is the package name and the name is the app label. If the label
            // resource can't be read, the error is only logged, and the empty name makes the
            // method return null.
            accountName = context.getString(context.applicationInfo.labelRes)
        } catch (e: Throwable) {
            Logger.d("NewUserModeUtil", "getAccount:$e")
        }
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountType)) return null
        // Takes the first account of that type whose name equals the label; with no match, account
        // stays null.
        for (acc in am.getAccountsByType(accountType)) {
            if (acc == null) continue
            if (accountName == acc.name) {
                account = acc
                break
            }
        }
        return account
    }

    /**
     * Picks between the v2 plugin path and the origin loader. The v2 path runs only when
     * extraObject's load_type equals load_plugin_gdt_adapter_v2, loadFuture is non-null and
     * context is non-null; in every other case loadOriginFuture.useOriginLoader() is called. The
     * value returned by loadFuture is ignored, and an exception from it propagates without falling
     * back.
     */
    fun loadPluginAdapter(
        context: Context?, mediaExtraInfo: MediationAdSlotValueSet?,
        loadFuture: Function<SparseArray<Any?>, Any?>?, adnAdapterBridgeWrapperObject: AdnAdapterBaseFunction?,
        loadOriginFuture: OriginLoader
    ) {
        // A null extraObject gives an empty type, and a load_type value that is not a String
        // throws ClassCastException at the cast.
        val loadType =
            if (mediaExtraInfo?.extraObject == null) ""
            else mediaExtraInfo.extraObject["load_type"] as String?
        val pluginV2 = TextUtils.equals(loadType, "load_plugin_gdt_adapter_v2")

        // Adapter logging stays off unless load_can_log is present and is the Boolean true.
        AdapterLogger.enabled =
            mediaExtraInfo?.extraObject?.get("load_can_log") as? Boolean ?: false

        var loadedV2 = false
        if (pluginV2 && loadFuture != null) {
            var success = true
            if (context != null) {
                val currentInitializationState = 20000
                // The integer keys are the slots the receiving function reads. A bridge wrapper is
                // unwrapped to its bridge, and any other adapter object, possibly null, is passed
                // as is.
                val params = SparseArray<Any?>().apply {
                    put(-99999987, currentInitializationState)
                    put(-99999985, null)
                    put(10010, if (adnAdapterBridgeWrapperObject is AdnAdapterBridgeWrapper) adnAdapterBridgeWrapperObject.bridge else adnAdapterBridgeWrapperObject)
                    put(10011, "gdt")
                    put(10000, context)
                }
                loadFuture.apply(params)
            } else {
                success = false
            }
            loadedV2 = success
        }

        if (!pluginV2 || !loadedV2) loadOriginFuture.useOriginLoader()
    }

    /**
     * Maps a descriptor's kind to a JSON write mode: polymorphic types become POLY_OBJ and lists
     * become LIST. Every kind not listed, such as classes, objects, enums and primitives, falls to
     * OBJ.
     */
    internal fun selectWriteMode(
        desc: SerialDescriptor,
        json: Json,
    ): WriteMode =
        when (desc.kind) {
            is PolymorphicKind -> WriteMode.POLY_OBJ
            StructureKind.LIST -> WriteMode.LIST
            StructureKind.MAP -> {
                // Element 0 of a map descriptor is the key. Inline and contextual wrappers are
                // resolved first, so a value-class key wrapping a String counts as a primitive
                // key.
                val elemDesc = desc.getElementDescriptor(0).resolveInlineDescriptor(json.serializersModule)
                // For example, a Map<String, Int> or an enum-keyed map is written as MAP. A map
                // keyed by a class is written as LIST when allowStructuredMapKeys is on; otherwise
                // the exception from ViewUtils.invalidKeyKind is thrown.
                when (elemDesc.kind) {
                    is PrimitiveKind, SerialKind.ENUM -> WriteMode.MAP
                        else ->
                            if (json.configuration.allowStructuredMapKeys)
                                WriteMode.LIST
                            else {
                                throw ViewUtils.invalidKeyKind(elemDesc)
                            }
                    }
                }

            else -> WriteMode.OBJ
        }

    /**
     * Unwraps inline descriptors recursively to the descriptor of their single element, so a value
     * class nested two deep resolves to the innermost element. A contextual descriptor is returned
     * unchanged unless the module has a contextual serializer for its captured class, in which
     * case ClassCastException is thrown. Any other descriptor is returned as is.
     */
    fun SerialDescriptor.resolveInlineDescriptor(module: SerializersModule): SerialDescriptor {
        return if (kind == SerialKind.CONTEXTUAL) {
            val kClass: KClass<*>? = capturedKClass
            // 模块中已登记该类的上下文序列化器时不支持
            if (kClass != null && module.getContextual(kClass) != null) {
                throw ClassCastException()
            }
            this
        } else if (isInline) getElementDescriptor(0).resolveInlineDescriptor(module) else this
    }

    /**
     * Returns true only if every value's class exactly equals one of types; subclasses don't
     * count, so an Integer 5 fails against [Long::class.java]. JSONArray values skip the types
     * check, and each of their items must instead exactly match arrayItemTypes; when
     * arrayItemTypes is null, arrays pass unchecked. A null json gives false, an empty object
     * gives true, and nested JSONObject values need JSONObject::class.java in types.
     */
    fun checkJsonTypes(
        json: JSONObject?,
        types: Array<Class<*>>,
        arrayItemTypes: Array<Class<*>>?
    ): Boolean {
        if (json == null) return false
        val fields = json.keys()
        while (fields.hasNext()) {
            val field = json[fields.next()] ?: return false
            if (field is JSONArray) {
                for (i in 0 until field.length()) {
                    val arrayItem = field[i]
                    if (arrayItemTypes != null && arrayItemTypes.none { clazz -> arrayItem.javaClass == clazz }
                    ) {
                        return false
                    }
                }
                continue
            }
            if (types.none { clazz -> field.javaClass == clazz }) {
                return false
            }
        }
        return true
    }

    fun createEmptyHolder() = EmptyHolder(null)

    /**
     * Returns milliseconds per clock tick by integer division: 100 ticks per second gives 10, 300
     * gives 3, and anything above 1000 gives 0. AppEnv.clockTickMillis is checked first, so once
     * it is set, later calls skip sysconf. A non-positive sysconf result falls back to 100 ticks
     * per second.
     */
    fun getClockTickMillis(): Long {
        if (AppEnv.clockTickMillis != -1L) return AppEnv.clockTickMillis
        if (clockTicksPerSecond <= 0L) {
            clockTicksPerSecond = Os.sysconf(OsConstants._SC_CLK_TCK)
                .takeIf { it > 0 } ?: 100
        }
        return (1000L / clockTicksPerSecond).also {
            AppEnv.clockTickMillis = it
        }
    }


    /**
     * When AppLog.getEncryptAndCompress() is true, the string's UTF-8 bytes are gzipped and the
     * whole gzip output is passed to EncryptorUtil.encrypt; otherwise the raw bytes are returned.
     * Write errors are only logged, so the result may hold whatever was written before the
     * failure.
     */
    fun compressAndEncrypt(s: String): ByteArray {
        val bo = ByteArrayOutputStream(8192)
        var os: OutputStream? = null
        try {
            if (AppLog.getEncryptAndCompress()) {
                os = GZIPOutputStream(bo)
                os.write(s.toByteArray())
            } else {
                bo.write(s.toByteArray())
            }
        } catch (e: Throwable) {
            AccountTextFormatter.logError(e)
        } finally {
            try {
                // Closing the gzip stream writes its remaining data and trailer into bo, so this
                // must run before bo.toByteArray() below or the compressed bytes would be cut
                // short.
                os?.close()
            } catch (e: IOException) {
                AccountTextFormatter.logError(e)
            }
        }
        var data = bo.toByteArray()
        if (AppLog.getEncryptAndCompress()) {
            data = EncryptorUtil.encrypt(data, data.size)
        }
        return data
    }

    /**
     * Returns the factor that maps the source size onto the destination. FILL takes the larger
     * ratio so the image covers the destination, and FIT takes the smaller so it fits inside. For
     * example, 200x100 into 100x100 gives ratios 0.5 and 1.0, so FILL returns 1.0 and FIT returns
     * 0.5. A zero source side yields Infinity or NaN from double division.
     */
    fun computeScale(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale,
    ): Double {
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight
        return when (scale) {
            Scale.FILL -> maxOf(widthPercent, heightPercent)
            Scale.FIT -> minOf(widthPercent, heightPercent)
        }
    }

    fun getDefaultHosts(): ArrayList<String> {
        val defHosts = ArrayList<String>(3)
        defHosts.add(AppEnv.resolveUrl("").replace("https://", ""))
        defHosts.add(AppEnv.resolveUrl("").replace("https://", ""))
        defHosts.add(AppEnv.resolveUrl("").replace("https://", ""))
        return defHosts
    }

    /**
     * Reports a proxy when the http.proxyHost property, or failing that the host from
     * android.net.Proxy.getHost, is longer than three characters and doesn't contain the text
     * null. Between those two checks, a host read by reflection from ConnectivityManager.getProxy
     * can also return true. A null context stops after the property check, and any throwable makes
     * the result false.
     */
    fun isProxyEnabled(context: Context?): Boolean {
        try {
            val property = System.getProperty("http.proxyHost")
            if (property != null && !property.contains("null") && property.length > 3) {
                return true
            }

            context ?: return false

            var ph: String? = null
            try {
                val getProxy = ConnectivityManager::class.java.getMethod("getProxy")
                val cmgr = context.getSystemService("connectivity") as ConnectivityManager
                val result = getProxy.invoke(cmgr)
                if (result != null) {
                    val c = Class.forName("android.net.ProxyProperties")
                    val getHost = c.getMethod("getHost")
                    ph = getHost.invoke(result) as String?
                }
            } catch (ex: Exception) {
                // 反射不可用时继续检查系统代理
            }
            if (ph != null) {
                if (ph.length > 3 && !property!!.contains("null")) {
                    return true
                }
            }
            val host = Proxy.getHost(context)
            return !TextUtils.isEmpty(host) && host.length > 3 && !host.contains("null")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Builds prdId=…&deviceId=…&timestamp=…, URL-encodes the whole string so that = and & become
     * %3D and %26, and returns its MD5 as 32 lowercase hex characters. The field order is part of
     * the signed text. Returns an empty string if MD5 can't be obtained or hashing throws.
     */
    fun buildSignature(timestamp: Long, prdId: String, deviceId: String): String {
        var encodeQuery = "prdId=" + prdId + "&deviceId=" + deviceId + "&timestamp=" + timestamp
        encodeQuery = URLEncoder.encode(encodeQuery, Charsets.UTF_8.name())
        val md5: MessageDigest
        val md5Sign: String?
        md5 = try {
            MessageDigest.getInstance("MD5")
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        md5Sign = try {
            md5.update(encodeQuery.toByteArray())
            val digest = md5.digest()
            val sb = StringBuilder()
            for (b in digest) {
                // Masking with 0xFF makes the byte unsigned, and values below 0x10 get a leading
                // zero so each byte takes two characters; for example, 0x0a becomes 0a rather than
                // a.
                val i: Int = b.toInt() and 0xFF
                if (i < 0x10) {
                    sb.append("0")
                }
                sb.append(i.toString(16))
            }
            sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return md5Sign ?: ""
    }
}
