/*
 * Returns a new LoginRepository on every invoke, and nothing is cached here.
 */
package com.dradenor.drama.ui.main

import unnamed.LoginRepository

internal object LoginRepositoryFactory : () -> LoginRepository {
    override fun invoke(): LoginRepository {
        return LoginRepository()
    }
}
