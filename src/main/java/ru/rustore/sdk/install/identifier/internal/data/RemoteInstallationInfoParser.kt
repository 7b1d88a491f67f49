/*
 * Parses a JSON string into InstallationInfo from installationId, versionCode and
 * installationDate. Malformed JSON, a missing key or a value of the wrong type yields null instead
 * of an exception.
 */
package ru.rustore.sdk.install.identifier.internal.data

import model.InstallationInfo
import model.VersionCode
import org.json.JSONObject

private class RemoteInstallationInfoParser : (String) -> InstallationInfo? {

    override fun invoke(data: String): InstallationInfo? {
        return runCatching {
            val json = JSONObject(data)
            InstallationInfo(
                id = json.getString("installationId"),
                versionCode = VersionCode(json.getLong("versionCode")),
                date = json.getLong("installationDate")
            )
        }.getOrNull()
    }
}
