/*
 * Checks the expiry of AndroidPrefs values against a clock the test moves by hand. The lambda
 * given to AndroidPrefs returns now, in milliseconds, while TTLs are given in seconds. A boolean
 * written with a TTL must read false from the exact millisecond its TTL has passed. A permanent
 * value must never expire, and a later plain write to the same key must clear that key's expiry.
 */
package app.prefs

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TtlPreferencesTest {

    private var now = 100_000L
    private val prefs = AndroidPrefs(RuntimeEnvironment.getApplication()) { now }

    @Test
    fun valueWithTtlExpiresAtItsSecondAndPermanentOneNever() {
        prefs.putBooleanWithTtl(60, "FORM_SHOWN", true)
        TtlPreferences.putBooleanPermanent(prefs, "PREMIUM", true)
        // With a 60 s TTL written at 100_000 the expiry is 160_000; here the clock is at 159_999,
        // one millisecond short.
        now += 59_999
        assertTrue(TtlPreferences.readBoolean(prefs, "FORM_SHOWN"))
        now += 1
        assertFalse(TtlPreferences.readBoolean(prefs, "FORM_SHOWN"))
        assertTrue(TtlPreferences.readBoolean(prefs, "PREMIUM"))
    }

    @Test
    fun writingAgainDropsAStaleExpiry() {
        prefs.putBooleanWithTtl(1, "LAST_STATION_ID", true)
        TtlPreferences.putString(prefs, "LAST_STATION_ID", "7")
        prefs.putBooleanWithTtl(1, "OPENING_TIMES", true)
        TtlPreferences.putInt(prefs, "OPENING_TIMES", 3, useCommit = true)
        now += 5_000
        assertEquals("7", TtlPreferences.readLastStationId(prefs))
        assertEquals(3, prefs.getInt2("OPENING_TIMES", 0))
        // A fresh 1 s TTL sets an expiry again, so 1_000 ms later the id reads as null.
        prefs.putBooleanWithTtl(1, "LAST_STATION_ID", true)
        now += 1_000
        assertNull(TtlPreferences.readLastStationId(prefs))
    }
}
