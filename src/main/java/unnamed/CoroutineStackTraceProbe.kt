/*
 * Runs once, when the companion is first initialised: it builds a coroutine stack-trace element
 * through CrashLogHelper from StackTraceMarker's simple name and a fresh Exception. It then reads
 * two canonical class names, falling back to fixed strings if a lookup throws. The file-level
 * suppression permits referencing the internal BaseContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

abstract class CoroutineStackTraceProbe {

    companion object {

        const val DEFAULT_FLAG: Int = 0

        init {
            // 以标记类的类名和新建的异常生成协程堆栈元素
            val throwable = Exception()
            CrashLogHelper.createCoroutineStackTraceElement(
                /*tag*/ StackTraceMarker::class.java.simpleName,
                /*throwable*/ throwable
            )

            // 读取类的规范名，失败时使用默认名称
            val baseContinuationClassName =
                runCatching { BaseContinuationImpl::class.java.canonicalName }
                    .getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }
            val probeClassName =
                runCatching { CoroutineStackTraceProbe::class.java.canonicalName }
                    .getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
        }
    }
}
