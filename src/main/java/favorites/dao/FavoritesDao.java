package favorites.dao;

import androidx.room.j_2;

import ci.o_2;

import su.lornero.mediabricks.favorites.FavoriteTrack;

/**
 * The Object methods take a continuation last, the form of suspending calls; the other two return
 * j_2.
 */
public interface FavoritesDao {

    j_2 observeFavorite(String artist, String title);

    j_2 getAll();

    Object addFavorite(FavoriteTrack favorite, gi.a_2<? super o_2> continuation);

    Object removeFavorite(String artist, String title, gi.a_2<? super o_2> continuation);

    Object countFavorites(String artist, String title, gi.a_2<? super Integer> continuation);
}
