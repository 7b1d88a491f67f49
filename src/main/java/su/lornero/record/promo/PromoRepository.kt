package su.lornero.record.promo

import app.lifecycle.PromoHolder
import app.messaging.MessagingProvider
import app.prefs.AndroidPrefs
import app.prefs.PrefsUtils
import app.store.MessageStore
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class PromoRepository(
        private val simpleStorage: AndroidPrefs,
) {

    /**
     * Both properties are lazy, so the store is read at most once per repository, on first access.
     */
    val promo by lazy { _promo }

    private val _promo by lazy {
        val messageStore = MessagingProvider.getMessaging().messageStore
        // Read from the primary source first, then from the fallback; empty when neither has it
        val primary = messageStore.primary
        var promoJson = MessageStore.readString(primary, "promo")
        if (promoJson != null) {
            // Only a hit in the primary source is reported through notifyRead.
            messageStore.notifyRead(primary.snapshot(), "promo")
        } else {
            promoJson = MessageStore.readString(messageStore.fallback, "promo")
            if (promoJson == null) {
                MessageStore.reportMissing("promo", "String")
                promoJson = ""
            }
        }
        val promo: PromoEntity? = if (!promoJson.isEmpty()) {
            // Malformed JSON yields null instead of throwing; so does a promo whose
            // promo_interacted_ flag for its id is set.
            try {
                Gson().fromJson(promoJson, PromoEntity::class.java).takeIf {
                    !PrefsUtils.readBoolean(simpleStorage, "promo_interacted_" + it.id)
                }
            } catch (e: JsonSyntaxException) {
                null
            }
        } else {
            null
        }
        PromoHolder(promo)
    }
}
