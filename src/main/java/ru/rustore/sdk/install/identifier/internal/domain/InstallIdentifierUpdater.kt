/*
 * Compares the stored version, the network installation info and the app's current version code,
 * then saves that info as JSON only on a first install or an upgrade. In both cases the network
 * version must equal the running one. The write goes through the use case's local repository into
 * its data source's preferences.
 */
package ru.rustore.sdk.install.identifier.internal.domain

import identifierdomain.InstallationInfo
import identifierdomain.VersionCode
import kotlin.jvm.functions.Function1
import org.json.JSONObject

internal class InstallIdentifierUpdater(
    private val useCase: UpdateInstallIdentifierUseCase,
    private val versionCode: VersionCode
) : Function1<InstallationInfo?, Unit> {

    override fun invoke(networkInstallationInfo: InstallationInfo?) {
        val storedVersion = useCase.localInstallIdentifierRepository.storedVersion

        // First install: nothing is stored and the network reports the running version. For
        // example, no stored entry, network 5 and current 5 passes.
        val isFirstInstall = storedVersion == null
                && networkInstallationInfo != null
                && networkInstallationInfo.versionCode != null
                && versionCode.value == networkInstallationInfo.versionCode.value
        // Upgrade: for example, stored 3, network 5 and current 5 passes, while stored 5 or
        // current 6 does not.
        val isUpdated = storedVersion != null
                && networkInstallationInfo != null
                && storedVersion.versionCode.value < networkInstallationInfo.versionCode.value
                && versionCode.value == networkInstallationInfo.versionCode.value

        if (!isFirstInstall && !isUpdated) return

        networkInstallationInfo?.also { info ->
            // Stores the installation info as JSON in the local preferences.
            val json = JSONObject().apply {
                put("installationId", info.installationId)
                put("versionCode", info.versionCode.value)
                put("installationDate", info.installationDate)
            }.toString()
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            // Each save replaces the earlier JSON under the same key.
            useCase.localInstallIdentifierRepository.dataSource.sharedPreferences.edit()
                .putString("INSTALL_IDENTIFIER_VALUE_KEY", json)
                .apply()
        }
    }
}
