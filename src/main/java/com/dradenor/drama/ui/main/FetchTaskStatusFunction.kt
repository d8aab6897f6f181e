package com.dradenor.drama.ui.main

import unnamed.ResponseFlow
import unnamed.TaskRepository

internal class FetchTaskStatusFunction(
    private val viewModel: MainViewModel
) : () -> ResponseFlow {
    /**
     * Status is fetched through the TaskRepository companion, not the view model.
     */
    override fun invoke(): ResponseFlow {
        // Initializes the lazy task repository
        viewModel.taskRepository
        return TaskRepository.fetchTaskStatus()
    }
}
