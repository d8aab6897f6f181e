/*
 * Asks the user for a drama channel and genres in a bottom sheet, then saves the choice as their
 * preference. The category tree is fetched first, and the sheet is built from its children with
 * ids 1 and 2; saving stores a local flag, and MainActivity reads that flag before it invokes this
 * handler.
 */
package com.dradenor.drama.ui.main

import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ui.newuser.DramaGenreChooseBottomSheetFragment
import com.dradenor.drama.ui.newuser.model.DramaChannelChooseResult

class GenderSelectionHandler(
    private val activity: MainActivity
) : Function1<DramaChannelChooseResult, Unit> {

    override fun invoke(result: DramaChannelChooseResult) {
        val gender = result.channel

        // Each invocation registers a new observer tied to the activity lifecycle, so the sheet
        // shows only once categories arrive.
        activity.viewModel.fetchCategories().observe(activity) { categories ->
            val maleTags = categories.firstOrNull { it.id == 1 }?.children ?: emptyList()
            val femaleTags = categories.firstOrNull { it.id == 2 }?.children ?: emptyList()

            val fragment = DramaGenreChooseBottomSheetFragment()
            fragment.initialChannel = gender
            fragment.maleTags = maleTags
            fragment.femaleTags = femaleTags
            fragment.onResult = { genreResult ->
                activity.viewModel.setUserPreference(
                    genreResult.channel.value, genreResult.selectedCategoryIds
                ).observe(activity) {
                    activity.showToast("设置偏好成功")
                    // The flag is written only after the save call emits, so a failed save leaves
                    // the prompt to reappear on the next launch.
                    SpUtils.putBoolean("key_has_set_preference", true)
                }
            }
            fragment.show(activity.supportFragmentManager, "DramaGenreChooseBottomSheet")
        }
    }
}
