/*
 * Picks a background colour for the player panel from a station logo by loading the image through
 * Coil, building a Palette from its bitmap and writing the colour into the shared state. A blank
 * URL or a thrown exception sets PanelColors.FALLBACK instead.
 */
package su.lornero.record.tv.ui.screens

import theme.PanelColors

import androidx.compose.ui.graphics.Color

/**
 * Загружает цвет из логотипа станции для фона панели плеера и обновляет [panelColorState].
 */
suspend fun loadPanelColor(
    imageUrl: String,
    context: android.content.Context,
    panelColorState: androidx.compose.runtime.MutableState<Color>,
) {
    if (imageUrl.isBlank()) {
        panelColorState.value = PanelColors.FALLBACK
        return
    }
    try {
        val loader = coil.Coil.imageLoader(context)
        val request = coil.request.ImageRequest.Builder(context)
            .data(imageUrl)
            .allowHardware(false)
            .build()
        val result = loader.execute(request)
        if (result is coil.request.SuccessResult) {
            val drawable = result.drawable
            val bitmap = (drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
            if (bitmap != null) {
                val palette = androidx.palette.graphics.Palette.Builder(bitmap).generate()
                val primary = palette.getColorForTarget(androidx.palette.graphics.Target.DARK_VIBRANT, -0xebebec)
                // The dark muted swatch is used first, then dark vibrant, then the fixed default
                // from the line above.
                val surface = palette.getColorForTarget(androidx.palette.graphics.Target.DARK_MUTED, primary)
                panelColorState.value = Color(surface)
            }
        }
    } catch (_: Exception) {
        panelColorState.value = PanelColors.FALLBACK
    }
}
