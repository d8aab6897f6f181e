/*
 * A full-width settings sheet anchored at the bottom of the screen. onCreate inflates the view,
 * colours it from the PageStyle and wires seven buttons. Each button sends a proposed size,
 * spacing or theme through change, which clamps, saves, refreshes the labels and then calls
 * onChanged. The current values are held in the public vars, so the caller reads them once
 * onChanged fires.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.dradenor.drama.databinding.DialogReaderSettingsBinding

/**
 * Reader settings: text size (16..24 sp, step 1), line spacing (1.3..2.0, step 0.1) and theme
 * ("day", "night", "eye"). Every change is saved to "novel_reader_settings" and reported through onChanged.
 */
class ReaderSettingsDialog(
    context: Context,
    var fontSize: Float,
    var lineSpacing: Float,
    var theme: String,
    val config: PageStyle,
    val onChanged: () -> Unit,
) : Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar) {

    /**
     * Set in onCreate; showValues and the click handlers use it, so neither may run before the
     * dialog is created.
     */
    private lateinit var binding: DialogReaderSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogReaderSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.let { w ->
            w.setGravity(Gravity.BOTTOM)
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Colours come from the config passed in, so choosing another theme here does not recolour
        // the open dialog.
        binding.root.setBackgroundColor(config.backgroundColor)
        listOf(binding.btnFontMinus, binding.tvFontSize, binding.btnFontPlus, binding.btnSpacingMinus, binding.tvLineSpacing, binding.btnSpacingPlus)
            .forEach { it.setTextColor(config.textColor) }
        binding.btnFontMinus.setOnClickListener { change(fontSize - 1f, lineSpacing, theme) }
        binding.btnFontPlus.setOnClickListener { change(fontSize + 1f, lineSpacing, theme) }
        binding.btnSpacingMinus.setOnClickListener { change(fontSize, lineSpacing - 0.1f, theme) }
        binding.btnSpacingPlus.setOnClickListener { change(fontSize, lineSpacing + 0.1f, theme) }
        binding.themeDay.setOnClickListener { change(fontSize, lineSpacing, "day") }
        binding.themeNight.setOnClickListener { change(fontSize, lineSpacing, "night") }
        binding.themeEye.setOnClickListener { change(fontSize, lineSpacing, "eye") }
        showValues()
    }

    private fun change(size: Float, spacing: Float, key: String) {
        // Clamping here lets the buttons propose out-of-range values: 24 + 1 stays 24.
        fontSize = size.coerceIn(16f, 24f)
        // Rounded to one decimal so repeated 0.1 steps land on the range ends exactly.
        lineSpacing = (Math.round(spacing * 10) / 10f).coerceIn(1.3f, 2.0f)
        theme = key
        // Saved before onChanged runs, so a listener that reloads the preferences sees the new
        // values.
        saveSettings()
        showValues()
        onChanged()
    }

    private fun showValues() {
        binding.tvFontSize.text = fontSize.toInt().toString()
        // Uses the default locale: 1.5 shows as "1.5", though some locales print a comma.
        binding.tvLineSpacing.text = String.format("%.1f", lineSpacing)
        binding.themeDay.isSelected = theme == "day"
        binding.themeNight.isSelected = theme == "night"
        binding.themeEye.isSelected = theme == "eye"
    }

    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background.
     */
    fun saveSettings() {
        context.getSharedPreferences("novel_reader_settings", Context.MODE_PRIVATE).edit()
            .putFloat("text_size_sp", fontSize)
            .putFloat("line_spacing", lineSpacing)
            .putString("theme", theme)
            .apply()
    }
}
