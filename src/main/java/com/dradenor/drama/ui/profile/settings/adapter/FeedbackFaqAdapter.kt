/*
 * Renders one list that mixes headings and questions through two view types, reading each
 * question's text and answer from two string arrays. Whether an answer is open lives in each
 * question's own mutable entry, not in the adapter, so a tap flips that entry and redraws only its
 * row.
 */
package com.dradenor.drama.ui.profile.settings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.databinding.ItemFeedbackFaqQuestionBinding
import com.dradenor.drama.databinding.ItemFeedbackFaqSectionBinding
import com.yangui.qiflfkklucky.R
import unnamed.FeedbackFaqSectionItem
import unnamed.FeedbackListItem
import unnamed.Question

/**
 * The FAQ list of 意见反馈: headings and questions. A question's id is its index in
 * R.array.feedback_faq_questions / feedback_faq_answers; a tap on it shows or hides the answer.
 */
class FeedbackFaqAdapter(val items: List<FeedbackListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class SectionVH(val binding: ItemFeedbackFaqSectionBinding) : RecyclerView.ViewHolder(binding.root)
    class QuestionVH(val binding: ItemFeedbackFaqQuestionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    /**
     * Type 1 means a Question row and 0 anything else; onCreateViewHolder reads the same two
     * numbers to pick the binding.
     */
    override fun getItemViewType(position: Int) = if (items[position] is Question) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) QuestionVH(ItemFeedbackFaqQuestionBinding.inflate(inflater, parent, false))
        else SectionVH(ItemFeedbackFaqSectionBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is FeedbackFaqSectionItem -> (holder as SectionVH).binding.tvTitle.text = item.section.title
            is Question -> {
                val binding = (holder as QuestionVH).binding
                val res = binding.root.resources
                // Both arrays are indexed by the same id, so they must match in length and order:
                // an id of 2 shows the third question with the third answer.
                binding.tvQuestion.text = res.getStringArray(R.array.feedback_faq_questions)[item.faq.id.toInt()]
                binding.tvAnswer.text = res.getStringArray(R.array.feedback_faq_answers)[item.faq.id.toInt()]
                binding.tvAnswer.isVisible = item.faq.expanded
                binding.root.setOnClickListener {
                    // The position is read when the tap happens, because the holder may be bound
                    // to another row by then.
                    val pos = holder.bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    val faqId = (items[pos] as? Question)?.faq?.id ?: return@setOnClickListener
                    val currentPos = items.indexOfFirst { (it as? Question)?.faq?.id == faqId }
                    if (currentPos < 0) return@setOnClickListener
                    val vo = (items[currentPos] as Question).faq
                    // Flipping the stored entry keeps the choice when rows are recycled, since
                    // every bind shows or hides the answer from it.
                    vo.expanded = !vo.expanded
                    notifyItemChanged(currentPos)
                }
            }
        }
    }
}
