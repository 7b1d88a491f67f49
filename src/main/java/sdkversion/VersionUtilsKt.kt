/*
 * Checks the device's platform level, also treating a preview build as the target release when its
 * codename sorts at or above the target name. isAndroidS and isAndroidTiramisu combine the SDK_INT
 * test with isCodenameAtLeast. A private top-level value queries SDK extension versions through
 * ExtensionVersions, whose call is marked not to be inlined.
 */
package sdkversion

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import java.util.Locale

/**
 * Each query is guarded by an API R check because SdkExtensions exists only from R on.
 */
private val extensionsRegistered = run {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        ExtensionVersions.extensionVersionOf(Build.VERSION_CODES.R)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        ExtensionVersions.extensionVersionOf(Build.VERSION_CODES.S)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        ExtensionVersions.extensionVersionOf(Build.VERSION_CODES.TIRAMISU)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        ExtensionVersions.extensionVersionOf(SdkExtensions.AD_SERVICES)
    }
}

internal object ExtensionVersions {
    @RequiresApi(Build.VERSION_CODES.R)
    @DoNotInline
    fun extensionVersionOf(extension: Int): Int {
        return SdkExtensions.getExtensionVersion(extension)
    }
}

fun isAndroidS(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ||
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isCodenameAtLeast(
                S,
                Build.VERSION.CODENAME
            )
}

fun isAndroidTiramisu(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && isCodenameAtLeast(
                TIRAMISU,
                Build.VERSION.CODENAME
            )
}

/**
 * Release builds report REL and never match; otherwise the names compare case-insensitively and
 * lexically, so a preview codename Tiramisu counts as at least S.
 */
fun isCodenameAtLeast(target: String, codename: String) =
    REL != codename && codename.uppercase(Locale.ROOT) >= target.uppercase(Locale.ROOT)

private const val REL = "REL"
private const val TIRAMISU = "Tiramisu"
private const val S = "S"
