/*
 * Combines several unrelated callbacks. It rebuilds a StreamKey from a Bundle, validates values by
 * variant, supplies a click listener from a static helper, and logs an analytics event when a task
 * completes. Only isValidValue reads the variant.
 */
package app.media

import android.os.Bundle
import android.view.View
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.offline.StreamKey
import com.yandex.mobile.ads.impl.d60
import com.yandex.mobile.ads.impl.dd_2
import com.yandex.mobile.ads.impl.fl_2
import com.yandex.mobile.ads.impl.kz0
import com.yandex.mobile.ads.impl.wk0
import com.yandex.mobile.ads.impl.z2_2
import com.yandex.mobile.ads.impl.ze1
import su.lornero.record.analytics.Analytics
import tasks.OnCompleteListener
import tasks.Task
import validation.ValueValidator

// The variant selects which of the shared checks an instance performs.
class RemoteConfigListener(@JvmField val variant: Int) : Bundleable.Creator<Bundleable>, ValueValidator, fl_2,
    OnCompleteListener {

    override fun a(dd: dd_2, wk: wk0, z2: z2_2, kz: kz0, ze: ze1, d: d60): View.OnClickListener {
        return fl_2.a_2.b(dd, wk, z2, kz, ze, d)
    }

    override fun isValidValue(value: Any): Boolean {
        // Each variant expects a different boxed type: 1 takes a strictly positive Double, 2 a
        // non-empty String, 3 and 4 a non-negative Long, and any other a Double from 0.0 to 1.0. A
        // value of another type throws ClassCastException. For example, 0.0 fails under variant 1
        // but passes under variant 0.
        return when (variant) {
            1 -> (value as Double) > 0.0
            2 -> (value as String).length >= 1
            3 -> (value as Long) >= 0L
            4 -> (value as Long) >= 0L
            else -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
        }
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        // Missing entries default to 0, so an empty bundle yields a key made of three zeros.
        return StreamKey(
            bundle.getInt(StreamKey.e, 0), bundle.getInt(StreamKey.f, 0),
            bundle.getInt(StreamKey.g, 0)
        )
    }

    override fun onComplete(task: Task) {
        // Logs the task status as a string under the STATUS key, once per completed task.
        val status = task.getStatus().toString()
        val map = mapOf(Pair("STATUS", status))
        Analytics.logEvent("REMOTE_CONFIG_UPDATE", map)
    }
}
