package app.stations

import su.lornero.record.data.repository.StationsRepository

/**
 * Entry point of the application component that StationsLoader reads the stations repository
 * from (EntryPointAccessors.fromApplication).
 */
interface StationsComponent {
    val stations: StationsRepository
}
