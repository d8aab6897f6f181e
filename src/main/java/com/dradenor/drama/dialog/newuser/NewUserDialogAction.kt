package com.dradenor.drama.dialog.newuser

/** What the user chose in the new-user success dialog. */
enum class NewUserDialogAction { TO_WITHDRAW, LOGIN_WITHDRAW, CLOSE }
