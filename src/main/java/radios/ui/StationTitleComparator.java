/*
 * Orders stations by title through Kotlin's compareValues, which places a null title before any
 * non-null one and compares the rest naturally.
 */
package radios.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import su.lornero.record.data.entity.StationWithGenres;

public final class StationTitleComparator implements Comparator<StationWithGenres> {
    @Override
    public final int compare(StationWithGenres stationWithGenres, StationWithGenres stationWithGenres2) {
        return ComparisonsKt.compareValues(stationWithGenres.getStation().getTitle(), stationWithGenres2.getStation().getTitle());
    }
}
