package su.lornero.record

import android.app.Application
import android.os.Bundle
import org.robolectric.Shadows.shadowOf

/**
 * Google Play services' version and AdMob's app id (MobileAds and the native ad views read them), as
 * the libraries' merged manifest gives them: application meta-data. Our manifest is not merged, and
 * Play services reads that meta-data once per process (a test run shares one), so it is read again.
 */
fun givePlayServicesMetaData(app: Application) {
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.apply {
        metaData = (metaData ?: Bundle()).apply {
            putInt("com.google.android.gms.version", app.resources.getInteger(R.integer.google_play_services_version))
            putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-0000000000000000~0000000000")
        }
    }
    Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb")
        .apply { isAccessible = true }.setBoolean(null, false)
}
