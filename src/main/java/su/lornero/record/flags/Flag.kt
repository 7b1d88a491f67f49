package su.lornero.record.flags

import app.messaging.MessagingProvider

object Flag {
    /**
     * Read once on first access and cached; later changes to the remote value are not seen until
     * the process restarts.
     */
    val ADS_ENABLED by lazy {
        MessagingProvider.getMessaging().getBoolean("ADS")
    }

    val YA_ADS_ENABLED by lazy {
        MessagingProvider.getMessaging().getBoolean("YA_ADS")
    }

    val REVIEW by lazy {
        MessagingProvider.getMessaging().getBoolean("REVIEW")
    }
}
