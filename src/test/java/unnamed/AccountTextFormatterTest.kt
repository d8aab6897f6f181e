package unnamed

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.bean.res.UserAccountBean
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountTextFormatterTest {
    @Test
    fun moneyDropsWholeDecimalsAndCutsToOneDecimal() {
        fun cash(amount: Double) = AccountTextFormatter.cashText(UserAccountBean(redpacketBalance = amount))
        assertEquals("0", cash(0.0))
        assertEquals("2", cash(2.0))
        assertEquals("1.2", cash(1.23))
        assertEquals("1.0", cash(1.05))
        assertEquals("0.3", AccountTextFormatter.formatWechatYuan(UserAccountBean(wechatBalance = 0.35)))
        assertEquals("1234", AccountTextFormatter.coinText(UserAccountBean(coinBalance = 1234.9)))
    }

    @Test
    fun aSlotWithoutItsOwnTaskIdIsClaimedUnderTheTimedTask() {
        assertEquals(7L, EarnTextFormatter.slotTaskId(TaskTimeSlotItemBean(taskId = 0), 7L))
        assertEquals(3L, EarnTextFormatter.slotTaskId(TaskTimeSlotItemBean(taskId = 3), 7L))
    }
}
