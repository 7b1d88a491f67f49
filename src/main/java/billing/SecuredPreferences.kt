package billing

import android.content.Context
import android.content.SharedPreferences
import app.prefs.TtlPreferences

/**
 * The premium state (key PREMIUM_STATUS, read by PremiumStatusPreference, written by
 * PurchaseListener after a paid purchase), in its own preferences file. The file is plain:
 * EncryptedSharedPreferences needs the Android keystore, which does not run under Robolectric.
 */
class SecuredPreferences(context: Context, clock: () -> Long) : TtlPreferences(clock) {

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("secured", 0)

    override fun getPrefs(): SharedPreferences {
        return prefs
    }
}
