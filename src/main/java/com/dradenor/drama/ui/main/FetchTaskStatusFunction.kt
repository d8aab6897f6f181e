package com.dradenor.drama.ui.main

import unnamed.ResponseFlow

internal class FetchTaskStatusFunction(
    private val viewModel: MainViewModel
) : () -> ResponseFlow {
    /**
     * Status is fetched through the view model's task repository.
     */
    override fun invoke(): ResponseFlow {
        return viewModel.taskRepository.fetchTaskStatus()
    }
}
