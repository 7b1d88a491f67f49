/*
 * Exposes remote config booleans as flags; each is read once on first access and keeps that value
 * afterwards.
 */
package su.lornero.record.flags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object Flag {
    val ADS_ENABLED by lazy {
        FirebaseRemoteConfig.getInstance().getBoolean("ADS")
    }

    val YA_ADS_ENABLED by lazy {
        FirebaseRemoteConfig.getInstance().getBoolean("YA_ADS")
    }

    val REVIEW by lazy {
        FirebaseRemoteConfig.getInstance().getBoolean("REVIEW")
    }
}
