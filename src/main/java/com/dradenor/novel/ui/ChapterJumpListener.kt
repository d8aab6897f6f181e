package com.dradenor.novel.ui

/** Chapter list click: hands the chosen chapter's start page to the dialog's onJump and closes the list. */
class ChapterJumpListener(private val dialog: ChapterListDialog) : (Int) -> Unit {
    override fun invoke(page: Int) {
        dialog.onJump(page)
        dialog.dismiss()
    }
}
