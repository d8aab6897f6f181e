package com.dradenor.drama.ui.main

import unnamed.ResponseFlow

internal class FetchTaskCenterForSignFunction(
    private val viewModel: MainViewModel
) : () -> ResponseFlow {
    /**
     * The fetch goes through the view model's task repository.
     */
    override fun invoke(): ResponseFlow {
        return viewModel.taskRepository.fetchTaskCenter()
    }
}
