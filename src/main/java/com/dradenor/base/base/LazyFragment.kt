package com.dradenor.base.base

/** A [BaseFragment] whose [lazyLoadData] runs once, the first time it is resumed (shown). */
abstract class LazyFragment : BaseFragment() {
    private var loaded = false

    open fun lazyLoadData() {}

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoadData()
        }
    }
}
