/*
 * Feedback list item that wraps one FAQ entry as a data class.
 */
package unnamed

import com.dradenor.drama.ui.profile.settings.model.FeedbackFaqItemVo

data class Question(val faq: FeedbackFaqItemVo) : FeedbackListItem()
