/*
 * InstantList gathers small stateless helpers: string building, logging through three different
 * loggers, hash-step mixing, JSON lexer character lookup and ad parameter handling. Each helper
 * performs one step and shares no state with the others. Several append to a StringBuilder the
 * caller passes in and then return its text, so that builder keeps the appended content
 * afterwards.
 */
package unnamed

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.parser.JSONLexerBase
import com.alibaba.fastjson.parser.JSONScanner
import com.blankj.utilcode.util.RomUtils
import com.bytedance.sdk.djx.core.business.ad.AdKey
import com.bytedance.sdk.djx.core.business.ad.AdManager
import com.bytedance.sdk.djx.utils.LG
import com.google.protobuf.CodedOutputStream
import com.tencent.mm.opensdk.utils.Log
import com.talratra.guang.base.utils.log.LogUtils

import kotlin.jvm.internal.Intrinsics

import okio.Path

object InstantList {
    @JvmStatic
    fun logException(e: Exception, sb: StringBuilder, tag: String) {
        sb.append(e.message)
        Log.e(tag, sb.toString())
    }

    @JvmStatic
    fun logMessage(msg: String, sb: String, tag: String) {
        val sb2 = StringBuilder()
        sb2.append(msg)
        sb2.append(sb)
        LogUtils.loge(tag, sb2.toString())
    }

    @JvmStatic
    fun logDebug(sb: StringBuilder, msg: String, tag: String) {
        sb.append(msg)
        LG.d(tag, sb.toString())
    }

    @JvmStatic
    fun isRomName(name: String): Boolean = name == RomUtils.getRomInfo().name

    @JvmStatic
    fun charAtLexer(s1: Int, s2: Int, index: Int, text: JSONLexerBase): Char = text.charAt(s1 + s2 + index)

    @JvmStatic
    fun charAtScanner(s1: Int, s2: Int, index: Int, text: JSONScanner): Char = text.charAt(s1 + s2 + index)

    @JvmStatic
    fun computeSizeSum(a: Int, b: Int, c: Int, d: Int): Int = (CodedOutputStream.computeUInt32SizeNoTag(a) + b) + c + d

    @JvmStatic
    fun hashStringMix(hash: Int, mult: Int, field: String): Int = (hash + field.hashCode()) * mult

    @JvmStatic
    fun hashBooleanMix(hash: Int, mult: Int, flag: Boolean): Int = (hash + flag.hashCode()) * mult

    @JvmStatic
    fun setIdAndCreateLayoutParams(view: TextView, id: Int, w: Int, h: Int): LinearLayout.LayoutParams {
        view.id = id
        return LinearLayout.LayoutParams(w, h)
    }

    @JvmStatic
    fun putCodeIdAndGetManager(key: AdKey, params: HashMap<String, Any>, paramName: String): AdManager {
        params[paramName] = key.codeId
        return AdManager.inst()
    }

    @JvmStatic
    fun getParamValue(key: AdKey, params: Map<String, Any>): Any? = params[key.paramsCode]

    @JvmStatic
    fun concatIntsAndStrings(n1: Int, n2: Int, left: String, mid: String, right: String): String {
        val sb = StringBuilder(left)
        sb.append(n1)
        sb.append(mid)
        sb.append(n2)
        sb.append(right)
        return sb.toString()
    }

    @JvmStatic
    fun concatIntString(n: Int, s: String): String = n.toString() + s

    @JvmStatic
    fun exceptionLabelOf(adapter: RecyclerView, sb: StringBuilder): String {
        sb.append(adapter.exceptionLabel())
        return sb.toString()
    }

    @JvmStatic
    fun bmOf(obj: com.byazt.kly.RecyclerView, sb: StringBuilder): String {
        sb.append(obj.bm())
        return sb.toString()
    }

    @JvmStatic
    fun concatWithClass(prefix: String, cls: Class<*>): String = StringBuilder(prefix)
        .append(cls).toString()

    @JvmStatic
    fun concatTwo(a: String, b: String): String {
        val sb = StringBuilder(a)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun concatThree(a: String, b: String, c: String): String {
        val sb = StringBuilder(a)
        sb.append(b)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun concatFive(a: String, b: String, c: String, d: String, e: String): String {
        val sb = StringBuilder(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        sb.append(e)
        return sb.toString()
    }

    @JvmStatic
    fun appendIntAndString(sb: StringBuilder, suffix: String, n: Int): String {
        sb.append(n)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, a: String, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun appendBoolAndChar(sb: StringBuilder, flag: Boolean, ch: Char): String {
        // The boolean is appended as the text "true" or "false", followed by the character.
        sb.append(flag)
        sb.append(ch)
        return sb.toString()
    }

    @JvmStatic
    fun concatPath(path: Path, prefix: String): String {
        val sb = StringBuilder(prefix)
        sb.append(path)
        return sb.toString()
    }

    @JvmStatic
    fun newBuilderIntStrings(n: Int, prefix: String, suffix: String): StringBuilder {
        val sb = StringBuilder(prefix)
        sb.append(n)
        sb.append(suffix)
        return sb
    }

    @JvmStatic
    fun newBuilderFiveParts(n: Int, p1: String, p2: String, p3: String, p4: String): StringBuilder {
        val sb = StringBuilder(p1)
        sb.append(n)
        sb.append(p2)
        sb.append(p3)
        sb.append(p4)
        return sb
    }

    @JvmStatic
    fun newBuilderTwoStrings(a: String, b: String): StringBuilder {
        val sb = StringBuilder()
        sb.append(a)
        sb.append(b)
        return sb
    }

    @JvmStatic
    fun singletonHashMap(key: String, value: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[key] = value
        return map
    }

    @JvmStatic
    fun appendCodeIdParts(key: AdKey, sb: StringBuilder, s1: String, interval: Int, s2: String) {
        // Only mutates sb, appending codeId, s1, interval and s2 in that order.
        sb.append(key.codeId)
        sb.append(s1)
        sb.append(interval)
        sb.append(s2)
    }

    @JvmStatic
    fun iteratorOf(
        seq: Sequence<Any?>?,
        seqName: String,
        function: Function1<Any?, Any?>?,
        functionName: String
    ): Iterator<Any?> {
        // Each check throws NullPointerException naming the given parameter name when its argument
        // is null. The iterator comes from seq alone.
        Intrinsics.checkNotNullParameter(seq, seqName)
        Intrinsics.checkNotNullParameter(function, functionName)
        return seq!!.iterator()
    }
}
