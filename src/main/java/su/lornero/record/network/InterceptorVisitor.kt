package su.lornero.record.network

import android.content.Context
import okhttp3.OkHttpClient

// No-op in this build
fun OkHttpClient.Builder.addStetho() {
}

// No-op in this build
fun initStetho(context: Context) {
}
