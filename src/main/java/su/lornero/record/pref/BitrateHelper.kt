/*
 * Reads the stored bitrate setting and turns it into a Quality, either once or as a LiveData that
 * follows the preference.
 */
package su.lornero.record.pref

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.prefs.AndroidPrefs
import su.lornero.mediabricks.Quality
import ui.widget.BitratePreference

class BitrateHelper(val simpleStorage: AndroidPrefs) {

    fun getBitrate(): Quality {
        // The second argument to getInt2 is 3.
        return Quality.fromValue(simpleStorage.getInt2("BITRATE", 3))
    }

    fun getBitrateLiveData(): LiveData<Quality> {
        return BitratePreference(simpleStorage.prefs).map { bitrate -> Quality.fromValue(bitrate.toInt()) }
    }
}
