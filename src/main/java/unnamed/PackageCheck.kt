/*
 * Holds one of two kinds of data in shared untyped fields, chosen by the private kind. Kind 1
 * wraps a PackageInfo with a minimum version code and an expected key string for isOutdated and
 * checkSignature. Kind 0 expects source to be an array of path segments, publicKey an IntArray of
 * indices and minVersionCode the last index, and toString renders them through buildPath. Calling
 * a method with the other kind's data fails at its casts.
 */
package unnamed

import android.content.pm.PackageInfo
import android.text.TextUtils
import java.io.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

class PackageCheck private constructor(val kind: Int) {
    var source: Any? = null
    var minVersionCode: Int = 0
    var publicKey: Serializable? = null

    constructor() : this(kind = 0)

    constructor(info: PackageInfo, version: Int, key: String) : this(kind = 1) {
        this.source = info
        this.minVersionCode = version
        this.publicKey = key
    }

    fun isOutdated(): Boolean {
        val pkg = source as PackageInfo
        return pkg.versionCode < minVersionCode
    }

    fun checkSignature(context: BizContext): Boolean {
        val sMgr = source as PackageInfo
        val sigs = sMgr.signatures
        if (sigs == null || sigs.isEmpty()) {
            return false
        }
        // Returns true only when some signature yields a key that differs from publicKey, after
        // logging the mismatch. It returns false when there are no signatures or every derived key
        // matches.
        for (sig in sigs) {
            val expected = sig.toByteArray()
            val pubKey = AnalyticsParams.signatureKey(context, expected)
            // Signatures for which signatureKey gives null are skipped.
            if (pubKey != null) {
                val key = publicKey as String?
                if (!TextUtils.equals(pubKey, key)) {
                    AlipayLogger.warn(
                        context,
                        "biz",
                        "PublicKeyUnmatch",
                        "Got $pubKey, expected $key"
                    )
                    return true
                }
            }
        }
        return false
    }

    fun buildPath(): String {
        val buffer = StringBuilder("$")
        // minVersionCode serves as the last array index, and the range is inclusive, so a value of
        // 2 visits indices 0, 1 and 2.
        val idx = minVersionCode
        for (itr in 0..idx) {
            val sMgr = (source as Array<*>)[itr]
            if (sMgr is SerialDescriptor) {
                val tier = sMgr as SerialDescriptor
                if (tier.kind == StructureKind.LIST) {
                    val list = (publicKey as IntArray)[itr]
                    // List segments print as [n] from the stored index; -1 prints nothing for that
                    // position.
                    if (list != -1) {
                        buffer.append("[")
                        buffer.append(list)
                        buffer.append("]")
                    }
                } else {
                    val index = (publicKey as IntArray)[itr]
                    // Other descriptors print .name for a non-negative element index, so index 1
                    // naming "id" appends .id, giving for example $.data[0].id.
                    if (index >= 0) {
                        buffer.append(".")
                        buffer.append(tier.getElementName(index))
                    }
                }
            } else if (sMgr !== PathSentinel.NONE) {
                buffer.append("['")
                buffer.append(sMgr)
                buffer.append("']")
            }
        }
        return buffer.toString()
    }

    /**
     * Returns the path for kind 0, otherwise the default representation.
     */
    override fun toString(): String {
        if (kind == 0) {
            return buildPath()
        }
        return super.toString()
    }
}
