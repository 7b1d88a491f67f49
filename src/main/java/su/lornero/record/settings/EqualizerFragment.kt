/*
 * Shows an audio equalizer screen with a toolbar, a preset dropdown and one slider row per band,
 * all driven by EqualizerViewModel. onCreateView inflates the layout and gathers its required
 * views into a binding that lives until onDestroyView. onViewCreated wires up the toolbar and the
 * dropdown, asks the view model's equalizer to load, and then renders each emitted state. Preset
 * picks and slider drags go back to the view model through selectPreset and setBandLevel.
 * isUpdatingUi and selectedPreset keep state rendering from echoing input back or redoing work.
 */
package su.lornero.record.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import band.BandRow
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import equalizer.EqualizerViewModel
import equalizer.PresetAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import su.lornero.record.R
import su.lornero.record.audio.EqPreset
import views.EqualizerBinding
import kotlin.math.roundToInt

@AndroidEntryPoint
class EqualizerFragment : Fragment() {

    private val viewModel: EqualizerViewModel by viewModels()
    private var binding: EqualizerBinding? = null

    /**
     * True while a state is being rendered; the preset click listener ignores clicks during that
     * window so rendering never sends a selection back.
     */
    private var isUpdatingUi = false
    /**
     * Last preset written into the dropdown; null makes the next state set the text again.
     */
    private var selectedPreset: EqPreset? = null
    /**
     * One entry per band row now in bandsContainer, indexed the same way as state.gains.
     */
    private val bandRows = mutableListOf<BandRow>()

