package app.widget;

import su.lornero.record.widget.MusicWidget;

/**
 * Called once from MusicWidgetBase.onReceive, before the receiver handles its first broadcast.
 */
public interface MusicWidgetInjector {
    void injectMusicWidget(MusicWidget widget);
}
