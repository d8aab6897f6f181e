package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

object InlineDescriptors : Any() {

    /**
     * Only the four unsigned types are included, so other inline classes fail the check even when
     * isInline is true.
     */
    val inlineDescriptors: Set<SerialDescriptor> = setOf(
        UInt.serializer().descriptor,
        ULong.serializer().descriptor,
        UByte.serializer().descriptor,
        UShort.serializer().descriptor
    )

    /**
     * 判断给定的描述符是否是“受支持的内联”类描述符之一。
     *
     * 只有当以下两个标准都满足时，才返回 `true`：
     * 1. [SerialDescriptor.isInline] 属性为 true，表明它是一个内联描述符。
     * 2. 该特定描述符包含在预定义的 `inlineDescriptors` 集合中，
     *    该集合包含了 `UInt`、`ULong`、`UByte` 和 `UShort` 的描述符。
     *
     * @param descriptor 要检查的 [SerialDescriptor]。
     * @return 如果描述符是受支持的无符号内联类的描述符，则返回 `true`；否则返回 `false`。
     */
    fun isInlineDescriptor(descriptor: SerialDescriptor): Boolean {
        return descriptor.isInline && inlineDescriptors.contains(descriptor)
    }
}
