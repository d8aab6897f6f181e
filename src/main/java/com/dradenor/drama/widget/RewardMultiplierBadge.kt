package com.dradenor.drama.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dradenor.drama.databinding.ViewRewardMultiplierBadgeBinding
import com.yangui.qiflfkklucky.R
import unnamed.autoFitText
import unnamed.toDisplayString

class RewardMultiplierBadge @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    val binding: ViewRewardMultiplierBadgeBinding =
        ViewRewardMultiplierBadgeBinding.inflate(LayoutInflater.from(context), this)

    fun setMultiplier(multiplier: Double) {
        // Zero or negative values leave the badge as it was.
        if (multiplier <= 0.0) return
        // From 2.0 upward, the over-2 background and view group are shown, and the below-2 group
        // is hidden.
        val isOver2Branch = multiplier >= 2.0
        if (isOver2Branch) {
            binding.ivBg.setImageResource(R.mipmap.bg_reward_multiplier_over_2)
            binding.groupOver2.isVisible = true
            binding.groupBelow2.isVisible = false
            binding.tvMultiplierValueOver2.text = if (multiplier >= 2.0) multiplier.toDisplayString()
            else (multiplier * 100).toInt().toString()
            binding.tvMultiplierValueOver2.autoFitText()
            binding.tvMultiplierUnitOver2.autoFitText()
        } else {
            binding.ivBg.setImageResource(R.mipmap.bg_reward_multiplier)
            binding.groupOver2.isVisible = false
            binding.groupBelow2.isVisible = true
            // In this branch the value is below 2 and shown as an integer ×100, truncated. For
            // example, 1.25 gives "125" and 1.999 gives "199".
            binding.tvMultiplierValue.text = if (multiplier >= 2.0) multiplier.toDisplayString()
            else (multiplier * 100).toInt().toString()
            binding.tvMultiplierValue.autoFitText()
            binding.tvMultiplierUnit.autoFitText()
        }
    }
}
