/*
 * Stand-in for the Record radio REST API (stations, now playing, history, podcasts) and for the
 * audio and image hosts its answers point at (station streams, track previews, podcast episodes,
 * covers and icons). None of them can be had here, so this small HTTP server serves them on
 * 127.0.0.1 from the data in RadioData, computing each answer from that data and the clock.
 *
 * API, under baseUrl (http://127.0.0.1:PORT/api/); every answer is {"result": payload}, errors
 * are {"error": message} with 404 (unknown id or path) or 400 (missing or bad parameter):
 *   GET stations/                          {stations, genre, tags}
 *   GET stations/now/                      [{id, track}], the track each station plays now
 *   GET station/history/?id=N[&full=true]  {history}: the tracks played before the current one,
 *                                          newest first; full gives 20 of them, otherwise 5
 *   GET podcasts/                          [podcast]
 *   GET podcast/?id=N                      {tracks}: the podcast's episodes
 * Files, under http://127.0.0.1:PORT/:
 *   audio/station/PREFIX/{64,128,320,hls}.wav  a station's stream: a WAV (PCM) tone at the station's
 *       pitch, its sample rate set by the bitrate. The HLS (adaptive) stream is the same kind of
 *       WAV: ExoPlayer picks progressive playback from the .wav extension, which keeps this simple.
 *   audio/track/STATION_ID/INDEX.wav           a track preview (listenUrl), a short tone
 *   audio/podcast/PODCAST_ID/EPISODE_ID.wav    an episode (link), a short tone
 *   img/ANY_PATH.png                           a tiny one-colour PNG (icons and covers)
 */
package stubs.radio

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Clock
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.PI
import kotlin.math.sin

/**
 * start() binds to 127.0.0.1 on [port] (0 = any free port) and returns [baseUrl]; stop() ends it.
 * [clock] drives the playlists (now playing, history) and the history's HH:mm times.
 */
class RadioServer(private val port: Int = 0, private val clock: Clock = Clock.systemDefaultZone()) {

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The server's own address, "http://127.0.0.1:PORT/"; the audio and image URLs start with it. */
    lateinit var rootUrl: String
        private set

    /** The API's base URL, "http://127.0.0.1:PORT/api/". */
    val baseUrl: String get() = rootUrl + "api/"

    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        executor = Executors.newCachedThreadPool().also { http.executor = it }
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        rootUrl = "http://127.0.0.1:${http.address.port}/"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private class Reply(val code: Int, val type: String, val body: ByteArray)

    private class Play(val station: StationData, val index: Int, val start: Long) {
        val song: Song get() = station.playlist[index]
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val reply = when {
            path.startsWith("/api/") -> api(path.removePrefix("/api/").trimEnd('/'), query)
            path.startsWith("/audio/") && path.endsWith(".wav") -> audio(path.removePrefix("/audio/").removeSuffix(".wav").split("/"))
            path.startsWith("/img/") && path.endsWith(".png") -> Reply(200, "image/png", png(path.hashCode() and 0xFFFFFF))
            else -> error(404, "no such path: $path")
        }
        exchange.responseHeaders.set("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, reply.body.size.toLong())
        exchange.responseBody.write(reply.body)
    }

    private fun api(endpoint: String, query: Map<String, String>): Reply = when (endpoint) {
        "stations" -> result(
            mapOf(
                "stations" to RadioData.stations.map(::stationJson),
                "genre" to RadioData.genres.map(::genreJson),
                "tags" to RadioData.tags.map(::genreJson),
            )
        )
        "stations/now" -> result(RadioData.stations.map { mapOf("id" to it.id, "track" to trackJson(plays(it, 1)[0])) })
        "station/history" -> withId(query) { id ->
            val station = RadioData.stations.find { it.id == id } ?: return@withId error(404, "no station $id")
            val count = if (query["full"] == "true") 20 else 5
            result(mapOf("history" to plays(station, count + 1).drop(1).map(::historyJson)))
        }
        "podcasts" -> result(RadioData.podcasts.map(::podcastJson))
        "podcast" -> withId(query) { id ->
            val podcast = RadioData.podcasts.find { it.id == id } ?: return@withId error(404, "no podcast $id")
            result(mapOf("tracks" to podcast.episodes.map { episodeJson(podcast, it) }))
        }
        else -> error(404, "no such endpoint: $endpoint")
    }

    private fun withId(query: Map<String, String>, answer: (Int) -> Reply): Reply {
        val raw = query["id"] ?: return error(400, "missing parameter id")
        return answer(raw.toIntOrNull() ?: return error(400, "bad id: $raw"))
    }

    private fun result(payload: Any) = json(200, mapOf("result" to payload))

    private fun error(code: Int, message: String) = json(code, mapOf("error" to message))

