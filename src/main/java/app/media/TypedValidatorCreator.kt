/*
 * Rebuilds a MediaItem.DrmConfiguration from a Bundle, checks single values and lists with simple
 * rules, and implements j20 by passing calls on to fd1 and pf2. fromBundle reads each DRM field,
 * falls back to a default when the field is absent, turns the nested header bundle and the
 * track-type list into immutable collections, and feeds them to a DrmConfiguration.Builder. Only
 * test() reads type; fromBundle, isValid and both a() overloads ignore it.
 */
package app.media

import android.net.Uri
import android.os.Bundle

import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.yandex.mobile.ads.impl.f20
import com.yandex.mobile.ads.impl.fd1
import com.yandex.mobile.ads.impl.j20
import com.yandex.mobile.ads.impl.pf2
import app.media.ListValidator
import validation.ValueValidator

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.UUID

class TypedValidatorCreator : Bundleable.Creator<Bundleable>, ListValidator<Any?>, ValueValidator<Any>, j20 {
    // Selects which check test() applies
    @JvmField
    val type: Int

    constructor(type: Int) : super() {
        this.type = type
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // The scheme key is required: if it is missing, the !! throws NullPointerException, and if
        // it is malformed, UUID.fromString throws IllegalArgumentException.
        val uuid: UUID = UUID.fromString(bundle.getString(MediaItem.DrmConfiguration.FIELD_SCHEME)!!)
        val parcelable: Uri? = bundle.getParcelable(MediaItem.DrmConfiguration.FIELD_LICENSE_URI)
        val drmLicenseHeadersBundle: Bundle =
            bundle.getBundle(MediaItem.DrmConfiguration.FIELD_LICENSE_REQUEST_HEADERS) ?: Bundle.EMPTY
        val drmLicenseHeaders: ImmutableMap<String, String>
        // The identity check catches the case where the elvis above supplied Bundle.EMPTY because
        // the key was absent, and it skips the copy loop.
        if (drmLicenseHeadersBundle === Bundle.EMPTY) {
            drmLicenseHeaders = ImmutableMap.of()
        } else {
            val headers: MutableMap<String, String> = HashMap<String, String>()
            for (key: String in drmLicenseHeadersBundle.keySet()) {
                val value: String? = drmLicenseHeadersBundle.getString(key)
                // getString returns null for keys that do not hold a String, so those entries are
                // dropped instead of being stored.
                if (value != null) {
                    headers.put(key, value)
                }
            }
            drmLicenseHeaders = ImmutableMap.copyOf(headers)
        }
        val multiSession: Boolean = bundle.getBoolean(MediaItem.DrmConfiguration.FIELD_MULTI_SESSION, false)
        val playClearContentWithoutKey: Boolean =
            bundle.getBoolean(MediaItem.DrmConfiguration.FIELD_PLAY_CLEAR_CONTENT_WITHOUT_KEY, false)
        val forceDefaultLicenseUri: Boolean = bundle.getBoolean(
            MediaItem.DrmConfiguration.FIELD_FORCE_DEFAULT_LICENSE_URI,
            false
        )
        val emptyTrackTypes: ArrayList<Int> = ArrayList<Int>()
        val trackTypesList: ArrayList<Int>? =
            bundle.getIntegerArrayList(MediaItem.DrmConfiguration.FIELD_FORCED_SESSION_TRACK_TYPES)
        // A missing track-type list becomes an empty ImmutableList instead of null.
        val forcedSessionTrackTypes: ImmutableList<Int> =
            ImmutableList.copyOf(if (trackTypesList != null) trackTypesList else emptyTrackTypes)
        val keySetId: ByteArray? =
            bundle.getByteArray(MediaItem.DrmConfiguration.FIELD_KEY_SET_ID)
        val builder: MediaItem.DrmConfiguration.Builder
        builder = MediaItem.DrmConfiguration.Builder(uuid)
        builder.licenseUri = parcelable
        builder.licenseRequestHeaders = ImmutableMap.copyOf(drmLicenseHeaders)
        builder.multiSession = multiSession
        builder.forceDefaultLicenseUri = forceDefaultLicenseUri
        builder.playClearContentWithoutKey = playClearContentWithoutKey
        builder.forcedSessionTrackTypes = ImmutableList.copyOf(forcedSessionTrackTypes)
        // The byte array is copied so that the configuration does not share the array held by the
        // bundle; an absent key set id stays null.
        builder.keySetId =
            if (keySetId != null) Arrays.copyOf(
                keySetId,
                keySetId.size
            ) else null
        return MediaItem.DrmConfiguration(builder)
    }

    override fun a(): Array<f20?> {
        return fd1.b()
    }


    override fun a(
        uri: Uri?,
        responseHeaders: MutableMap<String?, MutableList<String?>?>?
    ): Array<f20?> {
        return pf2.a(this, uri, responseHeaders)
    }

    /**
     * Type 2 requires a non-empty String and every other type a non-negative Long; a value of any
     * other class throws ClassCastException.
     */
    override fun test(value: Any): Boolean {
        return when (type) {
            2 -> (value as String).length >= 1
            else -> (value as Long) >= 0L
        }
    }

    /**
     * Only an empty list fails; elements are not inspected.
     */
    override fun isValid(value: List<Any?>): Boolean {
        return value.size >= 1
    }
}
