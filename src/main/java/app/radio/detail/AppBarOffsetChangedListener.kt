/*
 * Wraps a callback as an app bar offset listener, so every offset change goes straight to the
 * callback with the layout and vertical offset.
 */
package app.radio.detail

import com.google.android.material.appbar.AppBarLayout

internal class AppBarOffsetChangedListener(
        private val callback: Function2<AppBarLayout, Int, Unit>
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(
            layout: AppBarLayout,
            verticalOffset: Int) = callback(layout, verticalOffset)

}
