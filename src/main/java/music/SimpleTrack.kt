package music

/**
 * @param artist - исполнитель композиции
 * @param coverUrl - ссылка на изображение обложки
 * @param album - альбом
 */
data class SimpleTrack(
    override val artist: String,
    override val title: String,
    override val coverUrl: String?,
    override val album: String? = null,
    override val previewUrl: String? = null,
) : TrackMetadata
{
    override
    fun toString(): String
    {
        // Gives "artist - title", so SimpleTrack("A", "B", null) prints "A - B"; the album and URLs are
        // left out.
        return "$artist - $title"
    }
}
