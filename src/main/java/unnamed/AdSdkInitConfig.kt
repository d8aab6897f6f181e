/*
 * Carries one activity class as configuration, defaulting to MainActivity.
 */
package unnamed

import com.dradenor.drama.ui.main.MainActivity

data class AdSdkInitConfig(
    val mainActivityClass: Class<*> = MainActivity::class.java,
)
