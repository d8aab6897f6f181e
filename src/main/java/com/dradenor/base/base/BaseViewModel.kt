package com.dradenor.base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dradenor.base.toast.showCustomToast

open class BaseViewModel : ViewModel() {
    fun showToast(msg: String) = showCustomToast(msg)

    /** Whether a loading dialog is wanted; the pages observe it. */
    val loadingLiveData = MutableLiveData<Boolean>()
}
