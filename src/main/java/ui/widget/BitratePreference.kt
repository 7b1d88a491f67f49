/*
 * Live Int under the BITRATE key, read with getInt and defaulting to 3 when unset.
 */
package ui.widget

import android.content.SharedPreferences

class BitratePreference(sharedPrefs: SharedPreferences) :
    PreferenceLiveData<Int>(sharedPrefs, "BITRATE", 3) {

    override fun readValue(default: Int, key: String): Int {
        return preferences.getInt(key, default)
    }
}
