/*
 * Supplies the TTL preference logic with the app's private SharedPreferences file named "default",
 * opened once at construction.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class AndroidPrefs(context: Context, clock: () -> Long) : TtlPreferences(clock) {

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("default", Context.MODE_PRIVATE)

    override fun getPrefs(): SharedPreferences {
        return prefs
    }


}
