package app.prefs

import android.content.Context
import android.content.SharedPreferences

class AndroidPrefs(context: Context, clock: () -> Long) : TtlPreferences(clock) {

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("default", 0)

    override fun getPrefs(): SharedPreferences {
        return prefs
    }


}
