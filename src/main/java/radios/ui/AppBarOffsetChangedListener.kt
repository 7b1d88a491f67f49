/*
 * Forwards every AppBarLayout offset change, with the app bar and its vertical offset, to the
 * supplied lambda.
 */
package radios.ui

import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetChangedListener(
    val offsetListener: (AppBarLayout, Int) -> Unit
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBar: AppBarLayout, verticalOffset: Int) {
        offsetListener(appBar, verticalOffset)
    }
}
