/*
 * Opens the track context menu for a media item, which must be a BaseTrack.
 */
package su.lornero.record

import su.lornero.mediabricks.base.BaseTrack
import su.lornero.mediaservice.item.BaseMediaItem

suspend fun MainActivity.showMediaContextMenuTrack(item: BaseMediaItem, extras: Map<String, String>) {
    showTrackContextMenu(item as BaseTrack, extras)
}
