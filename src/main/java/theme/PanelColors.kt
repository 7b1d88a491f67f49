package theme

import androidx.compose.ui.graphics.Color

/** The TV player panel's colours. */
object PanelColors {
    /** The panel's colour when the station has no logo or its logo can't be read. */
    val FALLBACK = Color(0xFF141414)
}
