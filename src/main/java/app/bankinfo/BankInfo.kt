/*
 * Holds a bank's name, logo URI, schema string and package name together.
 */
package app.bankinfo

import android.net.Uri

data class BankInfo(
    val bankName: String,
    val bankLogoUrl: Uri,
    val bankSchema: String,
    val bankPackageName: String,
)
