/*
 * Carries a remote screenshot setting through an Android Parcel as an enabled flag plus an
 * optional ScreenshotConfig. The settings constructor wraps remoteConfig in a ScreenshotConfig
 * only when it is non-null, so config is null otherwise. writeToParcel stores the flag as one byte
 * and then the nested parcelable, and the Parcel constructor reads them back in that same order,
 * so the two must change together.
 */
package io.appmetrica.analytics.screenshot.internal.config

import android.os.Parcel
import android.os.Parcelable
import io.appmetrica.analytics.screenshot.impl.ScreenshotConfig
import io.appmetrica.analytics.screenshot.impl.ScreenshotSettingsSource

internal class ParcelableRemoteScreenshotConfig(
    val enabled: Boolean,
    internal val config: ScreenshotConfig?
) : Parcelable {

    constructor() : this(
        ScreenshotSettingsSource(),
    )

    internal constructor(settings: ScreenshotSettingsSource) : this(
        settings.enabled,
        settings.remoteConfig?.let { ScreenshotConfig(it) }
    )

    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable<ScreenshotConfig>(ScreenshotConfig::class.java.classLoader)
    )

    override fun toString(): String {
        return "ParcelableRemoteScreenshotConfig(enabled=$enabled, config=$config)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(
            when (enabled) {
                true -> 1
                false -> 0
            }
        )
        dest.writeParcelable(config, flags)
    }

    internal companion object CREATOR : Parcelable.Creator<ParcelableRemoteScreenshotConfig> {

        override fun createFromParcel(source: Parcel) = ParcelableRemoteScreenshotConfig(source)

        override fun newArray(size: Int): Array<ParcelableRemoteScreenshotConfig?> = arrayOfNulls(size)

    }
}
