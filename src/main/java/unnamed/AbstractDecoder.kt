/*
 * Combines a kotlinx.serialization decoder base with a set of unrelated static helpers. The
 * decoder side answers every per-element call by forwarding to the matching single-value decode.
 * It returns itself for structures and inline values, and throws SerializationException for any
 * value kind a subclass does not supply; subclasses must supply byte, int, long and short. The
 * companion's mutable fields isSet and savedValue are global, so any caller can change them. The
 * crash helpers both use a file named "external_files" inside the given directory:
 * collectCrashFiles appends paths to it for non-ANR crashes, and uploadListedFiles reads it as a
 * JSON array of paths.
 */
package unnamed

import android.text.TextUtils
import com.apm.insight.CrashInfoCallback
import com.apm.insight.CrashType
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import java.io.File
import java.util.concurrent.BlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

abstract class AbstractDecoder : Decoder, Decoder2 {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmField
        var isSet = false

        @JvmField
        var savedValue: String? = null

        @JvmField
        val UNDEFINED = NamedMarker("UNDEFINED")

        @JvmField
        val REUSABLE_CLAIMED = NamedMarker("REUSABLE_CLAIMED")

        /**
         * Sums all non-null float values of the map.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun sumValues(map: HashMap<*, *>): Float {
            // An empty map, or one holding only nulls, yields 0.0; for example, values 1.5, null
            // and 2.0 sum to 3.5. The cast is unchecked, so a non-Float value fails with
            // ClassCastException when it is read as a Float.
            var sum = 0.0f
            for (value in map.values as Collection<Float?>) {
                if (value != null) {
                    sum = value + sum
                }
            }
            return sum
        }

        /**
         * Increments the counter stored under [key] and returns the new value, or -1 without a map.
         */
        @JvmStatic
        fun incrementCount(key: String?, map: HashMap<String?, Long?>?): Long {
            // A missing key, or a key mapped to null, starts at 1; an existing 4 becomes 5 and is
            // stored back. A null map returns -1 and stores nothing. Null keys work because
            // HashMap accepts them.
            var count = 1L
            if (map == null) {
                return -1L
            }
            val current = map[key]
            if (current != null) {
                count = current + 1L
            }
            map[key] = count
            return count
        }

        /**
         * Returns the package name padded with zeros and cut to 24 characters.
         */
        @JvmStatic
        fun paddedPackageName(): String {
            val packageName: String = try {
                AppContextHolder.context.applicationContext.packageName
            } catch (e: Throwable) {
                ErrorReporter.report(e)
                ""
            }
            // Appending 28 zeros and then cutting to 24 characters both pads and truncates: a
            // 15-character name gets 9 zeros, and a 30-character name loses its last 6 characters.
            return (packageName + "0000000000000000000000000000").substring(0, 24)
        }

        @JvmStatic
        fun formatResult(status: Int, memo: String?, result: String?): String {
            // The braces are literal text around each part, and a null prints as null; for
            // example, (1, null, "ok") gives resultStatus={1};memo={null};result={ok}.
            return "resultStatus={$status};memo={$memo};result={$result}"
        }

        @JvmStatic
        fun startRequest(handler: ResultHandler) {
            val params = arrayOf(ServerUrls.resolve(""))
            // The handler is wrapped in RequestCallback and attached before execute, so the task
            // already has its callback when it starts.
            val callback = RequestCallback(handler, 20)
            val task = RequestTask()
            task.callback = callback
            task.execute(*params)
        }

