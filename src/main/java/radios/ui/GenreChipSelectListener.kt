/*
 * Click listener that flips its chip's checked state and then passes the chip's genre to the row's
 * onGenreSelected callback.
 */
package radios.ui

import android.view.View
import com.google.android.material.chip.Chip
import su.lornero.record.data.entity.Genre

class GenreChipSelectListener(
    val chip: Chip,
    val chipRow: GenreChipRow,
    val genre: Genre
) : View.OnClickListener {

    override fun onClick(v: View?) {
        chip.isChecked = !chip.isChecked
        chipRow.onGenreSelected(genre)
    }
}
