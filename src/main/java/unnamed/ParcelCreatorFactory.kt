/*
 * One Parcelable.Creator serves several parcelable types, and the kind fixed at construction picks
 * which one. createFromParcel reads fields in the exact order the matching writer put them, and
 * newArray returns an array of the same class, so both must agree on kind. For kind 7, a flag byte
 * and a status byte choose among the download snapshot classes. The other listed kinds read fixed
 * field sequences, and any unlisted kind reads two strings around two file descriptors.
 */
package unnamed

import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable

class ParcelCreatorFactory(@JvmField val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Reads the object selected by `kind` from the parcel; `newArray` creates an array of the matching class.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            7 -> {
                // The size flag is read before the status byte. Only the value 1 means large, and
                // any other byte selects the Small variant.
                val isLarge = parcel.readByte() == 1.toByte()
                val status = parcel.readByte()
                // The status byte picks the snapshot class, and that class's constructor reads the
                // rest of the parcel. Status 6 ignores the flag when choosing the class but still
                // gets largeFile set below.
                val snapshot: DownloadSnapshot? = when (status) {
                    1.toByte() -> {
                        if (isLarge) {
                            LargePendingSnapshot(parcel)
                        } else {
                            SmallPendingSnapshot(parcel)
                        }
                    }

                    2.toByte() -> {
                        if (isLarge) {
                            LargeConnectedSnapshot(parcel)
                        } else {
                            SmallConnectedSnapshot(parcel)
                        }
                    }

                    3.toByte() -> {
                        if (isLarge) {
                            LargeProgressSnapshot(parcel)
                        } else {
                            SmallProgressSnapshot(parcel)
                        }
                    }

                    5.toByte() -> {
                        if (isLarge) {
                            LargeRetrySnapshot(parcel)
                        } else {
                            SmallRetrySnapshot(parcel)
                        }
                    }

                    6.toByte() -> {
                        StartedSnapshot(parcel)
                    }

                    (-4).toByte() -> {
                        if (isLarge) {
                            LargeWarnSnapshot(parcel)
                        } else {
                            SmallWarnSnapshot(parcel)
                        }
                    }

                    (-3).toByte() -> {
                        if (isLarge) {
                            LargeCompletedSnapshot(parcel)
                        } else {
                            SmallCompletedSnapshot(parcel)
                        }
                    }

                    (-1).toByte() -> {
                        if (isLarge) {
                            LargeErrorSnapshot(parcel)
                        } else {
                            SmallErrorSnapshot(parcel)
                        }
                    }

                    else -> null
                }
                // A status with no branch, for example 4 or 0, leaves snapshot null. Restoring
                // then throws IllegalStateException with the status in the message instead of
                // returning null.
                if (snapshot == null) {
                    throw IllegalStateException(
                        StringUtil.join(status.toInt(), "Can't restore the snapshot because unknown status: ")
                    )
                }
                // largeFile comes from the flag read first, so it is applied after construction
                // for every status.
                snapshot.largeFile = isLarge
                snapshot
            }

            6 -> {
                // The non-null assertions throw if the key, or any entry key or value, was written
                // as null.
                val key = parcel.readString()!!
                val count = parcel.readInt()
                // The map is sized to count up front. LinkedHashMap keeps write order, and a
                // repeated key keeps its first position but takes the later value.
                val map = LinkedHashMap<String, String>(count)
                repeat(count) {
                    val entryKey = parcel.readString()!!
                    val entryValue = parcel.readString()!!
                    map[entryKey] = entryValue
                }
                KeyWithExtras(key, map)
            }

            5 -> {
                // The LabelState constructor reads from the parcel first, then these six fields
                // follow in fixed order. Reordering on either side shifts every later value.
                LabelState(parcel).apply {
                    label = parcel.readString()
                    amount = parcel.readFloat()
                    // The boolean travels as an int, and only 1 reads as true.
                    flag = parcel.readInt() == 1
                    extra = parcel.readString()
                    firstNumber = parcel.readInt()
                    secondNumber = parcel.readInt()
                }
            }

            4 -> {
                HolderParcelState().apply {
                    // Kinds 4, 3 and 2 share one layout. Each reads a nested parcelable super
                    // state with its own class's loader, then two ints.
                    superState = parcel.readParcelable(HolderParcelState::class.java.classLoader)
                    firstValue = parcel.readInt()
                    secondValue = parcel.readInt()
                }
            }

            3 -> {
                WrappedParcelState().apply {
                    superState = parcel.readParcelable(WrappedParcelState::class.java.classLoader)
                    firstValue = parcel.readInt()
                    secondValue = parcel.readInt()
                }
            }

            2 -> {
                InnerParcelState().apply {
                    superState = parcel.readParcelable(InnerParcelState::class.java.classLoader)
                    firstValue = parcel.readInt()
                    secondValue = parcel.readInt()
                }
            }

            1 -> {
                ParcelItem(parcel)
            }

            0 -> {
                MapState().apply {
                    map = parcel.readHashMap(String::class.java.classLoader)
                }
            }

            else -> {
                // Both strings and both descriptors are always read, even when a descriptor comes
                // back null, so the parcel position stays consistent.
                val readString2 = parcel.readString()
                val creator = ParcelFileDescriptor.CREATOR
                val createFromParcel = creator.createFromParcel(parcel)
                val createFromParcel2 = creator.createFromParcel(parcel)
                val readString3 = parcel.readString()
                // If either descriptor is missing the result is null. Otherwise detachFd takes
                // each raw int descriptor out of its ParcelFileDescriptor, so closing the wrapper
                // will not close it.
                if (createFromParcel == null || createFromParcel2 == null) {
                    null
                } else {
                    DescriptorPair(
                        readString2,
                        createFromParcel.detachFd(),
                        createFromParcel2.detachFd(),
                        readString3
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // Mirrors the kind mapping of createFromParcel so each array's element class matches the
        // restored objects. The cast is unchecked because Kotlin arrays are invariant.
        return when (kind) {
            7 -> arrayOfNulls<DownloadSnapshot>(size)
            6 -> arrayOfNulls<KeyWithExtras>(size)
            5 -> arrayOfNulls<LabelState>(size)
            4 -> arrayOfNulls<HolderParcelState>(size)
            3 -> arrayOfNulls<WrappedParcelState>(size)
            2 -> arrayOfNulls<InnerParcelState>(size)
            1 -> arrayOfNulls<ParcelItem>(size)
            0 -> arrayOfNulls<MapState>(size)
            else -> arrayOfNulls<DescriptorPair>(size)
        } as Array<Any?>
    }
}
