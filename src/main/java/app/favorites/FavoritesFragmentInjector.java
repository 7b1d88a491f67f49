package app.favorites;

import su.lornero.mediabricks.favorites.ui.FavoritesFragment;

/**
 * Implemented by the fragment component; FavoritesFragment's injecting base calls it once on attach.
 */
public interface FavoritesFragmentInjector {
    void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
