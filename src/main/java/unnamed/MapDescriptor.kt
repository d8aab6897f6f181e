package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

/** Describes a map: two elements, "key" and "value", repeated for each entry. */
class MapDescriptor(
    override val serialName: String,
    @JvmField val keyDescriptor: SerialDescriptor,
    @JvmField val valueDescriptor: SerialDescriptor
) : SerialDescriptor {
    override val kind = StructureKind.MAP
    override val elementsCount: Int = 2
    override fun getElementName(index: Int): String = index.toString()
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid map index")
    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()
    override fun getElementDescriptor(index: Int): SerialDescriptor =
        if (index % 2 == 0) keyDescriptor else valueDescriptor
    override fun isElementOptional(index: Int): Boolean = false
}
