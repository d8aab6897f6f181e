/*
 * Implements several unrelated callback interfaces in one class. Each callback casts the stored b
 * and c to the types it needs and forwards them to a static helper along with its own arguments.
 * If b and c do not match the callback being invoked, the cast fails with ClassCastException. Only
 * result consults id, and only onCheckedChanged has its own logic.
 */
package unnamed

import android.animation.Animator
import android.view.MenuItem
import androidx.core.os.CancellationSignal
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationView
import com.dradenor.novel.ui.glance.GlanceFragment
import com.talratra.guang.adcore.ad.loader.AbstractAdLoaderStratifyGroup
import com.talratra.guang.adcore.ad.loader.AdLoader
import com.talratra.guang.adcore.ad.loader.ICallback
import com.talratra.guang.adcore.ad.source.AdSource
import com.talratra.guang.adcore.core.YGAdHolder
import com.talratra.guang.adcore.core.aurp.ARPUCenter
import com.talratra.guang.adcore.core.behavior.IAchieveBehavior
import com.talratra.guang.adcore.core.behavior.SplashEcpmBehavior
import com.talratra.guang.adcore.core.behavior.VideoEcpmBehavior
import com.talratra.guang.adcore.core.listeners.IAdInitCallback
import com.talratra.guang.adcore.customad.CustomAdSource
import kotlinx.coroutines.CoroutineScope
import rxhttp.wrapper.callback.ProgressCallback
import rxhttp.wrapper.param.RxHttpExtensionKt
import java.math.BigDecimal

class CategoryCheckListener(val id: Int, val b: Any, val c: Any) :
    IAdInitCallback,
    CancellationSignal.OnCancelListener,
    ChipGroup.OnCheckedStateChangeListener,
    NavigationView.OnNavigationItemSelectedListener,
    ProgressCallback,
    ARPUCenter.RunnableEcpm,
    ICallback {
    override fun initFinish(p0: Boolean, p1: String?) {
        CustomAdSource.a((b as CustomAdSource), (c as AdSource.InitCallback), p0, p1)
    }

    override fun onCancel() {
        DefaultSpecialEffectsController.e((b as Animator), (c as SpecialEffectsController.Operation))
    }

    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        val chipGroup: ChipGroup = b as ChipGroup
        val fragment: GlanceFragment = c as GlanceFragment
        // An empty list, as after the selection is cleared, leaves the focus and cards untouched.
        if (checkedIds.isNotEmpty()) {
            // Only the first checked id is used, so when several chips are checked the first in
            // the list wins.
            val checkedId = checkedIds.first()
            val selectedChip = chipGroup.findViewById<Chip?>(checkedId)
            // A missing chip or a tag that is not a String sets the focused card id to null.
            fragment.viewModel.focusedCardId = selectedChip?.tag as? String
            // Cards are reset with true after every non-empty change, including when the focus
            // became null.
            fragment.resetCards(true)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.a((b as NavController), (c as NavigationView), item)
    }

    override fun onProgress(progress: Int, currentSize: Long, totalSize: Long) {
        RxHttpExtensionKt.a((b as CoroutineScope), (c as Function2<*, *, *>), progress, currentSize, totalSize)
    }

    override fun onResult(p0: Any?) {
        YGAdHolder.j((p0 as AbstractAdLoaderStratifyGroup),(b as YGAdHolder), (c as Runnable))
    }

    override fun result(decimal: BigDecimal?) {
        // id 5 routes to SplashEcpmBehavior with b as a String; every other id routes to
        // VideoEcpmBehavior with b as an AdLoader.
        when(id) {
            5->SplashEcpmBehavior.a((b as String),(c as IAchieveBehavior.RequestCommonBehavior), decimal)
            else-> VideoEcpmBehavior.a((b as AdLoader), (c as IAchieveBehavior.RequestCommonBehavior), decimal)
        }
    }
}
