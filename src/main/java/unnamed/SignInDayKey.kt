/*
 * Keys a sign-in day item by its day offset, e.g. offset 3 gives "daily_3".
 */
package unnamed

import com.dradenor.drama.bean.res.TaskSignInDayBean

data class SignInDayKey(
    val day: TaskSignInDayBean
) : ItemKey() {
    override val key: String = "daily_${day.dayOffset}"

    override fun toString(): String = "SignIn(day=$day)"
}
