package su.lornero.mediabricks.utils

import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import su.lornero.record.R

/**
 * Music services in which a track can be searched. The context menu offers one chip per service;
 * APPLE, YANDEX, SPOTIFY and ZVUK only when their app ([packageName]) is installed, VK, YOUTUBE
 * and WEB always, since their search pages open in a browser as well.
 */
enum class MusicServices(
    val packageName: String,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
) {
    APPLE("com.apple.android.music", R.string.apple_music, R.drawable.ic_apple_music) {
        override fun searchIntent(text: String) =
            view("https://music.apple.com/search?term=", text).setPackage(packageName)
    },
    YANDEX("ru.yandex.music", R.string.yandex_music, R.drawable.ic_yandex_music) {
        override fun searchIntent(text: String) =
            view("https://music.yandex.ru/search?text=", text).setPackage(packageName)
    },
    SPOTIFY("com.spotify.music", R.string.spotify, R.drawable.ic_spotify) {
        override fun searchIntent(text: String) =
            view("spotify:search:", text).setPackage(packageName)
    },
    ZVUK("com.zvooq.openplay", R.string.zvuk, R.drawable.ic_zvuk) {
        override fun searchIntent(text: String) =
            view("https://zvuk.com/search?query=", text).setPackage(packageName)
    },
    VK("com.vkontakte.android", R.string.vk, R.drawable.ic_vk) {
        override fun searchIntent(text: String) = view("https://vk.com/audio?q=", text)
    },
    YOUTUBE("com.google.android.youtube", R.string.youtube, R.drawable.ic_youtube) {
        override fun searchIntent(text: String) = view("https://www.youtube.com/results?search_query=", text)
    },

    /** No app of its own: the search page opens in the browser. */
    WEB("", R.string.web_search, R.drawable.ic_web_search) {
        override fun searchIntent(text: String) = view("https://www.google.com/search?q=", text)
    };

    /** The intent that opens this service's search for [text] (an "artist - title" line). */
    abstract fun searchIntent(text: String): Intent

    protected fun view(searchUri: String, text: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(searchUri + Uri.encode(text)))
}
