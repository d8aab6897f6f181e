/*
 * Gathers unrelated helpers on one shared object: parsing of brace-delimited "key={value};" result
 * strings, deleting a config file on external storage, saving and removing cached ad data,
 * polymorphic JSON decoding, a sign-in gate with day-scoped state, and money formatting. The
 * sign-in functions share the SP_NAME preferences file. isSignInActive drops a previous day's data
 * there, onStageReminderShown updates its counters, and saveSignInState copies the current values
 * into SpUtils under keys that carry the day. saveAndUpload and removeCachedAd serialize on the
 * same class lock. getClassDiscriminator supplies the key name that decodePolymorphic reads and
 * then strips.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellVo

import java.io.Closeable
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

import org.json.JSONObject

object CommonUtils {

    var publicKey =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3" +
                "NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+" +
                "19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2v" +
                "FlVGXjnuLs+FI2hg4QIDAQAB"

    /**
     * Clears the system property named key, then in the file branch deletes .SystemConfig/key
     * under the external storage root. It returns "" when the file existed, without checking the
     * result of delete(). It returns null when the file is absent, storage is unavailable or an
     * exception occurs, and "" from the other branch.
     */
    fun deleteSystemConfig(key: String): String? {
        try {
            System.clearProperty(key)
        } catch (t: Throwable) {
            // ignore
        }

        val relativeFilePath = ".SystemConfig" + File.separator + key
        return if (ViewUtils.isEmpty("")) {
            try {
                if (ViewClickUtils.isStorageAvailable()) {
                    val storageDirectory = Environment.getExternalStorageDirectory().absolutePath
                    val file = File(storageDirectory, relativeFilePath)
                    if (file.exists()) {
                        file.delete()
                        ""
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (ignored: Exception) {
                null
            }
        } else {
            ""
        }
    }

    /**
     * Returns the text inside the braces after key= at the start of data or right after a ';', or
     * "?" when nothing matches; for example, data "a={1};b={2}" with key "b" gives "2", and with
     * key "c" gives "?".
     */
    fun extractParam(data: String, key: String): String {
        var end = "?"

        try {
            // key goes into the pattern unescaped, so regex metacharacters in it change what
            // matches, and an invalid pattern is logged and yields "?"; [^}] stops at the first
            // '}', so a value cannot contain one.
            val pattern = Pattern.compile("(^|;)" + key + "=\\{([^}]*?)\\}")
            val matcher = pattern.matcher(data)
            if (matcher.find()) {
                end = matcher.group(2)
            }
        } catch (t: Throwable) {
            AccountTextFormatter.logError(t)
        }

        return end
    }

    /**
     * Builds a default map from result0 with an empty result entry, then replaces the whole map
     * with parseResultMap's output; if parsing throws, the error is logged with context and the
     * defaults are returned.
     */
    fun parseAlipayResult(context: BizContext, result: String): HashMap<String, String> {
        val result0 = com.alipay.sdk.app.c.b(com.alipay.sdk.app.c.CANCELED.a())
        var resultMap = HashMap<String, String>()
        resultMap["resultStatus"] = result0.a().toString()
        resultMap["memo"] = result0.b()
        resultMap["result"] = ""

        try {
            resultMap = parseResultMap(result)
        } catch (t: Throwable) {
            AlipayLogger.logException(context, "biz", "FormatResultEx", t)
        }
        return resultMap
    }

    /**
     * Maps each ';'-separated entry's key, the text before its first "={", to the text between
     * that "={" and the entry's last '}'; for example, "a={1};b={}" gives a=1 and b="". An entry
     * lacking "={" or a closing '}' makes substring throw, and a repeated key overwrites the
     * earlier value.
     */
    fun parseResultMap(result: String): HashMap<String, String> {
        val entries = Pattern.compile(";").split(result)
        val resultMap = HashMap<String, String>()
        for (entry in entries) {
            val keySubEqual = entry.substring(0, entry.indexOf("={"))
            val subEqual = keySubEqual + "={"
            val indexEqual = entry.indexOf(subEqual)
            val value = entry.substring(indexEqual + subEqual.length, entry.lastIndexOf("}"))
            resultMap[keySubEqual] = value
        }
        return resultMap
    }

    /**
     * Reads the main thread's current stack through its Looper and returns it as JSON; any failure
     * is reported under NPTH_CATCH and yields null.
     */
    fun getMainThreadStack(): JSONObject? {
        try {
            val mainThread = Looper.getMainLooper().thread
            val traces = mainThread.stackTrace
            val result = JSONObject()
            result.put("thread_number", 1)
            result.put("mainStackFromTrace", StackTraceFormatter.format(traces))
            return result
        } catch (e: Throwable) {
            val errorCode = ErrorCodes.code
            CrashLogHelper.reportInnerError("NPTH_CATCH", e)
            return null
        }
    }

    @Synchronized
    fun saveAndUpload(context: Context?, itemModule: ConfigProvider?, src: String?, `val`: String?) {
        if (context == null || null == itemModule || null == src) {
            return
        }

        val storageKey = itemModule.resolve(src)

        synchronized(CommonUtils::class.java) {
            if (!TextUtils.isEmpty(storageKey)) {
                AdStorage.save(context, storageKey, `val`)
            }
            // The upload starts even when storageKey is empty; only the local save is skipped.
            Thread(UploadTask(6, storageKey, context)).start()
        }
    }

    fun logDebug(message: String) {
        // Nothing is logged until debugEnabled is set to true.
        if (!debugEnabled) return
        Log.i(
            "GDT_ADN",
            "Thread name is：" + Thread.currentThread().name + "\nContent is：" + message
        )
    }

    /**
     * Picks ConfigProvider(2) when AdConfigManager reports primary and ConfigProvider(3)
     * otherwise, and removes the entry only if that provider's query finds one. It returns true
     * only after AdStorage.remove returns normally; a throw from query or remove is logged and
     * gives false.
     */
    fun removeCachedAd(context: Context?, key: String?): Boolean {
        synchronized(CommonUtils::class.java) {
            val itemModule = if (AdConfigManager.getInstance().isPrimary) {
                ConfigProvider(2)
            } else {
                ConfigProvider(3)
            }
            var success = false
            try {
                if (itemModule.query(null, context, key) != null) {
                    AdStorage.remove(context, key)
                    success = true
                }
            } catch (t: Throwable) {
                AccountTextFormatter.logError(t)
                return success
            }
            return success
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    fun getClassDiscriminator(descriptor: SerialDescriptor, json: Json): String {
        for (annotation in descriptor.annotations) {
            if (annotation is JsonClassDiscriminator) {
                return annotation.discriminator
            }
        }
        return json.configuration.classDiscriminator
    }

    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Reads the discriminator itself only for a PolymorphicSerializer when array polymorphism is
     * off; any other deserializer decodes straight from the decoder.
     */
    @OptIn(InternalSerializationApi::class)
    fun decodePolymorphic(decoder: JsonDecoder, deserializer: DeserializationStrategy<*>): Any? {
        if (deserializer is PolymorphicSerializer<*> && !decoder.json.configuration.useArrayPolymorphism) {
            val disc = getClassDiscriminator((deserializer as KSerializer<*>).descriptor, decoder.json)
            val tree = decoder.decodeJsonElement()
            val baseDescriptor = deserializer.descriptor
            val jsonObject: JsonObject
            if (tree !is JsonObject) {
                throw ViewUtils.decodingError(
                    -1,
                    "Expected " + JsonObject::class + " as the serialized body of " + baseDescriptor.serialName + ", but had " + tree::class
                )
            } else {
                jsonObject = tree
            }
            val selector = jsonObject.get(disc)
            var discriminatorValue: String? = null
            // A missing discriminator key leaves the value null, and that null is still passed to
            // the lookup, which can then fall back to a registered default serializer; a
            // discriminator that is an object or array throws instead.
            if (selector != null) {
                val jsonPrimitive: JsonPrimitive?
                if (selector is JsonPrimitive) {
                    jsonPrimitive = selector
                } else {
                    jsonPrimitive = null
                }
                if (jsonPrimitive == null) {
                    throw IllegalArgumentException("Element ${selector::class} is not a JsonPrimitive")
                }
                discriminatorValue = jsonPrimitive.content
            }
            val currentSerializer: DeserializationStrategy<*>? =
                (deserializer as AbstractPolymorphicSerializer<*>).findPolymorphicSerializerOrNull(decoder, discriminatorValue)
            if (currentSerializer == null) {
                val message = StringBuilder("Polymorphic serializer was not found for ")

                discriminatorValue?.let {
                    message.append("class discriminator '$discriminatorValue'")
                } ?: message.append("missing class discriminator ('null')")
                throw ViewUtils.decodingErrorWithInput(
                    message.toString(),
                    jsonObject.toString(),
                    -1
                )
            }
            // The body is decoded without its discriminator key.
            return decoder.json.decodeFromJsonElement(currentSerializer, JsonObject(jsonObject - disc))
        } else {
            return deserializer.deserialize(decoder)
        }
    }

    fun signInDay(context: android.content.Context, vo: EarnSevenDaySignCellVo, onSubmit: () -> Unit) {
        if (checkSignRequirements(vo)) {
            onSubmit()
        }
    }

    /**
     * A null requirement counts as 0, and a cell with neither requirement passes without touching
     * AppClock; otherwise each positive requirement is checked against today's totals, and any
     * shortfall returns false.
     */
    fun checkSignRequirements(vo: EarnSevenDaySignCellVo): Boolean {
        val reqAds = vo.adCountRequired ?: 0
        val reqMinutes = vo.videoDurationMinutes ?: 0

        if (reqAds <= 0 && reqMinutes <= 0) {
            return true
        }

        AppClock.refresh()
        // 秒数换算为分钟数
        val todayMinutes = AppClock.todaySec / 60
        // todaySec / 60 truncates, so 599 seconds count as 9 minutes and fail a 10-minute
        // requirement.
        if ((vo.videoDurationMinutes ?: 0) > 0 && todayMinutes < (vo.videoDurationMinutes ?: 0)) {
            return false
        }

        AppClock.refresh()
        val todayAds = AppClock.todayLookAdCount
        // For example, adCountRequired 3 with 2 ads watched today returns false.
        if ((vo.adCountRequired ?: 0) > 0 && todayAds < (vo.adCountRequired ?: 0)) {
            return false
        }

        return true
    }

    private const val SP_NAME = "advance_sign_in_task"

    /** 检查当前签到是否处于进行中 */
    fun isSignInActive(context: Context): Boolean {
        val sp = context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val dayKey = sp.getString("day_key", null) ?: return false
        // A day_key from another day wipes the whole file, so counters from that day never carry
        // into today.
        if (dayKey != getTodayKey()) {
            sp.edit().clear().apply()
            return false
        }
        return sp.getBoolean("active", false)
    }

    /** 阶段提醒已展示回调 */
    fun onStageReminderShown(context: Context) {
        // isSignInActive runs first and may clear a stale day, so a reminder is never counted
        // against an old day.
        if (!isSignInActive(context)) return
        val sp = context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once, so saveSignInState below already sees
        // the incremented count, for example 1 becoming 2.
        sp.edit()
            .putBoolean("pending_stage_reminder", false)
            .putInt("stage_reminders_shown", sp.getInt("stage_reminders_shown", 0) + 1)
            .apply()
        saveSignInState(context)
    }

    /** 获取任务奖励金额，优先使用红包，无红包则使用现金 */
    fun getRewardAmount(res: TaskRes): Double {
        // A positive redpacket wins even when cash is larger; for example, redpacket 0.0 and cash
        // 1.5 return 1.5, and non-positive values in both fields return 0.0.
        return when {
            res.redpacket > 0.0 -> res.redpacket
            res.cash > 0.0 -> res.cash
            else -> 0.0
        }
    }

    // loaded 占 total 的百分比低于 75 时返回 true
    fun needsMoreLoad(loader: com.nostra13.universalimageloader.core.a_2?, loaded: Int, total: Int): Boolean {
        // A null loader, or one where both g() and h() are false, returns false without dividing.
        // Integer division truncates, so 2 of 3 gives 66 and returns true, while 3 of 4 gives 75
        // and returns false; total 0 throws ArithmeticException.
        return loader != null && (loader.g() || loader.h()) && loaded * 100 / total < 75
    }

    /** 从 SP 读取当前签到状态并写入持久化存储 */
    fun saveSignInState(context: Context) {
        val sp = context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // An empty file still produces a copy: today's key is used for the day, and 0 or false
        // fills in every missing field.
        val dk = sp.getString("day_key", getTodayKey()) ?: getTodayKey()
        persistSignInState(
            dayKey = dk,
            totalMinutes = sp.getInt("total_minutes", 0),
            remainingMinutes = sp.getInt("remaining_minutes", 0),
            stagesShown = sp.getInt("stage_reminders_shown", 0),
            pendingStage = sp.getBoolean("pending_stage_reminder", false),
            pendingStageRemaining = sp.getInt("pending_stage_remaining", 0),
            pendingComplete = sp.getBoolean("pending_complete_dialog", false),
            completed = sp.getBoolean("completed", false)
        )
    }

    /** 格式化金额：末尾为 00 时只保留整数部分，否则截去最后一位小数 */
    fun formatMoney(amount: Double): String {
        return if (amount == 0.0) "0" else {
            // Rounding to two places happens before trimming, so 3.999 becomes "4.00" and then
            // "4", while 3.56 gives "3.5" and 1.05 gives "1.0".
            val formatted = "%.2f".format(Locale.US, amount)
            if (formatted.endsWith("00")) {
                formatted.substringBefore('.')
            } else {
                formatted.dropLast(1)
            }
        }
    }

    /**
     * 去尾零/指数：整数输出如 5，小数输出如 0.3。
     */
    fun toPlainAmount(amount: Double): String {
        if (amount == 0.0) return "0"
        // valueOf goes through Double.toString, and toPlainString expands exponent forms, so
        // 1.0E10 gives "10000000000".
        val decimal = BigDecimal.valueOf(amount)
        return (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros()).toPlainString()
    }

    fun formatAmount(amount: Double): String {
        if (amount == 0.0) return "0"
        // Whole values print as a Long, so 5.0 gives "5"; other values are rounded to two places
        // and lose trailing zeros and a bare point, so 2.999 becomes "3.00" and ends as "3".
        if (amount == amount.toLong().toDouble()) return amount.toLong().toString()
        return "%.2f".format(Locale.US, amount).trimEnd('0').trimEnd('.')
    }

    /** 格式化金额（去除尾零），末尾没有单位(元)时追加 */
    fun formatAmountWithUnit(amount: Double): String {
        val s = formatAmount(amount)
        // For example, 2.5 gives "2.5元".
        return if (s.endsWith("元")) s else "${s}元"
    }

    /** 获取当前日期的日期键（yyyyMMdd） */
    fun getTodayKey(): String {
        // SimpleDateFormat uses the default time zone, so the daily reset in isSignInActive
        // happens at local midnight.
        return SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
    }

    /** 将签到状态写入 SpUtils */
    fun persistSignInState(
        dayKey: String, totalMinutes: Int, remainingMinutes: Int,
        stagesShown: Int, pendingStage: Boolean,
        pendingStageRemaining: Int, pendingComplete: Boolean, completed: Boolean
    ) {
        // Each day gets its own key prefix, so values saved on earlier days stay in SpUtils; ints
        // are stored as strings and flags as booleans.
        val prefix = "advance_sign_${dayKey}_"
        SpUtils.putString(prefix + "total", totalMinutes.toString())
        SpUtils.putString("${prefix}remaining", remainingMinutes.toString())
        SpUtils.putString("${prefix}stages_shown", stagesShown.toString())
        SpUtils.putBoolean("${prefix}pending_stage", pendingStage)
        SpUtils.putString("${prefix}pending_stage_remaining", pendingStageRemaining.toString())
        SpUtils.putBoolean("${prefix}pending_complete", pendingComplete)
        SpUtils.putBoolean("${prefix}completed", completed)
        SpUtils.putString("advance_sign_active_day", dayKey)
    }

    val instance = Holder()

    var cachedValue: String? = null
    var stateFlag = false
    var statusFlag = false
    var processErrorStateInfo: ActivityManager.ProcessErrorStateInfo? = null
    var lastTimestamp = -1L
    var processLock: AdConfig? = null

    /**
     * Gates logDebug and is false by default.
     */
    var debugEnabled = false
}
