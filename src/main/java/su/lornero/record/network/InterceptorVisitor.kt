package su.lornero.record.network

import android.content.Context
import http.HttpClient

// No-op in this build
fun HttpClient.Builder.addStetho() {
}

// No-op in this build
fun initStetho(context: Context) {
}
