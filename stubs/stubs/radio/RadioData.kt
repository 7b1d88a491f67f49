/*
 * Stand-in data for the Record radio REST API (see RadioServer): the stations, genres and tags,
 * each station's playlist and the podcasts with their episodes. The real API and its catalogue
 * can't be had here; RadioServer computes every answer from what this file holds.
 * src/main/assets/stations.json (the app's first-run seed) holds the same stations, genres and tags.
 */
package stubs.radio

/** A genre or a tag; type is "GENRE" or "TAG", as the app's Genre entity reads it. */
class GenreData(val id: Int, val name: String, val type: String)

/** A song in a station's playlist; seconds is how long it plays. */
class Song(val artist: String, val title: String, val seconds: Int)

/** A station; tone (Hz) is the pitch of its generated stream, genres holds genre and tag ids. */
class StationData(
    val id: Int,
    val prefix: String,
    val title: String,
    val tooltip: String,
    val sort: Int,
    val isNew: Boolean,
    val tone: Int,
    val genres: List<Int>,
    val playlist: List<Song>,
)

/** A podcast episode; playlist is its track list as text, or null. */
class EpisodeData(val id: Int, val artist: String, val song: String, val playlist: String?)

class PodcastData(val id: Int, val sort: Int, val name: String, val description: String, val episodes: List<EpisodeData>)

object RadioData {
    val genres = listOf(
        GenreData(1, "Dance", "GENRE"),
        GenreData(2, "House", "GENRE"),
        GenreData(3, "Rock", "GENRE"),
    )

    val tags = listOf(
        GenreData(11, "Спорт", "TAG"),
        GenreData(12, "Сон", "TAG"),
        GenreData(13, "Лето", "TAG"),
    )

    val stations = listOf(
        StationData(
            1, "rr", "Radio Record", "The main station", 1, false, 440, listOf(1, 11, 13),
            listOf(
                Song("Nova Lane", "Night Drive", 200),
                Song("Kite Hill", "Lights On", 185),
                Song("Arco", "Run Faster", 230),
                Song("Mira Sol", "Summer Air", 210),
            ),
        ),
        StationData(
            2, "deep", "Deep", "Deep house all day", 2, false, 330, listOf(1, 2, 12),
            listOf(
                Song("Low Tide", "Undercurrent", 320),
                Song("Velvet Room", "Slow Motion", 290),
                Song("Ember", "Warm Floor", 305),
            ),
        ),
        StationData(
            3, "chil", "Chill-Out", "Music to relax to", 3, false, 262, listOf(2, 12),
            listOf(
                Song("Soft Harbour", "Drift", 240),
                Song("Palewave", "Evening", 260),
                Song("Nilo", "Cloud Nine", 225),
                Song("Soft Harbour", "Stillness", 250),
            ),
        ),
        StationData(
            4, "rock", "Rock", "Rock classics", 4, true, 523, listOf(3, 11),
            listOf(
                Song("The Fuses", "Live Wire", 195),
                Song("Iron Coast", "Highway", 240),
                Song("Granite", "Stand Up", 215),
            ),
        ),
        StationData(
            5, "beach", "Beach Party", "Party hits", 5, true, 587, listOf(1, 13),
            listOf(
                Song("Coco Bay", "Sunset Groove", 180),
                Song("Marea", "Sand and Sea", 205),
                Song("Coco Bay", "Wave Rider", 190),
            ),
        ),
    )

    val podcasts = listOf(
        PodcastData(
            1, 1, "Record Club", "Weekly club mix by the station's DJs",
            listOf(
                EpisodeData(101, "Record Club", "Episode 3", "1. Nova Lane - Night Drive\n2. Arco - Run Faster"),
                EpisodeData(102, "Record Club", "Episode 2", "1. Kite Hill - Lights On\n2. Mira Sol - Summer Air"),
                EpisodeData(103, "Record Club", "Episode 1", null),
            ),
        ),
        PodcastData(
            2, 2, "Deep Talks", "Conversations with deep house producers",
            listOf(
                EpisodeData(201, "Deep Talks", "Low Tide", null),
                EpisodeData(202, "Deep Talks", "Velvet Room", null),
            ),
        ),
    )
}
