/*
 * Builds, on first read, a LiveData with the promo that Gson parses from the remote config "promo"
 * string. The value is null when that string is empty or is not valid JSON. Both properties share
 * the one lazily made instance.
 */
package su.lornero.record.promo

import androidx.lifecycle.MutableLiveData
import app.prefs.AndroidPrefs
import app.prefs.TtlPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class PromoRepository(
        val simpleStorage: AndroidPrefs,
) {

    val promo by lazy { _promo }

    private val _promo by lazy {
        // The remote config's "promo" string; empty when it holds no such value
        val promoJson = FirebaseRemoteConfig.getInstance().getString("promo")
        val promo: PromoEntity? = if (!promoJson.isEmpty()) {
            try {
                Gson().fromJson(promoJson, PromoEntity::class.java).takeIf {
                    // Drops the promo when the stored flag for its id, under the
                    // "promo_interacted_" key prefix, reads true.
                    !TtlPreferences.readBoolean(simpleStorage, "promo_interacted_" + it.id)
                }
            } catch (e: JsonSyntaxException) {
                null
            }
        } else {
            null
        }
        MutableLiveData<PromoEntity?>(promo)
    }
}