        /**
         * Collects the files reported by the crash callbacks: ANR files are uploaded,
         * the paths of other files are written to "external_files" in [dir].
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun collectCrashFiles(dir: File?, type: CrashType?, id: String?) {
            // Every Throwable is swallowed, including the NullPointerException from a null dir, so
            // callers never see a failure and a partly written list file may remain.
            try {
                if (!CrashSettings.isEnabled()) {
                    return
                }
                // ANR files are gathered in memory for upload; every other type appends paths to
                // the list file instead.
                val listFile: File? = if (type == CrashType.ANR) {
                    null
                } else {
                    File(dir, "external_files")
                }
                // If the list file already exists, paths were recorded for this directory before,
                // so a second call adds nothing. For ANR, listFile is null, so this check never
                // stops the run.
                if (listFile != null && listFile.exists()) {
                    return
                }
                dir!!.mkdirs()
                val files = ArrayList<File>()
                // Iterating the CopyOnWriteArrayList walks a snapshot, so callbacks added or
                // removed meanwhile do not disturb the loop.
                val callbacks = CrashCallbackRegistry.instance.callbacks as CopyOnWriteArrayList<*>
                val iterator = callbacks.iterator()
                while (iterator.hasNext()) {
                    val crashFiles = (iterator.next() as CrashInfoCallback).crashFileList(type) ?: continue
                    // The size budget (1 MiB per file, 20 MiB in total) counts per callback
                    var totalSize = 0L
                    for (file in crashFiles) {
                        if (file.exists() && !file.isDirectory) {
                            if (type == CrashType.ANR) {
                                val size = file.length()
                                // Example: a 2 MiB file is skipped outright. With 0.8 MiB files,
                                // the 26th would bring the total to 20.8 MiB and is skipped, but a
                                // later file small enough to fit is still added.
                                if (size <= 1048576L) {
                                    val newTotal = size + totalSize
                                    if (newTotal <= 20971520L) {
                                        files.add(file)
                                        totalSize = newTotal
                                    }
                                }
                            } else {
                                // Appends one path per line; listFile is non-null here because
                                // type is not ANR.
                                CrashFileUtils.writeText(listFile!!, file.absolutePath + "\n", true)
                            }
                        }
                    }
                }
                // An upload happens only for an ANR run with at least one accepted file, and then
                // every callback gets the same accepted list.
                if (type == CrashType.ANR && files.isNotEmpty()) {
                    val fileArray = files.toTypedArray()
                    FileUploader.upload(CrashUploadConfig.config.getFileUploadUrl(), id, fileArray)
                    for (callback in callbacks as CopyOnWriteArrayList<CrashInfoCallback?>) {
                        callback?.onFileUpload(files)
                    }
                }
                return
            } catch (e: Throwable) {
            }
        }

        /**
         * Uploads the files whose paths were written to "external_files" in [dir], at most 20 MiB in total.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun uploadListedFiles(dir: File?, id: String?) {
            // Both the setting and the list file are checked before the try, so only failures
            // while reading or uploading are caught, and only as Exception.
            if (!CrashSettings.isEnabled()) {
                return
            }
            val listFile = File(dir, "external_files")
            if (!listFile.exists()) {
                return
            }
            try {
                val paths = CrashFileUtils.readJsonArray(listFile.absolutePath) ?: return
                val files = ArrayList<File>()
                var totalSize = 0L
                var i = 0
                // paths.length() is read again on each pass; empty entries and missing files are
                // skipped without adding to the total.
                while (i < paths.length()) {
                    val path = paths.optString(i)
                    if (!TextUtils.isEmpty(path)) {
                        val file = File(path)
                        if (file.exists()) {
                            val newTotal = file.length() + totalSize
                            // Only the 20 MiB total applies here, with no per-file cap. For
                            // example, sizes 12, 10 and 5 MiB keep the first and third (17 MiB)
                            // and drop the second, which would make 22.
                            if (newTotal <= 20971520L) {
                                files.add(file)
                                totalSize = newTotal
                            }
                        }
                    }
                    i++
                }
                // The upload and the callbacks run even when no file was accepted.
                val fileArray = files.toTypedArray()
                FileUploader.upload(CrashUploadConfig.config.getFileUploadUrl(), id, fileArray)
                for (callback in CrashCallbackRegistry.instance.callbacks as CopyOnWriteArrayList<CrashInfoCallback?>) {
                    callback?.onFileUpload(files)
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun canceledResult(): String {
            // The status for CANCELED is looked up, and its two values become the status and memo
            // passed to formatResult, with an empty result part.
            val status = com.alipay.sdk.app.c.b(com.alipay.sdk.app.c.CANCELED.a())
            return formatResult(status.a(), status.b(), "")
        }

        @JvmStatic
        fun createExecutor(poolSize: Int, threadPriority: Int, type: QueueProcessingType?): ThreadPoolExecutor {
            // LIFO makes the newest queued task run first; any other type, or null, keeps FIFO
            // order.
            val queue: BlockingQueue<Runnable> = if (type == QueueProcessingType.LIFO) {
                LIFOLinkedBlockingDeque()
            } else {
                LinkedBlockingQueue()
            }
            // Core and maximum size are both poolSize, and with the unbounded LinkedBlockingQueue
            // the pool never grows past poolSize threads. A poolSize of 0 or less makes
            // ThreadPoolExecutor throw IllegalArgumentException.
            return ThreadPoolExecutor(
                poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, queue,
                PriorityThreadFactory(threadPriority, "")
            )
        }

        /**
         * Calls [FusibleSource.fuse]; bits of [mask] select the defaults for context, capacity and overflow.
         */
        @JvmStatic
        fun fuseWithDefaults(
            source: FusibleSource,
            dispatcher: CoroutineDispatcher?,
            capacity: Int,
            overflow: BufferOverflow?,
            mask: Int
        ): FusedSource {
            // Each set bit replaces its argument: bit 1 gives EmptyCoroutineContext, bit 2 gives
            // capacity -3, and bit 4 gives BufferOverflow.SUSPEND. With mask 6, dispatcher is
            // still used and must be non-null; any null argument whose bit is clear throws
            // NullPointerException.
            return source.fuse(
                if ((mask and 1) != 0) EmptyCoroutineContext else dispatcher!!,
                if ((mask and 2) != 0) -3 else capacity,
                if ((mask and 4) != 0) BufferOverflow.SUSPEND else overflow!!
            )
        }

