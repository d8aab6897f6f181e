/*
 * A no-op callback taking no arguments, passed to bindTimedSection.
 */
package com.dradenor.drama.ui.earn

/**
 * bindTimedSection 中使用的空回调。
 */
internal object BindTimedSectionEmptyAction : () -> Unit {
    override fun invoke() {}
}
