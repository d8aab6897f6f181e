/*
 * Holds the UI state for the red-packet page. The state starts as loading. On creation, a
 * coroutine in viewModelScope builds a page with fixed balance and income strings and wraps it in
 * a response with code 0, so the success branch sets the page and clears loading. The error branch
 * sets page to null and stores a message instead.
 */
package com.dradenor.drama.ui.newuser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradenor.drama.ui.newuser.model.NewUserRedPacketPageResponse
import com.dradenor.drama.ui.newuser.model.NewUserRedPacketPageVo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.NewUserRedPacketUiState

class NewUserRedPacketViewModel : ViewModel() {

    private val _state = MutableStateFlow(
        NewUserRedPacketUiState(page = null, loading = true, errorMessage = null)
    )
    val stateFlow: StateFlow<NewUserRedPacketUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Marks the state as loading and clears any earlier error before the result is
            // applied.
            _state.update { it.copy(loading = true, errorMessage = null) }

            val pageVo = NewUserRedPacketPageVo(
                currentBalance = "181.6",
                todayIncome = "1.8",
                yesterdayIncome = "2.0"
            )

            val response = NewUserRedPacketPageResponse(
                code = 0,
                message = "success",
                data = pageVo
            )

            val data = response.data
            // Success needs both code 0 and non-null data. A response with code 0 but null data
            // takes the error branch.
            if (response.code == 0 && data != null) {
                _state.update { it.copy(loading = false, page = data, errorMessage = null) }
            } else {
                _state.update {
                    it.copy(
                        loading = false,
                        page = null,
                        errorMessage = response.message.ifBlank { "加载失败" }
                    )
                }
            }
        }
    }
}
