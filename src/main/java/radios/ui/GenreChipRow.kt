/*
 * Manages a horizontally scrollable row of genre chips. updateGenres rebuilds the chips when their
 * count changes and records the index of the checked one. It also registers a
 * ChipRowLayoutChangeListener, so that once layout is done the row scrolls to selectedIndex.
 * selectGenre checks the chip for a genre and smooth-scrolls it into view. Clicks go through
 * GenreChipSelectListener to onGenreSelected.
 */
package radios.ui

import android.graphics.Rect
import androidx.core.view.children
import com.google.android.material.chip.Chip
import databinding.ChipRowBinding
import su.lornero.record.data.entity.Genre

class GenreChipRow(
    binding: ChipRowBinding,
    val onGenreSelected: (Genre) -> Unit,
) {

    val chipGroup = binding.chipGroup
    val scrollView = binding.scrollable

    val chips = mutableListOf<Genre>()

    var selectedGenre: Genre = Genre.DEFAULT
    /**
     * If no rebuilt chip matches selectedGenre, this keeps its previous value.
     */
    var selectedIndex = 0

    fun updateGenres(list: List<Genre>) {
        chips.clear()
        chips.addAll(list)

        val selected = selectedGenre
        val group = chipGroup

        // Chips are rebuilt only when the number of genres changed
        if (group.childCount == list.size) {
            return
        }

        group.removeAllViews()
        val ctx = group.context
        group.addOnLayoutChangeListener(ChipRowLayoutChangeListener(this))

        list.forEachIndexed { index, genre ->
            val chip = Chip(ctx, null).apply {
                isCheckable = true
                isClickable = true
                isCheckedIconVisible = false
                text = (if (genre.resName == -1) genre.name else ctx.getString(
                    genre.resName
                )).uppercase()
                setOnClickListener(
                    GenreChipSelectListener(
                        this,
                        this@GenreChipRow,
                        genre
                    )
                )
                tag = genre.id
                isChecked = selected.id == genre.id
            }

            group.addView(chip)
            if (chip.isChecked) {
                selectedIndex = index
            }
        }
    }

    fun selectGenre(genre: Genre) {
        selectedGenre = genre
        val selectedChip = chipGroup.children.firstOrNull { it.tag == genre.id } as? Chip
        selectedChip?.apply {
            isChecked = true
            val rect = Rect()
            val anyPartVisible = getGlobalVisibleRect(rect)
            // The visible size is compared with the full size. For example, a 120px-wide chip with
            // only 80px visible counts as off screen and scrolls to its left edge.
            val isPartiallyOffScreen = !anyPartVisible || height != rect.height() || width != rect.width()
            if (isPartiallyOffScreen) {
                scrollView.smoothScrollTo(left, 0)
            }
        }
    }
}
