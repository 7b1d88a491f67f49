/*
 * Returns the app's first-open time in epoch milliseconds, read from shared preferences. When no
 * value is stored, it saves the current time through TtlPreferences.
 */
package usage

import app.prefs.AndroidPrefs
import app.prefs.TtlPreferences
import java.util.Calendar

class FirstOpenTracker(
    val simpleStorage: AndroidPrefs
) {

    fun getFirstOpenDate(): Long {
        // A missing key and a stored zero are both treated as unset.
        var firstOpenDate = if (simpleStorage.prefs.contains("FIRST_OPEN_DATE")) {
            simpleStorage.prefs.getLong("FIRST_OPEN_DATE", 0L)
        } else {
            0L
        }

        // Nothing stored yet: remember the current time as the first open date
        if (firstOpenDate == 0L) {
            firstOpenDate = Calendar.getInstance().time.time
            TtlPreferences.setFirstOpenDate(simpleStorage, firstOpenDate)
        }

        return firstOpenDate
    }
}
