/*
 * Passes SharedPreferences changes on to its owning PreferenceLiveData, rereading and publishing
 * the value only when the changed key equals the owner's key.
 */
package ui.widget

import android.content.SharedPreferences

class PreferenceListener<T>(private val owner: PreferenceLiveData<T>) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        if (key == owner.key) {
            owner.value = owner.readValue(owner.defaultValue, key!!)
        }
    }
}
