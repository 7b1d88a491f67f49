/*
 * Opens the station context menu for a media item, which must be a Station.
 */
package su.lornero.record

import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.data.entity.Station

suspend fun MainActivity.showMediaContextMenuStation(item: BaseMediaItem, id: String, extras: Map<String, String>) {
    showStationContextMenu(item as Station, id, extras)
}
