/*
 * A no-argument factory that returns the TeenModeRepository object.
 */
package com.dradenor.drama.ui.profile

import unnamed.TeenModeRepository

internal object ProfileViewModelRepository : Function0<TeenModeRepository> {
    override operator fun invoke(): TeenModeRepository {
        return TeenModeRepository
    }
}
