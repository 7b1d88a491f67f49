/*
 * Sends analytics to both AppMetrica and Firebase through one shared object. init must run first:
 * it stores the preferences and sets up both SDKs, and every other method reads the lateinit
 * fields it fills, so calling them earlier throws. init also starts a background job that records
 * widget count and install source as user properties. reportScreen funnels into reportEvent, which
 * sends each event to both services.
 */
package su.lornero.record.analytics

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Bundle
import app.prefs.AndroidPrefs
import app.prefs.TtlPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import su.lornero.record.R
import su.lornero.record.widget.MusicWidget

object Analytics {
    private lateinit var simpleStorage: AndroidPrefs
    private lateinit var firebase: FirebaseAnalytics

    fun init(context: Context, prefs: AndroidPrefs) {
        simpleStorage = prefs

        val config = AppMetricaConfig.newConfigBuilder(context.getString(R.string.appmetrica_api_key)).build()
        AppMetrica.activate(context.applicationContext, config)
        AppMetrica.enableActivityAutoTracking(context.applicationContext as Application)
        firebase = FirebaseAnalytics.getInstance(context)

        // The coroutine is not tied to any lifecycle, so init returns before these user properties
        // are sent.
        CoroutineScope(Dispatchers.IO).launch {
            val widgets = ComponentName(context.packageName, MusicWidget::class.java.name)
            // Kept as a Double because AppMetrica's custom number attribute takes one; Firebase
            // then gets its text form, so two widgets become "2.0".
            val widgetCount = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(widgets).size.toDouble()
            // Any exception or a null installer name falls back to "UNKNOWN".
            val source = runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.packageManager.getInstallSourceInfo(context.packageName)
                        .installingPackageName
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getInstallerPackageName(context.packageName)
                }
            }.getOrNull() ?: "UNKNOWN"
            firebase.setUserProperty("WIDGET_COUNT", widgetCount.toString())
            firebase.setUserProperty("SOURCE", source)
            val userProfile = UserProfile.newBuilder()
                .apply(Attribute.customNumber("WIDGET_COUNT").withValue(widgetCount))
                .apply(Attribute.customString("SOURCE").withValue(source))
                .build()
            AppMetrica.reportUserProfile(userProfile)
        }
    }

    fun saveLocal(key: String, param: String) {
        // Keys are namespaced, so key "x" is stored as "LOCA_x".
        TtlPreferences.putString(simpleStorage, "LOCA_$key", param)
    }

    fun reportEvent(event: String, params: Map<String, String?>?) {
        AppMetrica.reportEvent(event, params)
        // Firebase receives null values as empty strings and a null map as an empty bundle, while
        // AppMetrica gets the map as passed.
        firebase.logEvent(event, Bundle().apply { params?.forEach { (key, value) -> putString(key, value ?: "") } })
    }

    fun reportScreen(name: String, param: String?) {
        reportEvent("screen_view", mapOf("screen_name" to param, "screen_class" to name))
    }
}
