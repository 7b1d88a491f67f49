package app.allfavorites;

/**
 * Implemented by the fragment component; the all-favorites fragment's injecting base calls it once on attach.
 */
public interface AllFavoritesFragmentInjector {
    void injectAllFavoritesFragment();
}
