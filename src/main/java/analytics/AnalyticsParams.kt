package analytics

/**
 * The event parameters that tell where an item was opened from and how: added to the maps given to
 * Analytics.reportEvent. FROM names the place, ACTION the gesture.
 */
object AnalyticsParams {
    // Places
    val NOW_PLAYING: Map<String, String> = mapOf("FROM" to "NOW_PLAYING")
    val MINI_PLAYER: Map<String, String> = mapOf("FROM" to "MINI_PLAYER")
    val DOWNLOADS: Map<String, String> = mapOf("FROM" to "DOWNLOADS")
    val DEFAULT: Map<String, String> = mapOf("FROM" to "DEFAULT")

    // Gestures
    val CONTEXT_MENU: Map<String, String> = mapOf("ACTION" to "CONTEXT_MENU")
    val clickParams: Map<String, String> = mapOf("ACTION" to "CLICK")
    val longClickParams: Map<String, String> = mapOf("ACTION" to "LONG_CLICK")
    val longPressParams: Map<String, String> = mapOf("ACTION" to "LONG_PRESS")
    val menuParams: Map<String, String> = mapOf("ACTION" to "MENU")

    // No place or gesture added
    val noParams: Map<String, String> = emptyMap()
}
