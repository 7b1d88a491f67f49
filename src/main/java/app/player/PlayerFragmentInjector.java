package app.player;

import su.lornero.record.player.PlayerFragmentImp;

/**
 * Implemented by the fragment component; PlayerFragmentImp's injecting base calls it once on attach.
 */
public interface PlayerFragmentInjector {
    void injectPlayerFragment(PlayerFragmentImp playerFragmentImp);
}