        /**
         * Resumes [continuation] with [result], dispatching it when its dispatcher asks for it
         * and running it in the current event loop otherwise.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        @Suppress("UNCHECKED_CAST")
        fun <T> resumeDispatched(
            onCancellation: ((Throwable) -> Unit)?,
            result: Result<T>,
            continuation: Continuation<T>
        ) {
            // Any other continuation is resumed directly with result.
            if (continuation is DispatchedResumer<*>) {
                val error = result.exceptionOrNull()
                // A success becomes the plain value, or a CancellableValue pairing the value with
                // onCancellation when one is given; a failure becomes FailedResult(error, false).
                val state: Any? = if (error == null) {
                    if (onCancellation != null) {
                        CancellableValue(result.getOrNull(), onCancellation)
                    } else {
                        result.getOrNull()
                    }
                } else {
                    FailedResult(error, false)
                }
                val dispatcher = continuation.dispatcher
                val delegate = continuation.continuation as Continuation<T>
                // pendingState and resumeMode are stored before dispatch, so the continuation
                // finds them when the dispatcher runs it.
                if (dispatcher.isDispatchNeeded(continuation.context)) {
                    continuation.pendingState = state
                    continuation.resumeMode = 1
                    continuation.dispatcher.dispatch(continuation.context, continuation)
                } else {
                    val eventLoop = EventLoopProvider.current()
                    // When an unconfined event loop is already active, the resume is queued there
                    // instead of nesting on the current stack.
                    if (eventLoop.isUnconfinedActive()) {
                        continuation.pendingState = state
                        continuation.resumeMode = 1
                        eventLoop.dispatchUnconfined(continuation)
                    } else {
                        // The use count raised here is lowered in the finally block, even when
                        // resuming throws.
                        eventLoop.incrementUseCount(true)
                        try {
                            val job = continuation.context[Job]
                            // A cancelled job wins over result: the state goes to cancelState, and
                            // the continuation fails with the job's cancellation exception.
                            if (job != null && !job.isActive) {
                                val cause = job.getCancellationException()
                                continuation.cancelState(state, cause)
                                continuation.resumeWith(Result.failure(cause))
                            } else {
                                val threadState = continuation.threadState
                                val context = delegate.context
                                val oldValue = kotlinx.coroutines.internal.c.c(context, threadState)
                                val completion = if (oldValue !== kotlinx.coroutines.internal.c.a) {
                                    kotlinx.coroutines.a_2.d(delegate, context, oldValue)
                                } else {
                                    null
                                }
                                // The call in finally runs only when there is no completion object
                                // or when clearThreadState returns true, and it runs even if
                                // resumeWith throws.
                                try {
                                    delegate.resumeWith(result)
                                } finally {
                                    if (completion == null || completion.clearThreadState()) {
                                        kotlinx.coroutines.internal.c.a(context, oldValue)
                                    }
                                }
                            }
                            // Drains the unconfined events queued during the resume before the use
                            // count drops.
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            // Any throwable from the inline path goes to handleException instead
                            // of reaching the caller.
                            continuation.handleException(e, null)
                        } finally {
                            eventLoop.decrementUseCount(true)
                        }
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
        }

        /**
         * Reads a long system property, falling back to [defaultValue] and checking it against the range.
         */
        @JvmStatic
        fun readLongProperty(defaultValue: Long, minValue: Long, maxValue: Long, propertyName: String): Long {
            var value = defaultValue
            var text: String? = null
            try {
                // A SecurityException leaves text null, so the default is used.
                text = System.getProperty(propertyName)
            } catch (e: SecurityException) {
            }
            if (text != null) {
                val parsed = text.toLongOrNull()
                    ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$text'")
                value = parsed
                // Only a property that is set gets range-checked; the default is returned
                // unchecked. Example with default 5 and range 1..10: absent gives 5, "7" gives 7,
                // and "20" or "abc" throws IllegalStateException.
                if (minValue > value || value > maxValue) {
                    throw IllegalStateException(
                        "System property '$propertyName' should be in range $minValue..$maxValue, but is '$value'"
                    )
                }
            }
            return value
        }

