package su.lornero.record.radios

import com.google.android.material.chip.Chip
import radios.ui.ChipRowLayoutChangeListener
import radios.ui.GenreChipRow
import radios.ui.GenreChipSelectListener
import su.lornero.record.data.entity.Genre

internal class GenreChipsUpdater(
    private val genreHolder: GenreChipRow
) : (List<Genre>) -> Unit {
    /**
     * Refreshes the row's genre list on every call, even when the existing chip views are kept.
     */
    override fun invoke(list: List<Genre>) {
        genreHolder.chips.clear()
        genreHolder.chips.addAll(list)

        val selected = genreHolder.selectedGenre
        val group = genreHolder.chipGroup

        // Chips are rebuilt only when the number of genres changed
        if (group.childCount == list.size) {
            return
        }

        group.removeAllViews()
        val ctx = group.context
        group.addOnLayoutChangeListener(ChipRowLayoutChangeListener(genreHolder))

        list.forEachIndexed { index, genre ->
            val chip = Chip(ctx, null).apply {
                isCheckable = true
                isClickable = true
                isCheckedIconVisible = false
                // A resName of -1 means there is no string resource, so the raw name is shown.
                // Either way the text is uppercased.
                text = (if (genre.resName == -1) genre.name else ctx.getString(
                    genre.resName
                )).uppercase()
                setOnClickListener(
                    GenreChipSelectListener(
                        this,
                        genreHolder,
                        genre
                    )
                )
                tag = genre.id
                isChecked = selected.id == genre.id
            }

            group.addView(chip)
            // If no genre matches the selected id, selectedIndex keeps its previous value.
            if (chip.isChecked) {
                genreHolder.selectedIndex = index
            }
        }
    }
}
