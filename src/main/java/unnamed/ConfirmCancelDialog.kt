package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.dradenor.drama.databinding.DialogConfirmCancelBinding

/** A message with a cancel (left) and a confirm (right) button; either runs its callback, then closes. */
class ConfirmCancelDialog(context: Context) : Dialog(context) {
    private val binding = DialogConfirmCancelBinding.inflate(layoutInflater)
    private var left: ((View?) -> Unit)? = null
    private var right: ((View?) -> Unit)? = null
    val leftCallback get() = left
    val rightCallback get() = right

    /** Dialog has setCancelable but nothing to read it back; the JVM name keeps clear of it. */
    var isCancelable = true
        @JvmName("setCancelableFlag") set(value) {
            field = value
            setCancelable(value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvLeft.setOnClickListener(DialogClickListener(this, 0))
        binding.tvRight.setOnClickListener(DialogClickListener(this, 1))
    }

    fun setText(message: String?) {
        binding.tvMessage.text = message
    }

    fun setLeftCallback(callback: (View?) -> Unit) {
        left = callback
    }

    fun setRightCallback(callback: (View?) -> Unit) {
        right = callback
    }
}
