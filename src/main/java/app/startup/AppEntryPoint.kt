package app.startup

import su.lornero.record.widget.MusicWidget

/**
 * The widget's injector: the application component fills MusicWidget's fields through it when the
 * receiver gets its first broadcast.
 */
interface AppEntryPoint {
    fun injectMusicWidget(widget: MusicWidget)
}
