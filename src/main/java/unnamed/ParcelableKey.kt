/*
 * A string key with string extras that can be passed through a Parcel and compared by value.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class ParcelableKey(
    val key: String,
    val extras: Map<String, String>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the key, then the extras count, then each name and value in turn; a reader has to
     * consume them in exactly this order, using the count to know how many pairs follow.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(extras.size)
        extras.forEach { (name, value) ->
            dest.writeString(name)
            dest.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || other is ParcelableKey && key == other.key && extras == other.extras
    }

    /**
     * Uses the same two fields that equals compares, so equal keys hash alike.
     */
    override fun hashCode(): Int = key.hashCode() * 31 + extras.hashCode()

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableKey> = MultiParcelCreator(6)
    }
}
