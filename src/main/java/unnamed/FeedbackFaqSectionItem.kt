/*
 * Wraps one FAQ section as a feedback list entry, printed as Section(section=...).
 */
package unnamed

import com.dradenor.drama.ui.profile.settings.model.FeedbackFaqSectionVo

data class FeedbackFaqSectionItem(val section: FeedbackFaqSectionVo) : FeedbackListItem() {
    override fun toString(): String = "Section(section=$section)"
}
