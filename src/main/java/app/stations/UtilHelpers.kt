/*
 * Gathers unrelated helpers in one singleton: random ids, a DivData transition check, comparison
 * of media-browse paging arguments and null-safe equality, together with overrides for the
 * interfaces it implements.
 */
package app.stations

import android.os.Bundle
import app.util.k0_2
import app.util.v_2
import com.google.android.gms.internal.ads.hd2
import com.google.android.gms.internal.ads.kp2
import com.google.android.gms.internal.ads.pw
import com.google.android.gms.internal.ads.q6_2
import com.google.android.gms.internal.ads.qg2
import com.google.android.gms.internal.ads.sg2
import com.google.android.gms.internal.ads.sj2
import com.google.android.gms.internal.ads.td2
import com.google.android.gms.internal.ads.wh2
import com.google.android.gms.internal.ads.wu0
import com.google.android.gms.internal.ads.xo2
import com.google.android.gms.internal.measurement.r9_2
import com.google.android.gms.internal.measurement.u9_2
import com.yandex.div2.DivData
import dh.c_2
import java.security.GeneralSecurityException
import java.util.UUID

object UtilHelpers : wu0, sj2, k0_2, hd2 {

    /**
     * Builds a random string from a UUID with its hyphens removed.
     */
    fun randomId(length: Int): String {
        val uuid = UUID.randomUUID().toString()
        // Removing the hyphens leaves 32 hexadecimal characters for e0 to work from.
        val noDashes = uuid.filter { it != '-' }
        return xi.i_2.e0(length, noDashes)
    }

    fun hasAnimatedTransition(data: DivData, resolver: c_2): Boolean {
        val selector = data.d.a(resolver)
        // Only the values at ordinals 1 and 3 return true, so reordering that enum changes the
        // result.
        return selector.ordinal == 1 || selector.ordinal == 3
    }

    fun pageArgsEqual(left: Bundle?, right: Bundle?): Boolean {
        // Identity covers the case where both are null, so the checks below see at most one null.
        if (left === right) return true
        // A null bundle matches the other one only when that one reads -1 for both PAGE and
        // PAGE_SIZE, which is what an absent key gives.
        if (left == null) return right!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                right.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
        if (right == null) return left.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                left.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1

        // Only the two paging ints are compared, each defaulting to -1. For example, {PAGE=2}
        // equals {PAGE=2, PAGE_SIZE=-1}, and other extras are ignored.
        return left.getInt("android.media.browse.extra.PAGE", -1) ==
                right.getInt("android.media.browse.extra.PAGE", -1) &&
                left.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                right.getInt("android.media.browse.extra.PAGE_SIZE", -1)
    }

    /**
     * Checks for null before calling {@link Object#equals(Object)}.
     *
     * @return true if the two objects are equal and false otherwise.
     */
    fun nullSafeEquals(x: Any?, y: Any?) = x == y

    override fun A_3(): Any? {
        v_2.a
        return (r9_2.c.get() as u9_2).A()
    }

    override fun a(value: Any?) {
        (value as pw).g()
    }

    @Throws(GeneralSecurityException::class)
    override fun c(key: q6_2): Any {
        val typedKey = key as qg2
        sg2.a
        return if (wh2.f.get() != null) wh2((typedKey.d.b as kp2).b(), typedKey.e.b())
        else xo2((typedKey.d.b as kp2).b(), typedKey.e.b())
    }

    override fun d() = td2.m(null)
}
