package com.dradenor.base.base

import androidx.lifecycle.ViewModel
import com.dradenor.base.toast.showCustomToast

open class BaseViewModel : ViewModel() {
    fun showToast(msg: String) = showCustomToast(msg)
}
