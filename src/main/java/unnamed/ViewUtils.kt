package unnamed

import com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellUiState
import android.content.Context
import android.view.View
import android.widget.TextView

/** Small text effects of the reward dialogs, and the novel reader's saved position. */
object ViewUtils {

    /** Draws the text bold whatever typeface the font has (Chinese fonts often have no bold face). */
    fun setBold(view: TextView) {
        view.paint.isFakeBoldText = true
        view.invalidate()
    }

    /** Pops the view once: it grows to scale and settles back to its size, e.g. as an amount appears. */
    fun animateScale(view: View, scale: Float) {
        view.animate().cancel()
        view.scaleX = 1f
        view.scaleY = 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(POP_MS).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(POP_MS).start()
        }.start()
    }

    /** The amount pops as it appears (as [animateScale]). */
    fun scaleText(view: View, scale: Float) = animateScale(view, scale)

    /** The amount pops as it appears (as [animateScale]). */
    fun applyTextScale(view: View, scale: Float) = animateScale(view, scale)

    /** Brings the view in: it fades in from transparent while growing from a little smaller to its size. */
    fun animateIn(view: View) {
        view.animate().cancel()
        view.alpha = 0f
        view.scaleX = 0.8f
        view.scaleY = 0.8f
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(POP_MS).start()
    }

    /** Sets a reward text up as the reward dialogs show theirs: bold (as [setBold]). */
    fun setupView(view: TextView) = setBold(view)

    /** A dialog's title or amount in bold (as [setBold]). */
    fun applyTextStyle(view: TextView) = setBold(view)

    /** The amount pops as it appears (as [animateScale]). */
    fun setTextScale(view: View, scale: Float) = animateScale(view, scale)

    /**
     * The saved reading position of a novel as (chapter index, page within that chapter), written by
     * the reader; (0, 0) when the novel was never opened.
     */
    fun readProgress(context: Context, novelId: String): Pair<Int, Int> {
        val prefs = context.getSharedPreferences("novel_reading_progress", Context.MODE_PRIVATE)
        return prefs.getInt("${novelId}_chapter", 0) to prefs.getInt("${novelId}_page", 0)
    }

    private const val POP_MS = 200L

    /** The daily-sign button's label: the signable day's reward, else "去做任务" (the button then scrolls up to the tasks). */
    fun signTipText(vo: EarnSevenDaySignDialogVo): String =
        vo.cells.firstOrNull { it.state == EarnSevenDaySignCellUiState.CAN_SIGN }?.let { "签到领${it.rewardText}" } ?: "去做任务"

    /** Puts a recycled bubble back to rest: no running animation, no scale, rotation or offset left from it. */
    fun reset(view: View) {
        view.animate().cancel()
        view.scaleX = 1f
        view.scaleY = 1f
        view.rotation = 0f
        view.translationY = 0f
    }

    /** A bubble without a text is not shown (its space is kept); one with a text keeps its visibility. */
    fun showIfAny(view: TextView) {
        if (view.text.isNullOrEmpty()) view.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** A JSON decoding failure at offset (-1: unknown). */
    @JvmStatic
    fun decodingError(offset: Int, message: String): kotlinx.serialization.SerializationException =
        kotlinx.serialization.SerializationException(if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message)

    /** A JSON decoding failure, with the input it failed on. */
    @JvmStatic
    fun decodingErrorWithInput(message: String, input: CharSequence, offset: Int): kotlinx.serialization.SerializationException =
        decodingError(offset, "$message\nJSON input: $input")

    /** The daily-sign card's two tags, "再签N天|可提现X元"; null once no withdraw is ahead. */
    fun formatSignSummary(vo: EarnSevenDaySignDialogVo): String? =
        if (vo.nextWithdrawDays <= 0) null else "再签${vo.nextWithdrawDays}天|可提现${CommonUtils.formatAmount(vo.nextWithdrawAmount)}元"

    /** A map key whose kind JSON cannot write as a key. */
    @JvmStatic
    fun invalidKeyKind(descriptor: kotlinx.serialization.descriptors.SerialDescriptor): kotlinx.serialization.SerializationException =
        kotlinx.serialization.SerializationException(
            "Value of type '${descriptor.serialName}' can't be used in JSON as a key in the map. " +
                "It should have either primitive or enum kind, but its kind is '${descriptor.kind}'."
        )

    /** The seven-day dialog's cell that can be signed today, if any. */
    fun findSignCell(vo: com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo): com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellVo? =
        vo.cells.firstOrNull { it.state == com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellUiState.CAN_SIGN }

    /** The seven-day dialog's primary button: sign now, watch the ads today's cell asks for first, or come back tomorrow. */
    fun primaryText(vo: com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo): String {
        val cell = findSignCell(vo) ?: return "明天再来"
        val ads = cell.adCountRequired ?: 0
        return if (ads > 0) "看${ads}个视频签到" else "立即签到"
    }
}

/** The reward texts of the earn page's banner, bold (as [ViewUtils.setBold]). */
object TextStyles {
    fun applyRewardStyle(view: TextView) = ViewUtils.setBold(view)
}

/** Bold text (as [ViewUtils.setBold]). */
fun TextView.setBold() = ViewUtils.setBold(this)

/** The button breathes [pulses] times after [delayMs] (as [ViewClickUtils.applyClickEffect]). */
fun View.setThrottleClick(pulses: Int, delayMs: Long) = ViewClickUtils.applyClickEffect(this, pulses, delayMs)

/** The light behind a dialog pulses once (as [ViewUtils.animateScale]). */
fun View.startPulse() = ViewUtils.animateScale(this, 1.2f)