        /**
         * Int variant of [readLongProperty]; bits of [mask] select the default range bounds.
         */
        @JvmStatic
        fun readIntProperty(propertyName: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int): Int {
            // Bit 4 sets the minimum to 1, and bit 8 sets the maximum to Int.MAX_VALUE. Both
            // bounds are Int values, so any value that passes the range check survives toInt
            // unchanged. For example, mask 12 accepts any positive Int.
            return readLongProperty(
                defaultValue.toLong(),
                (if ((mask and 4) != 0) 1 else minValue).toLong(),
                (if ((mask and 8) != 0) Int.MAX_VALUE else maxValue).toLong(),
                propertyName
            ).toInt()
        }
    }

    /**
     * Strings, floats, doubles, booleans, chars and enums all throw until a subclass overrides
     * them.
     */
    override fun decodeString(): String = throwUnsupported()

    /**
     * Returns `true` if the current nullable value in the input is not null, or 'false' if it is.
     */
    override fun decodeNotNullMark(): Boolean {
        // Because this is always true, the nullable element path below never returns null.
        return true
    }

    /**
     * descriptor, index and previousValue are ignored; the value is always decoded with
     * StringDeserializer, which calls back into this decoder.
     */
    override fun decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        previousValue: String?
    ): Any? {
        val deserializer = StringDeserializer
        return if (decodeNotNullMark()) decodeSerializableValue(deserializer) else null
    }

    /**
     * Throws an exception indicating that decoders for this format
     * can't retrieve untyped values.
     */
    open fun throwUnsupported(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * Returning this means nested structures are read by the same decoder with no extra state,
     * which is why endStructure has nothing to close.
     */
    override fun beginStructure(descriptor: SerialDescriptor): Decoder2 {
        return this
    }

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * Decodes the nested structure element in the current structure where the data format is represented as a single value.
     */
    override fun decodeInlineElement(descriptor: Descriptor, index: Int): Decoder {
        // index must be valid for descriptor; decodeInline then hands back this same decoder.
        return decodeInline(descriptor.getElementDescriptor(index))
    }

    /**
     * Called if a composite value has been encountered in the input stream and the actual serializer provided by the [deserializer]
     * parameter has to be used to decode the value from the input.
     */
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
        return deserializer.deserialize(this)
    }

    /**
     * Returns an index of enum entry being decoded.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = throwUnsupported()

    /**
     * This method, like every other primitive element reader here, ignores descriptor and index
     * and forwards to the single-value method, so the order of elements is set entirely by the
     * caller's sequence of calls.
     */
    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    override fun decodeCharElement(descriptor: Descriptor, index: Int): Char {
        return decodeChar()
    }

    override fun decodeFloatElement(descriptor: Descriptor, index: Int): Float {
        return decodeFloat()
    }

    override fun decodeByteElement(descriptor: Descriptor, index: Int): Byte {
        return decodeByte()
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    override fun decodeInline(descriptor: SerialDescriptor): Decoder {
        return this
    }

    override fun decodeBooleanElement(descriptor: Descriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    override fun decodeFloat(): Float = throwUnsupported()

    /**
     * Decodes a decimal [Double] value.
     */
    override fun decodeDouble(): Double = throwUnsupported()

    /**
     * Decodes a boolean value.
     */
    override fun decodeBoolean(): Boolean = throwUnsupported()

    override fun decodeChar(): Char = throwUnsupported()

    override fun decodeDoubleElement(descriptor: Descriptor, index: Int): Double {
        return decodeDouble()
    }

    /**
     * Decodes the element with a specified index from the composite input and prepares the decoding context
     * for the subsequent [decodeSerializableValue] call.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T {
        return decodeSerializableValue(deserializer)
    }

    override fun decodeShortElement(descriptor: Descriptor, index: Int): Short {
        return decodeShort()
    }

    /**
     * These four have no default body; the other primitive reads throw until overridden.
     */
    abstract override fun decodeByte(): Byte

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    abstract override fun decodeShort(): Short
}
