package music

/**
 * What the app knows about one track: the now-playing track of a station, a history or podcast
 * entry, a favourite. Cover, album and preview (listen) URL may be missing.
 */
interface TrackMetadata {
    val artist: String
    val title: String
    val coverUrl: String?
    val album: String?
    val previewUrl: String?
}
