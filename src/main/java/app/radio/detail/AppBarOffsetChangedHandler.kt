/*
 * Adapts a two-argument function into an app bar offset listener, passing each layout and vertical
 * offset to it unchanged.
 */
package app.radio.detail

import com.google.android.material.appbar.AppBarLayout

internal class AppBarOffsetChangedHandler(
        private val handler: Function2<AppBarLayout, Int, Unit>
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(
            bar: AppBarLayout,
            verticalOffset: Int
    ) = handler(bar, verticalOffset)
}
