/*
 * Builds the FAQ list once: one heading from R.string.feedback_faq_section, then one entry per
 * question, all handed to FeedbackFaqAdapter.
 */
package com.dradenor.drama.ui.profile.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradenor.base.base.BaseActivity
import com.dradenor.drama.databinding.ActivityFeedbackBinding
import com.dradenor.drama.ui.profile.settings.adapter.FeedbackFaqAdapter
import com.dradenor.drama.ui.profile.settings.model.FeedbackFaqItemVo
import com.dradenor.drama.ui.profile.settings.model.FeedbackFaqSectionVo
import com.yangui.qiflfkklucky.R
import unnamed.FeedbackFaqSectionItem
import unnamed.Question

/** 意见反馈: the FAQ list (a heading, then the questions of R.array.feedback_faq_questions). */
class FeedbackActivity : BaseActivity() {
    lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        // Each entry's id is its index in the questions array. The adapter uses that id to pick
        // both the question and the answer text, so the answers array needs at least as many
        // items. Three questions give the list [heading, 0, 1, 2].
        val questions = resources.getStringArray(R.array.feedback_faq_questions).indices
            .map { Question(FeedbackFaqItemVo(it.toLong())) }
        binding.rvFaq.layoutManager = LinearLayoutManager(this)
        binding.rvFaq.adapter = FeedbackFaqAdapter(
            listOf(FeedbackFaqSectionItem(FeedbackFaqSectionVo(getString(R.string.feedback_faq_section)))) + questions
        )
    }
}
