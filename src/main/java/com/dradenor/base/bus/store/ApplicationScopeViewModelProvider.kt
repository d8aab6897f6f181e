package com.dradenor.base.bus.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** ViewModels that live as long as the process, shared by every screen. */
object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    private val provider by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()) }

    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T = provider[modelClass]
}
