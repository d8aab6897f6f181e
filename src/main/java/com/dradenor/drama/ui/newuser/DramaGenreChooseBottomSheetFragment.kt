/*
 * Lets the user pick a channel and its genres. The inputs (initialChannel, the two tag lists and
 * onResult) are set as fields before the sheet is shown. showChannel rebuilds the CheckBox list
 * for a channel and records it in channel; confirming reads the checked boxes back and hands the
 * result to onResult. Each genre id travels in its CheckBox's tag between those two steps.
 */
package com.dradenor.drama.ui.newuser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.dradenor.drama.bean.res.CategoryBean
import com.dradenor.drama.databinding.FragmentDramaGenreChooseBinding
import com.dradenor.drama.ui.newuser.model.DramaChannel
import com.dradenor.drama.ui.newuser.model.DramaChannelChooseResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The preference sheet: the channel (male / female, starting at [initialChannel]) and that
 * channel's genres. Switching the channel shows its genres with none chosen; confirming gives the
 * channel and the chosen genre ids to [onResult] and closes the sheet.
 */
class DramaGenreChooseBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Used only for the first showChannel; later switches are tracked in channel.
     */
    var initialChannel = DramaChannel.MALE
    var maleTags: List<CategoryBean> = emptyList()
    var femaleTags: List<CategoryBean> = emptyList()
    /**
     * When null, confirm still closes the sheet but reports nothing.
     */
    var onResult: ((DramaChannelChooseResult) -> Unit)? = null
    var binding: FragmentDramaGenreChooseBinding? = null
    private var channel = DramaChannel.MALE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDramaGenreChooseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        showChannel(initialChannel)
        b.tvMale.setOnClickListener { showChannel(DramaChannel.MALE) }
        b.tvFemale.setOnClickListener { showChannel(DramaChannel.FEMALE) }
        b.btnConfirm.setOnClickListener {
            // For example, female tags with ids 5, 7 and 9, with 7 and 9 checked, give
            // DramaChannelChooseResult(FEMALE, [7, 9]) in display order.
            val chosen = (0 until b.llTags.childCount).map { b.llTags.getChildAt(it) as CheckBox }
                .filter { it.isChecked }.map { it.tag as Int }
            onResult?.invoke(DramaChannelChooseResult(channel, chosen))
            dismiss()
        }
    }

    private fun showChannel(newChannel: DramaChannel) {
        val b = binding ?: return
        channel = newChannel
        b.tvMale.isSelected = newChannel == DramaChannel.MALE
        b.tvFemale.isSelected = newChannel == DramaChannel.FEMALE
        // Rebuilding drops every check, even when the current channel is tapped again.
        b.llTags.removeAllViews()
        for (tag in if (newChannel == DramaChannel.MALE) maleTags else femaleTags) {
            b.llTags.addView(CheckBox(requireContext()).apply {
                text = tag.name
                // The id is stored in the view's tag so confirm can read it back as an Int.
                this.tag = tag.id
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
