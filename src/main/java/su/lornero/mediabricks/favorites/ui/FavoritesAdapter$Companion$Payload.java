package su.lornero.mediabricks.favorites.ui;

/**
 * PLAY_PAUSE is the only constant this payload type can carry.
 */
enum FavoritesAdapter$Companion$Payload {
    PLAY_PAUSE
}
