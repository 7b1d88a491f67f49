/*
 * Adapts a lambda to AppBarLayout's offset listener interface and passes each app bar and vertical
 * offset through unchanged.
 */
package radios.ui

import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetChangedDelegate(
    val offsetListener: (AppBarLayout, Int) -> Unit
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBar: AppBarLayout, verticalOffset: Int) {
        offsetListener.invoke(appBar, verticalOffset)
    }
}
