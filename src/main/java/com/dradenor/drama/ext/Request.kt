package com.dradenor.drama.ext

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Collects the request flow in the view model's scope: each value goes to onSuccess, a failure to onError
 * (or the log). isShowDialog is the caller's wish for a loading dialog; this helper shows none.
 */
fun <T> ViewModel.launchRequest(
    block: () -> Flow<T>,
    onSuccess: (T?) -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    isShowDialog: Boolean = false,
): Job = viewModelScope.launch {
    block().catch { e -> onError?.invoke(e) ?: Log.e("request", "request failed", e) }.collect { onSuccess(it) }
}

fun <T> ViewModel.request(
    block: () -> Flow<T>,
    onSuccess: (T?) -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    isShowDialog: Boolean = false,
): Job = launchRequest(block, onSuccess, onError, isShowDialog)

/** The request's result as LiveData: each parsed value is posted; a failure is logged and posts nothing. */
fun <T> requestLiveData(viewModel: ViewModel, block: () -> Flow<T>): LiveData<T> {
    val data = MutableLiveData<T>()
    viewModel.launchRequest(block, { data.value = it })
    return data
}

/** The request's result as LiveData of Result, as the player reads it: each parsed value as a success, a failure as a failure. */
fun <T> requestResultLiveData(viewModel: ViewModel, block: () -> Flow<T>): LiveData<Result<T>> {
    val data = MutableLiveData<Result<T>>()
    viewModel.viewModelScope.launch { block().catch { data.value = Result.failure(it) }.collect { data.value = Result.success(it) } }
    return data
}
