/*
 * Reports whether either of two bank app packages, whose names come from string resources, is
 * installed. It tries the main package first and the alpha package only if that lookup fails.
 */
package app.solnotia

import android.content.Context
import android.content.pm.PackageManager
import ml.AppInstallChecker
import su.lornero.record.R

class BankAppInstallChecker(
    private val appContext: Context,
) : AppInstallChecker {
    override fun isInstalled(): Boolean {
        val bankAppPackageName = appContext.getString(R.string.welritec_domain_sbol_application_package_name)
        val bankAppAlphaPackageName = appContext.getString(R.string.welritec_domain__sbol_application_alpha_package_name)

        // getPackageInfo throws NameNotFoundException for a missing package, so reaching true
        // means the package was found.
        val isInstalled = try {
            appContext.packageManager.getPackageInfo(bankAppPackageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        // The alpha package is checked only when the main one is absent, and its lookup result
        // becomes the answer.
        if (!isInstalled) {
            try {
                appContext.packageManager.getPackageInfo(bankAppAlphaPackageName, 0)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
        }
        return isInstalled
    }
}
