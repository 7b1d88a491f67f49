package radios.ui;

import androidx.appcompat.app.g0_2;

import java.util.Comparator;

import su.lornero.record.data.entity.StationWithGenres;

public final class StationTitleComparator<T> implements Comparator {
    @Override
    public final int compare(Object stationWithGenres, Object stationWithGenres2) {
        return g0_2.c(((StationWithGenres) stationWithGenres).getStation().getTitle(), ((StationWithGenres) stationWithGenres2).getStation().getTitle());
    }
}
