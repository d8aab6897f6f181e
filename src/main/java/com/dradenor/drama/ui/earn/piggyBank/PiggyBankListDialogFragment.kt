/*
 * Lists the user's piggy-bank deposits under a header count taken from the "storingCount" and
 * "receivedCount" arguments. onViewCreated copies the counts into depositedCount and creditedCount
 * and attaches the adapter. It then collects the view model's state on the view lifecycle,
 * refilling the adapter and redrawing the header on each emission. The collector is launched
 * before fetchPiggyBankList is called. showPiggyBankDialog packs the counts into the arguments and
 * shows the dialog.
 */
package com.dradenor.drama.ui.earn.piggyBank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradenor.drama.bean.res.PiggyBankItemBean
import com.dradenor.drama.databinding.DialogPiggyBankListBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.SpannableTextUtils
import unnamed.TitleSegment

/** 存钱罐列表：已存入/已到账笔数 + 每笔存款（PiggyBankListAdapter）。 */
class PiggyBankListDialogFragment : BaseEarnDialogFragment() {

    var _binding: DialogPiggyBankListBinding? = null
    /**
     * Created with the fragment rather than the view, so it is reattached to the new RecyclerView
     * each time the view is recreated.
     */
    val adapter = PiggyBankListAdapter()
    /**
     * Both counts are fixed from the arguments and read only when the header is drawn.
     */
    val depositedCount = MutableStateFlow(0)
    val creditedCount = MutableStateFlow(0)
    private val viewModel: PiggyBankViewModel by viewModels()

    override val windowStyle: DialogWindowStyle
        get() = DialogWindowStyle.WRAP_CONTENT

    override val widthRatio: Float
        get() = 0.835f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogPiggyBankListBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        depositedCount.value = requireArguments().getInt("storingCount")
        creditedCount.value = requireArguments().getInt("receivedCount")
        _binding!!.rvPiggyBank.layoutManager = LinearLayoutManager(requireContext())
        _binding!!.rvPiggyBank.adapter = adapter
        _binding!!.ivBtnClose.setOnClickListener { dismissAllowingStateLoss() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only PiggyBankItemBean entries reach the adapter; elements of any other type in
            // state.list are dropped.
            viewModel.uiState.collect { state ->
                adapter.submitList(state.list.filterIsInstance<PiggyBankItemBean>())
                // The header shows the credited count only while nothing is deposited.
                val title = _binding?.tvHeadTitle ?: return@collect
                // For example, 0 deposited and 3 credited gives "已到账3笔", while 2 deposited gives
                // "已存入2笔" whatever the credited count.
                if (depositedCount.value == 0) {
                    SpannableTextUtils.setSegmentedText(title, TitleSegment("已到账", false), TitleSegment("${creditedCount.value}笔", true))
                } else {
                    SpannableTextUtils.setSegmentedText(title, TitleSegment("已存入", false), TitleSegment("${depositedCount.value}笔", true))
                }
            }
        }
        // The fetch starts only after the collector is launched.
        viewModel.fetchPiggyBankList()
    }

    companion object {
        fun showPiggyBankDialog(fm: FragmentManager, storingCount: Int, receivedCount: Int) {
            // If a dialog with this tag is already in fm, the call returns without showing a
            // second copy.
            if (fm.findFragmentByTag("PiggyBankListDialogFragment") != null) return
            PiggyBankListDialogFragment().apply {
                arguments = bundleOf("storingCount" to storingCount, "receivedCount" to receivedCount)
            }.show(fm, "PiggyBankListDialogFragment")
        }
    }
}
