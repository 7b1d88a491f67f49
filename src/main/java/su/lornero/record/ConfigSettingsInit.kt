/*
 * Sets Firebase Remote Config to refetch at most once every 3600 seconds, one hour.
 */
package su.lornero.record

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

internal object ConfigSettingsInit : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.minimumFetchIntervalInSeconds = 3600
    }
}
