/*
 * A no-argument factory that returns a new TeenModeRepository on every call.
 */
package com.dradenor.drama.ui.profile

import unnamed.TeenModeRepository

internal object ProfileViewModelRepository : Function0<TeenModeRepository> {
    override operator fun invoke(): TeenModeRepository {
        return TeenModeRepository()
    }
}
