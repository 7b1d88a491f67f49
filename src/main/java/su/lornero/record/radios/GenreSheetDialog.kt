/*
 * Shows a sheet of genre, tag and filter chips taken from the activity-shared RadioListViewModel
 * and lets the user pick one. The view is inflated and bound by hand. Three GenreChipControllers
 * then each get one slice of the genre list, and all of them mirror the view model's selected
 * genre. Picking any chip reports an analytics event, passes the genre to the view model and
 * closes the sheet. The filter row and the title show only when the navigation argument allFilters
 * is set.
 */
package su.lornero.record.radios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.databinding.GenresFragmentBinding
import com.google.android.material.chip.ChipGroup
import radios.ui.BaseGenreSheetDialog
import radios.ui.GenreChipController
import radios.ui.GenreSheetDialogArgs
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.Genre

class GenreSheetDialog : BaseGenreSheetDialog() {

    private val navArgs by navArgs<GenreSheetDialogArgs>()
    private val viewModel: RadioListViewModel by activityViewModels()

    lateinit var binding: GenresFragmentBinding

    companion object {
        /**
         * Reports GENRE_SELECTED with the genre's id and name, then hands the genre to the
         * activity-scoped view model, where the selection is kept after this dialog is dismissed.
         */
        private fun selectGenre(dialog: GenreSheetDialog, genre: Genre) {
            Analytics.reportEvent(
                "GENRE_SELECTED",
                mapOf("GENRE_ID" to genre.id.toString(), "GENRE_NAME" to genre.name)
            )
            dialog.viewModel.selectGenre(genre)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.genres_fragment, container, false)

        // Fails fast with the resource name of any required child that the inflated layout lacks.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: missingView(R.id.divider)
        val filterChips = ViewBindings.findChildViewById<View>(view, R.id.filter_chips) as ChipGroup? ?: missingView(R.id.filter_chips)
        val genreChips = ViewBindings.findChildViewById<View>(view, R.id.genre_chips) as ChipGroup? ?: missingView(R.id.genre_chips)
        // The styles and tags labels are only checked for presence, and the binding keeps no
        // reference to them.
        ViewBindings.findChildViewById<View>(view, R.id.styles) as TextView? ?: missingView(R.id.styles)
        val tagChips = ViewBindings.findChildViewById<View>(view, R.id.tag_chips) as ChipGroup? ?: missingView(R.id.tag_chips)
        ViewBindings.findChildViewById<View>(view, R.id.tags) as TextView? ?: missingView(R.id.tags)
        val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView? ?: missingView(R.id.title)
        binding = GenresFragmentBinding(view as LinearLayout, divider, filterChips, genreChips, tagChips, title)

        binding.filterChips.isVisible = navArgs.allFilters
        binding.title.isVisible = navArgs.allFilters

        val genreController = GenreChipController(binding.genreChips) { genre ->
            selectGenre(this, genre)
            dismiss()
        }
        val tagController = GenreChipController(binding.tagChips) { genre ->
            selectGenre(this, genre)
            dismiss()
        }
        val filterController = GenreChipController(binding.filterChips) { genre ->
            selectGenre(this, genre)
            dismiss()
        }

        // Each selection change goes to all three rows, so the highlighted chip stays in step with
        // the selection whichever row holds it.
        viewModel.selectedGenre.value.observe(viewLifecycleOwner) { selectedGenre ->
            genreController.updateSelection(selectedGenre)
            tagController.updateSelection(selectedGenre)
            filterController.updateSelection(selectedGenre)
        }
        // Splits each new list into rows: items for which isGenre is true, items for which isTag
        // is true, and the rest, which go to the filter row.
        viewModel.genres.value.observe(viewLifecycleOwner) { genres ->
            genreController.showGenres(genres.filterTo(ArrayList()) { it.isGenre() })
            tagController.showGenres(genres.filterTo(ArrayList()) { it.isTag() })
            filterController.showGenres(genres.filterTo(ArrayList()) { !it.isTag() && !it.isGenre() })
        }

        return binding.root
    }
}
