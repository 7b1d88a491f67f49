package su.lornero.record.radios

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import su.lornero.record.data.entity.Genre

private fun RadiosFragment.onSearchFocusChanged(hasFocus: Boolean, text: TextInputEditText) {
  updateSearchIcons()
  val lp = searchBar.appBarContent.layoutParams as AppBarLayout.LayoutParams
  // No flags pins the app bar while searching; otherwise it scrolls away, returns on upward scroll
  // and snaps.
  lp.a = if (hasFocus) 0 else AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
  if (hasFocus) {
    genresLayout.root.visibility = View.GONE
    // Focusing search resets to the default genre and cancels any reorder.
    radioListViewModel.selectGenre(Genre.DEFAULT)
    reorderViewModel.cancelReorder()
  } else {
    genresLayout.root.visibility = View.VISIBLE
    val imm = text.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(text.windowToken, 0)
  }
}
