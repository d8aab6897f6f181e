/*
 * Returns a new TaskRepository on each invoke, and nothing is cached here.
 */
package com.dradenor.drama.ui.main

import unnamed.TaskRepository

internal object TaskRepositoryFactory : () -> TaskRepository {
    override fun invoke(): TaskRepository {
        return TaskRepository()
    }
}
