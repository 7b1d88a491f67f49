package radios.ui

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
     * Index of the selected chip in chipGroup, which ChipRowLayoutChangeListener scrolls to.
     */
    var selectedIndex = 0


}
