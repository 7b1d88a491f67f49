package ui.widget

import android.content.SharedPreferences

/**
 * A Boolean under PREMIUM_STATUS, false when absent, read from SecuredPreferences.
 */
class PremiumStatusPreference(preferences: SharedPreferences) :
    PreferenceLiveData<Boolean>(preferences, "PREMIUM_STATUS", false) {

    override fun readValue(value: Boolean, key: String): Boolean {
        return preferences.getBoolean(key, value)
    }
}
