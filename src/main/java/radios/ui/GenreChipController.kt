/*
 * Builds one checkable, uppercase-labelled chip per genre inside a ChipGroup and keeps its checked
 * state in step with selectedGenre. showGenres stores the list and rebuilds the chips only when
 * their count differs from the group's child count. updateSelection records a genre and checks
 * only the chip whose tag equals that genre's id. A click on a chip goes through
 * GenreChipClickListener back to onGenreSelected.
 */
package radios.ui

import androidx.core.view.iterator
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import su.lornero.record.data.entity.Genre

class GenreChipController(
    val chipGroup: ChipGroup,
    val onGenreSelected: (Genre) -> Unit
) {

    val chips = mutableListOf<Genre>()
    var selectedGenre = Genre.DEFAULT

    fun updateSelection(genre: Genre) {
        selectedGenre = genre
        for (v in chipGroup) {
            if (v is Chip) {
                v.isChecked = v.tag == genre.id
            }
        }
    }

    fun showGenres(list: ArrayList<Genre>) {
        chips.clear()
        chips.addAll(list)
        val selGenre = selectedGenre
        // When the count is the same, the existing chips stay as they are, even if the genres or
        // their order have changed.
        if (chipGroup.childCount != list.size) {
            chipGroup.removeAllViews()
            val context = chipGroup.context
            for (genre in list) {
                val chip = Chip(context)
                chip.isCheckable = true
                chip.isClickable = true
                chip.isCheckedIconVisible = false
                var text =
                    if (genre.resName == -1) genre.name else context.getString(genre.resName)
                text = text.uppercase()
                chip.text = text
                chip.setOnClickListener(GenreChipClickListener(chip, this, genre))
                chip.tag = genre.id
                chip.isChecked = selGenre.id == genre.id
                chip.isCloseIconVisible = selGenre.id == genre.id && genre != Genre.DEFAULT
                chipGroup.addView(chip)
            }
        }
    }
}
