/*
 * Listener event holding a player object; when invoked it casts that player and passes its L field
 * to the listener's onAvailableCommandsChanged.
 */
package app.media;

public final class CommandsChangedAction implements e9.r.a_2, com.google.android.exoplayer2.source.l_2.a_2 {
    public final Object player;

    public CommandsChangedAction(Object player){this.player = player;}

    @Override
    public final void invoke(Object listener) {
        com.google.android.exoplayer2.k_2 player = (com.google.android.exoplayer2.k_2) this.player;
        ((com.google.android.exoplayer2.x_2.c_2) listener).onAvailableCommandsChanged(player.L);
    }
}