    private fun json(code: Int, body: Any) = Reply(code, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    /**
     * The plays of [station], the current one first, then those before it. Each station loops its
     * playlist from a moment set by the clock and the station id, so stations differ.
     */
    private fun plays(station: StationData, count: Int): List<Play> {
        val now = clock.instant().epochSecond
        val songs = station.playlist
        var start = now - Math.floorMod(now + station.id * 37L, songs.sumOf { it.seconds }.toLong())
        var index = 0
        while (start + songs[index].seconds <= now) start += songs[index++].seconds
        return List(count) {
            Play(station, index, start).also {
                index = (index + songs.size - 1) % songs.size
                start -= songs[index].seconds
            }
        }
    }

    private fun stationJson(s: StationData) = mapOf(
        "id" to s.id,
        "prefix" to s.prefix,
        "title" to s.title,
        "tooltip" to s.tooltip,
        "sort" to s.sort,
        "new" to s.isNew,
        "icon_fill_white" to "${rootUrl}img/station/${s.prefix}.png",
        "stream_64" to "${rootUrl}audio/station/${s.prefix}/64.wav",
        "stream_128" to "${rootUrl}audio/station/${s.prefix}/128.wav",
        "stream_320" to "${rootUrl}audio/station/${s.prefix}/320.wav",
        "stream_hls" to "${rootUrl}audio/station/${s.prefix}/hls.wav",
        "genre" to (RadioData.genres + RadioData.tags).filter { it.id in s.genres }.map(::genreJson),
    )

    private fun genreJson(g: GenreData) = mapOf("id" to g.id, "name" to g.name, "type" to g.type)

    private fun trackJson(p: Play) = mapOf(
        "artist" to p.song.artist,
        "song" to p.song.title,
        "image600" to "${rootUrl}img/track/${p.station.id}/${p.index}/600.png",
        "listenUrl" to "${rootUrl}audio/track/${p.station.id}/${p.index}.wav",
    )

    private fun historyJson(p: Play) = mapOf(
        "id" to p.station.id * 1000L + p.index,
        "time_formatted" to DateTimeFormatter.ofPattern("HH:mm").withZone(clock.zone).format(Instant.ofEpochSecond(p.start)),
        "artist" to p.song.artist,
        "song" to p.song.title,
        "listenUrl" to "${rootUrl}audio/track/${p.station.id}/${p.index}.wav",
        "image600" to "${rootUrl}img/track/${p.station.id}/${p.index}/600.png",
        "image200" to "${rootUrl}img/track/${p.station.id}/${p.index}/200.png",
    )

    private fun podcastJson(p: PodcastData) = mapOf(
        "id" to p.id,
        "sort" to p.sort,
        "name" to p.name,
        "cover_horizontal" to "${rootUrl}img/podcast/${p.id}.png",
        "description" to p.description,
    )

    private fun episodeJson(p: PodcastData, e: EpisodeData) = mapOf(
        "id" to e.id,
        "artist" to e.artist,
        "song" to e.song,
        "image100" to "${rootUrl}img/podcast/${p.id}/${e.id}/100.png",
        "link" to "${rootUrl}audio/podcast/${p.id}/${e.id}.wav",
        "image600" to "${rootUrl}img/podcast/${p.id}/${e.id}/600.png",
        "playlist" to e.playlist,
    )

    /** parts: [station, PREFIX, BITRATE], [track, STATION_ID, INDEX] or [podcast, PODCAST_ID, EPISODE_ID]. */
    private fun audio(parts: List<String>): Reply {
        if (parts.size != 3) return error(404, "no such audio: $parts")
        val (kind, owner, item) = parts
        return when (kind) {
            "station" -> {
                val station = RadioData.stations.find { it.prefix == owner }
                val rate = mapOf("64" to 8000, "128" to 16000, "320" to 44100, "hls" to 22050)[item]
                if (station == null || rate == null) error(404, "no stream $owner/$item")
                else Reply(200, "audio/wav", wav(rate, station.tone.toDouble(), 10))
            }
            "track" -> {
                val station = RadioData.stations.find { it.id.toString() == owner }
                val index = item.toIntOrNull()
                if (station == null || index == null || index !in station.playlist.indices) error(404, "no track $owner/$item")
                else Reply(200, "audio/wav", wav(22050, station.tone * (1 + index / 4.0), 3))
            }
            "podcast" -> {
                val podcast = RadioData.podcasts.find { it.id.toString() == owner }
                val index = podcast?.episodes?.indexOfFirst { it.id.toString() == item } ?: -1
                if (index < 0) error(404, "no episode $owner/$item")
                else Reply(200, "audio/wav", wav(22050, 200.0 + 50 * podcast!!.id + 25 * index, 5))
            }
            else -> error(404, "no such audio: $kind")
        }
    }

    /** A mono 16-bit PCM WAV: a sine tone of [hz] for [seconds] at [rate] samples a second. */
    private fun wav(rate: Int, hz: Double, seconds: Int): ByteArray {
        val samples = rate * seconds
        val buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buf.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        buf.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) buf.putShort((sin(2 * PI * hz * i / rate) * 8000).toInt().toShort())
        return buf.array()
    }

    /** A 16x16 PNG of one colour. */
    private fun png(rgb: Int): ByteArray {
        val pixels = ByteArrayOutputStream()
        repeat(16) {
            pixels.write(0)
            repeat(16) { pixels.write(rgb shr 16); pixels.write(rgb shr 8); pixels.write(rgb) }
        }
        val packed = ByteArrayOutputStream().also { z -> DeflaterOutputStream(z).use { it.write(pixels.toByteArray()) } }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            val typed = type.toByteArray() + body
            data.writeInt(body.size)
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", packed.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    companion object {
        /** The port the app's base-URL setting (api_base_url) and its stations.json asset use. */
        const val DEFAULT_PORT = 18431
    }
}

/** Runs the stand-in on the port given as the first argument (default 18431) until killed. */
fun main(args: Array<String>) {
    val server = RadioServer(args.firstOrNull()?.toInt() ?: RadioServer.DEFAULT_PORT)
    println("Radio API stand-in at ${server.start()}")
}
