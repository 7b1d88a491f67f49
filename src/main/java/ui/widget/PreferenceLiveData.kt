/*
 * LiveData that mirrors one SharedPreferences key through a subclass's readValue. A
 * PreferenceListener keeps it current, and is registered only while observers are active.
 */
package ui.widget

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData

abstract class PreferenceLiveData<T>(
    val preferences: SharedPreferences,
    val key: String,
    val defaultValue: T,
) : MutableLiveData<T>() {

    /**
     * Kept as a field because SharedPreferences holds registered listeners only weakly.
     */
    private val listener = PreferenceListener(this)

    override fun onActive() {
        // Rereads on every activation, since changes made while inactive were not heard.
        value = readValue(defaultValue, key)
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    abstract fun readValue(default: T, key: String): T
}
