/*
 * Wraps a SerialDescriptor built by producer, which runs only when a member that needs the real
 * descriptor is first read; every later read reuses that result.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

@PublishedApi
internal class LazySerialDescriptor(producer: () -> SerialDescriptor) : SerialDescriptor {
    /**
     * Kotlin's default lazy is synchronized, so producer runs at most once even across threads; if
     * it throws, the next access calls it again.
     */
    private val delegate: Lazy<SerialDescriptor> = lazy(producer)

    val original: SerialDescriptor
        get() = delegate.value

    override val serialName: String get() = delegate.value.serialName

    override fun getElementIndex(name: String): Int = delegate.value.getElementIndex(name)

    override val elementsCount: Int get() = delegate.value.elementsCount

    override fun getElementName(index: Int): String = delegate.value.getElementName(index)

    override fun getElementAnnotations(index: Int): List<Annotation> = delegate.value.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.value.getElementDescriptor(index)

    override fun isElementOptional(index: Int): Boolean = delegate.value.isElementOptional(index)

    /**
     * isInline, isNullable and annotations are fixed answers and never run producer, whatever the
     * built descriptor reports.
     */
    override val isInline: Boolean
        get() = false
    override val isNullable: Boolean
        get() = false

    override val annotations: List<Annotation>
        get() = emptyList()

    override val kind: SerialKind get() = delegate.value.kind
}
