package unnamed

import com.dradenor.drama.bean.res.WithdrawOptionBean

/** A tier the user can withdraw now (status 1); 0 is still locked, 2 waits for a sign-in. */
fun WithdrawOptionBean.isCurrent(): Boolean = status == 1