    private val presets = EqPreset.presets
    private lateinit var presetLabels: ArrayList<String>
    private lateinit var presetAdapter: PresetAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.view_equalizer, container, false)
        // Every required child view must be present in the layout
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        // Only checked for presence; the app bar is not kept in the binding.
        v.findViewById<AppBarLayout>(R.id.equalizerAppBar) ?: missing(R.id.equalizerAppBar)
        binding = EqualizerBinding(
            bandsContainer = v.findViewById<LinearLayout>(R.id.equalizerBands) ?: missing(R.id.equalizerBands),
            emptyText = v.findViewById<TextView>(R.id.equalizerEmptyText) ?: missing(R.id.equalizerEmptyText),
            presetDropdown = v.findViewById<AutoCompleteTextView>(R.id.equalizerPreset) ?: missing(R.id.equalizerPreset),
            presetLayout = v.findViewById<TextInputLayout>(R.id.equalizerPresetLayout) ?: missing(R.id.equalizerPresetLayout),
            toolbar = v.findViewById<Toolbar>(R.id.equalizerToolbar) ?: missing(R.id.equalizerToolbar),
            toolbarTitle = v.findViewById<TextView>(R.id.equalizerToolbarTitle) ?: missing(R.id.equalizerToolbarTitle),
        )
        // The layout's root must be a CoordinatorLayout, or this cast throws ClassCastException.
        return v as CoordinatorLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the row and binding references lets the old views go, and resetting
        // selectedPreset makes a recreated view show the preset text again.
        selectedPreset = null
        bandRows.clear()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding!!.toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        binding!!.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding!!.toolbar.setTitle(R.string.equalizer_title)

        // Build preset label list
        val labels = presets.map { getString(it.labelRes()) }
        presetLabels = ArrayList(labels)

        val ctx = requireContext()
        presetAdapter = PresetAdapter(ctx, presetLabels)
        binding!!.presetDropdown.apply {
            setAdapter(presetAdapter)
            // With no key listener the field cannot be typed into, so it works as a pick-only
            // list.
            keyListener = null
            // position maps straight into presets because presetLabels was built from that list in
            // the same order.
            setOnItemClickListener { _, _, position, _ -> if (!isUpdatingUi) viewModel.selectPreset(presets[position]) }
            // Clearing the filter first makes the popup list every preset, not just those matching
            // the current text.
            val showAllPresets = {
                presetAdapter.filter.filter(null)
                showDropDown()
            }
            setOnClickListener { showAllPresets() }
            binding!!.presetLayout.setEndIconOnClickListener { showAllPresets() }
        }

        viewModel.equalizer.load()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest { state ->
                isUpdatingUi = true
                binding!!.toolbarTitle.isVisible = !state.available
                binding!!.presetLayout.isVisible = state.available
                binding!!.bandsContainer.isVisible = state.available && state.bandCount > 0
                binding!!.emptyText.isVisible = state.available && state.bandCount == 0
                // When the equalizer is unavailable, only the toolbar title is shown, and the flag
                // must be reset before the early return.
                if (!state.available) {
                    isUpdatingUi = false
                    return@collectLatest
                }

                // Update preset dropdown
                val preset = state.preset
                // Compared with the last written preset so the text and filter are touched only
                // when the preset changes.
                if (selectedPreset != preset) {
                    selectedPreset = preset
                    binding!!.presetDropdown.setText(getString(preset.labelRes()), false)
                    presetAdapter.filter.filter(null)
                }

                // Build or update band sliders
                val enabled = state.enabled && state.bandCount > 0
                // Rows are rebuilt when the band count differs or any emitted gain differs from
                // its slider's rounded value; a missing gain (null) also counts as different.
                // Otherwise only the enabled flags are refreshed and the existing slider widgets
                // are kept.
                val bandsChanged = state.bandCount != bandRows.size ||
                    (0 until bandRows.size).any { i ->
                        state.gains.getOrNull(i) != bandRows[i].slider.value.roundToInt().toShort()
                    }
                if (!bandsChanged) {
                    bandRows.forEach { row ->
                        row.slider.isEnabled = enabled
                        row.label.isEnabled = enabled
                        row.value.isEnabled = enabled
                    }
                } else {
                    binding!!.bandsContainer.removeAllViews()
                    bandRows.clear()
                    val inflater = LayoutInflater.from(requireContext())
                    for (i in 0 until state.bandCount) {
                        val row = inflater.inflate(R.layout.item_equalizer_band, binding!!.bandsContainer, false)
                        binding!!.bandsContainer.addView(row)
                        fun missing(id: Int): Nothing =
                            throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(id))
                        val bandRow = BandRow(
                            label = row.findViewById<TextView>(R.id.bandLabel) ?: missing(R.id.bandLabel),
                            slider = row.findViewById<Slider>(R.id.bandSlider) ?: missing(R.id.bandSlider),
                            value = row.findViewById<TextView>(R.id.bandValue) ?: missing(R.id.bandValue)
                        )
                        bandRows.add(bandRow)

                        // Set frequency label
                        val freqHz = state.bandFreqs.getOrElse(i) { 0 } / 1000
                        // The frequency is divided by 1000 above, then again for kHz, with integer
                        // division: 60000 gives 60 with the Hz string, 14000000 gives 14000 and
                        // then 14 with the kHz string, and 1500000 shows as 1 kHz.
                        bandRow.label.text = when {
                            freqHz >= 1000 -> getString(R.string.equalizer_freq_khz, freqHz / 1000)
                            else -> getString(R.string.equalizer_freq_hz, freqHz)
                        }

                        // Set slider range and current value
                        val gain = state.gains.getOrElse(i) { state.minGain }
                        // The range is set before the value so the value is checked against this
                        // band's bounds; a missing gain falls back to minGain.
                        bandRow.slider.apply {
                            valueFrom = state.minGain.toFloat()
                            valueTo = state.maxGain.toFloat()
                            value = gain.toFloat()
                        }
                        bandRow.value.text = formatGain(gain)
                        bandRow.slider.isEnabled = enabled
                        bandRow.label.isEnabled = enabled
                        bandRow.value.isEnabled = enabled

                        // Apply slider changes made by the user
                        bandRow.slider.addOnChangeListener { _, newValue, fromUser ->
                            if (!fromUser) return@addOnChangeListener
                            // Only user drags get here, so setting value above does not call
                            // setBandLevel; each row's listener captures its own index i.
                            val level = newValue.roundToInt().toShort()
                            bandRow.value.text = formatGain(level)
                            viewModel.setBandLevel(i, level)
                        }
                    }
                }

                isUpdatingUi = false
            }
        }
    }

    private fun formatGain(level: Short): String {
        // Divides by 100 and rounds, so 1250 gives 12.5, rounded to 13 and shown with the positive
        // format, while -300 gives -3 and the negative format with 3.
        val db = (level / 100f).roundToInt()
        return when {
            db > 0 -> getString(R.string.equalizer_db_format, db)
            db < 0 -> getString(R.string.equalizer_db_format_neg, -db)
            else -> getString(R.string.equalizer_db_zero)
        }
    }
}
