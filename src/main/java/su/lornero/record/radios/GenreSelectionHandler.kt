package su.lornero.record.radios

import android.graphics.Rect
import androidx.core.view.children
import com.google.android.material.chip.Chip
import su.lornero.record.data.entity.Genre
import radios.ui.GenreChipRow

private class GenreSelectionHandler(private val row: GenreChipRow) : (Genre) -> Unit {
  override fun invoke(genre: Genre) {
    row.selectedGenre = genre
    // Chips match on tag against genre id; with no match nothing is checked or scrolled.
    val selectedChip = row.chipGroup.children.firstOrNull { it.tag == genre.id } as? Chip
    selectedChip?.apply {
      isChecked = true
      val rect = Rect()
      val visibleRect = getGlobalVisibleRect(rect)
      // Scrolls when the chip is hidden or clipped, e.g. 40 of 100 pixels visible.
      val isPartiallyOffScreen = !visibleRect || height != rect.height() || width != rect.width()
      if (isPartiallyOffScreen) {
        row.scrollView.smoothScrollTo(left, 0)
      }
    }
  }
}
