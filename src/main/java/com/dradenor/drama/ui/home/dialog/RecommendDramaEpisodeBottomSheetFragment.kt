/*
 * Builds an episode picker from a RecommendDramaSheetVo in the arguments and reports taps back as
 * fragment results. onViewCreated reads the drama and the starting collect state, then inflates
 * one item_episode_cell per episode into glEpisodes. The collect label follows the collected field
 * through showCollected. Without a readable drama, the sheet dismisses itself before drawing
 * anything.
 */
package com.dradenor.drama.ui.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.dradenor.drama.databinding.DialogRecommendDramaEpisodeSheetBinding
import com.dradenor.drama.ui.home.dialog.model.RecommendDramaSheetVo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yangui.qiflfkklucky.R

/**
 * Episode sheet of one drama: its title, a collect toggle and one cell per episode. A tap on an
 * episode, and each collect toggle, is handed back as a fragment result under [REQUEST_KEY]
 * (`result_episode_selected` = episode number, `result_collect_changed` = the new collected state).
 */
class RecommendDramaEpisodeBottomSheetFragment : BottomSheetDialogFragment() {

    private var binding: DialogRecommendDramaEpisodeSheetBinding? = null
    /**
     * Held only in this sheet: it is flipped on each tap and sent with the result, not saved here.
     */
    private var collected = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogRecommendDramaEpisodeSheetBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        val drama = arguments?.getSerializable("arg_drama") as? RecommendDramaSheetVo ?: return dismiss()
        // "arg_is_collected" wins when present; otherwise drama.isCollected is used, with null
        // counted as false.
        collected = arguments?.getBoolean("arg_is_collected", drama.isCollected == true) ?: false
        b.tvTitle.text = drama.title
        b.tvStatus.text = getString(R.string.play_episode_sheet_status, drama.updateStatus, drama.total)
        showCollected()
        b.tvCollect.setOnClickListener {
            collected = !collected
            showCollected()
            // The sheet stays open on a collect toggle. Both kinds of result share REQUEST_KEY, so
            // the listener tells them apart by which bundle key is present.
            setFragmentResult(REQUEST_KEY, bundleOf("result_collect_changed" to collected))
        }
        // A total of 0 gives no cells. With a total of 80 and updateEpisode 12, cells 1 to 80 are
        // added with cell 12 selected.
        for (episode in 1..drama.total) {
            val cell = layoutInflater.inflate(R.layout.item_episode_cell, b.glEpisodes, false) as TextView
            cell.text = episode.toString()
            cell.isSelected = episode == drama.updateEpisode
            cell.setOnClickListener {
                setFragmentResult(REQUEST_KEY, bundleOf("result_episode_selected" to episode))
                // The result is set before dismiss, so it goes out as the sheet closes.
                dismiss()
            }
            b.glEpisodes.addView(cell)
        }
    }

    private fun showCollected() {
        // Does nothing once the view is destroyed.
        binding?.tvCollect?.setText(if (collected) R.string.play_collected else R.string.play_collect)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val REQUEST_KEY = "recommend.drama_episode_sheet"
    }
}
