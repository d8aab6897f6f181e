package com.dradenor.drama.ui.main

import unnamed.ResponseFlow
import unnamed.TaskRepository

internal class FetchTaskCenterForSignFunction(
    private val viewModel: MainViewModel
) : () -> ResponseFlow {
    /**
     * The fetch goes through the TaskRepository companion, not the view model.
     */
    override fun invoke(): ResponseFlow {
        // Initializes the lazy task repository
        viewModel.taskRepository
        return TaskRepository.fetchTaskCenter()
    }
}
