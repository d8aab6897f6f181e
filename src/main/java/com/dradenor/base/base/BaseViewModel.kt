package com.dradenor.base.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
