/*
 * Click listener for a genre chip that reports the chosen genre to GenreChipController and then
 * flips the chip's checked state.
 */
package radios.ui

import android.view.View
import com.google.android.material.chip.Chip
import su.lornero.record.data.entity.Genre

class GenreChipClickListener(
    val chip: Chip,
    val controller: GenreChipController,
    val genre: Genre
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // An unchecked chip maps to Genre.DEFAULT and a checked one to its own genre. The state is
        // read before toggleChip flips it.
        val genreToSelect = if (!chip.isChecked) Genre.DEFAULT else genre
        controller.onGenreSelected(genreToSelect)
        toggleChip(chip)
    }

    private fun toggleChip(chip: Chip) {
        chip.isChecked = !chip.isChecked
    }

}
