/*
 * Stores values in SharedPreferences with an optional expiry kept under a companion key prefixed
 * "TTL_". The expiry is an absolute time in seconds taken from the injected millisecond clock.
 * Readers check it first and fall back once it has passed. Writers either store a new expiry or
 * remove it, which makes the value permanent.
 */
package app.prefs

import android.content.SharedPreferences

abstract class TtlPreferences(val clock: () -> Long) {

    abstract fun getPrefs(): SharedPreferences

    fun currentTimeSeconds(): Long = clock.invoke() / 1000

    fun isNotExpired(key: String): Boolean {
        // A missing expiry reads as Long.MAX_VALUE, so such keys never expire. Because the test is
        // strict, an expiry of 1000 is already expired at time 1000.
        return getPrefs().getLong(ttlKey(key), Long.MAX_VALUE) > currentTimeSeconds()
    }

    fun getInt2(key: String, fallback: Int): Int {
        return if (isNotExpired(key)) getPrefs().getInt(key, fallback)
        else fallback
    }

    fun putBooleanWithTtl(ttlSeconds: Long, key: String, value: Boolean) {
        val editor = getPrefs().edit()
        editor.putBoolean(key, value)

        val ttlKey = ttlKey(key)
        // A TTL of zero means permanent, so any earlier expiry is removed rather than overwritten.
        if (ttlSeconds == 0L) {
            editor.remove(ttlKey)
        } else {
            // For example, a current time of 1700 s with a TTL of 60 stores 1760.
            editor.putLong(ttlKey, currentTimeSeconds() + ttlSeconds)
        }

        editor.apply()
    }

    companion object {

        fun ttlKey(key: String) = "TTL_$key"

        fun putBooleanPermanent(pref: TtlPreferences, key: String, value: Boolean) {
            pref.putBooleanWithTtl(0L, key, value)
        }

        fun setFirstOpenDate(preferences: AndroidPrefs, nowMillis: Long) {
            val prefs = preferences.getPrefs()
            // Removing the TTL key keeps an old expiry from hiding the newly written value.
            prefs.edit().putLong("FIRST_OPEN_DATE", nowMillis).remove(ttlKey("FIRST_OPEN_DATE")).apply()
        }

        fun putInt(
            preferences: AndroidPrefs,
            key: String,
            value: Int,
            useCommit: Boolean = false
        ) {
            val prefs = preferences.getPrefs()
            val editor = prefs.edit()
            editor.putInt(key, value)
            editor.remove(ttlKey(key))
            if (useCommit) editor.commit() else editor.apply()
        }

        fun readBoolean(preferences: TtlPreferences, key: String): Boolean {
            return if (preferences.isNotExpired(key)) preferences.getPrefs().getBoolean(key, false) else false
        }

        fun putString(preferences: AndroidPrefs, key: String, value: String?) {
            val prefs = preferences.getPrefs()
            prefs.edit().putString(key, value).remove(ttlKey(key)).apply()
        }

        fun readLastStationId(preferences: AndroidPrefs): String? {
            return if (preferences.isNotExpired("LAST_STATION_ID")) {
                preferences.getPrefs().getString("LAST_STATION_ID", null)
            } else {
                null
            }
        }
    }

}
