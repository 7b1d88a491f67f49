/*
 * Collects the station's track flow and pushes each track to the service as playback metadata,
 * using fixed placeholder title and subtitle when the track is null.
 */
package su.lornero.mediaservice

import su.lornero.record.playback.PlaybackServiceImpl

private suspend fun startTrackUpdates(service: PlaybackService, stationId: String) {
    val repo = (service as PlaybackServiceImpl).injectedRadioTrackFlowProvider
    // collect suspends until the flow completes or the caller is cancelled.
    repo.provide(stationId).collect { track ->
        service.setMetadata(
            PlaybackMetadata(
                mediaTitle = track?.title ?: "Station",
                mediaSubtitle = track?.artist ?: "Playing",
                coverUrl = track?.cover,
                durationTextShort = "",
                durationTextLong = "",
                durationMs = null,
                fixedDurationMs = true
            )
        )
    }
}
