/*
 * Supplies a fresh TaskRepository on every call; no instance is cached.
 */
package com.dradenor.drama.restrictedvideo.reward

import unnamed.TaskRepository

internal object TaskRepositoryFactory : () -> TaskRepository {
    override fun invoke(): TaskRepository = TaskRepository()
}
