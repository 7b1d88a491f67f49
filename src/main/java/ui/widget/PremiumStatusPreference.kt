package ui.widget

import androidx.security.crypto.EncryptedSharedPreferences

/**
 * A Boolean under PREMIUM_STATUS, false when absent, read from encrypted preferences.
 */
class PremiumStatusPreference(preferences: EncryptedSharedPreferences) :
    PreferenceLiveData<Boolean>(preferences, "PREMIUM_STATUS", false) {

    override fun readValue(value: Boolean, key: String): Boolean {
        return preferences.getBoolean(key, value)
    }
}
